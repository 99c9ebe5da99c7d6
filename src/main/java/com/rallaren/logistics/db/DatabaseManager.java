/*
 * Performs the app's inserts, clears and reads on the tables that DatabaseHelper defines, through
 * one writable database opened at construction. Each write wraps a single positional SQL statement
 * in a transaction. It catches any exception, logs it and returns false instead of throwing, so
 * callers learn of failure only from the boolean. usermodel is written with a fixed key, so it
 * holds at most one row, and clearUsers has to run before a different user can be stored. getUsers
 * reads every usermodel row back into UserModel objects by column name.
 */
package com.rallaren.logistics.db;

import android.content.Context;

import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterCarOwnerModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.utils.Logger;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {


    private String tag = "dbmanager";

    private DatabaseHelper helper;
    private SQLiteDatabase db;

    public DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
        // The first open runs DatabaseHelper's onCreate or onUpgrade when the file is new or its
        // version is older than 2.
        db = helper.getWritableDatabase();
    }

    /**
     * 司机注册信息保存
     */
    public boolean insertDriver(RegisterDriverModel model){
        boolean succ = true;

        try {
            db.beginTransaction();
            // NULL in the _id slot lets AUTOINCREMENT choose the key. The six values are bound in
            // drivermodel's column order, from carid through driverid.
            db.execSQL("INSERT INTO drivermodel VALUES(NULL,?,?,?,?,?,?)",
                    new Object[] {model.getmRegCarId(), model.getCarNumber(), model.getDriverName(), model.getDriverPhone(), model.getDriverIDNumber(),model.getmRegDriverId()});
            db.setTransactionSuccessful();
        }catch (Exception e){
            Logger.logErrorTagged(tag,"---dbmanager---"+e.toString());
            succ = false;
        }finally {
            // Always runs; the insert is committed only if setTransactionSuccessful was reached,
            // and otherwise it is rolled back.
            db.endTransaction();
        }
        return succ;
    }

    /**
     * 车主信息保存
     */
    public boolean insertOwner(RegisterCarOwnerModel model){
        boolean succ=true;
        try {
            db.beginTransaction();
            // Values follow ownermodel's order: ownerid, ownername, ownerphone, ownerysid.
            db.execSQL("INSERT INTO ownermodel VALUES(NULL,?,?,?,?)",new Object[]{model.getOwnerId(),model.getOwnerName(),model.getOwnerPhone(),model.getOwnerYsid()});
            db.setTransactionSuccessful();
        }catch (Exception e){
            Logger.logErrorTagged(tag,"---dbmanager---"+e.toString());
            succ=false;
        }finally {
            db.endTransaction();
        }
        return succ;
    }

    /**
     * 车辆信息保存
     */
    public boolean insertCar(RegisterCarModel model){
        boolean succ=true;
        try {
            db.beginTransaction();
            // Twenty placeholders match carmodel's twenty data columns by position; for example,
            // getBusinessAttr fills property, getWagonBox fills boxtype and getWeightRangeDown
            // fills rangdown.
            db.execSQL("INSERT INTO carmodel VALUES(NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{model.getOwnerid(),model.getCarCity(),model.getCarNumber(),model.getRegCarId(),model.getVehicleType(),
                            model.getVehicleLength(),model.getVehicleWidth(),model.getVehicleWeight(),model.getBusinessAttr(),model.getGuestName(),
                            model.getGuestNum(),model.getCarryUnit(),model.getWeightType(),model.getWagonBox(),model.getWeightRangeDown(),
                            model.getWeightRangeUp(),model.getCarryDirName(),model.getCarryDirNum(),model.getCarryGoodsName(),model.getCarryGoodsNum()});
            db.setTransactionSuccessful();
        }catch (Exception e){
            Logger.logErrorTagged(tag,"---dbmanager-车辆信息保存失败的原因--"+e.toString());
            succ=false;
        }finally {
            db.endTransaction();
        }
        return succ;
    }

    /**
     * 用户信息登录保存
     */
    public boolean insertUser(UserModel model){
        boolean success = true;

        try {
            db.beginTransaction();
            // _id is fixed at 1, so a second insert without clearUsers fails on the primary key
            // and returns false; replacing the stored user takes clearUsers followed by
            // insertUser.
            db.execSQL("INSERT INTO usermodel VALUES(1,?,?,?,?,?,?,?)",
                    new Object[] {model.getOwnerid(),model.getOwnerphone(), model.getName(), model.getCarnumber(),
                            model.getWaybillnumber(),model.getSfflag(),model.getYsid()});
            db.setTransactionSuccessful();
        }catch (Exception e){
            Logger.logErrorTagged(tag,"---dbmanager---"+e.toString());
            success = false;
        }finally {
            db.endTransaction();
        }
        return success;
    }

    //清空用户信息表
    public boolean clearUsers(){
        boolean success = true;

        try {
            db.beginTransaction();
            // With no WHERE clause, every row is removed; an already empty table still returns
            // true.
            db.execSQL("DELETE FROM usermodel");
            db.setTransactionSuccessful();
        }catch (Exception e){
            Logger.logErrorTagged(tag,"---dbmanager---"+e.toString());
            success = false;
        }finally {
            db.endTransaction();
        }
        return success;
    }

    //查询用户信息
    public List<UserModel> getUsers(){
        List<UserModel> users = new ArrayList<>();
        Cursor c = queryUserCursor();

        // The cursor starts before the first row, so an empty table yields an empty list.
        while (c.moveToNext()) {

            UserModel user = new UserModel();
            // Columns are looked up by name, so unlike the inserts this read does not depend on
            // column order.
            user.setOwnerid(c.getString(c.getColumnIndex("ownerid")));
            user.setOwnerphone(c.getString(c.getColumnIndex("ownerphone")));
            user.setName(c.getString(c.getColumnIndex("name")));
            user.setWaybillnumber(c.getString(c.getColumnIndex("waybillnumber")));
            user.setCarnumber(c.getString(c.getColumnIndex("carnumber")));
            user.setSfflag(c.getString(c.getColumnIndex("sfflag")));
            user.setYsid(c.getString(c.getColumnIndex("ysid")));

            users.add(user);
        }

        c.close();

        return users;
    }

    private Cursor queryUserCursor(){
        String sql = "SELECT * FROM usermodel";

        // Null selection arguments, since the query has no placeholders.
        Cursor c = db.rawQuery(sql, null);

        return c;
    }
}

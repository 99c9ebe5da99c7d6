/*
 * Creates and migrates the local WCDB database logistics.db, whose five tables store every value
 * as TEXT under an autoincrement _id key. onCreate builds the user, driver, car, owner and
 * location tables with IF NOT EXISTS. It then runs the same version 1-to-2 step that onUpgrade
 * runs, so fresh and upgraded installs both pass through migrateLocationTable. That step rebuilds
 * locationmodel to add the address, region, time and device columns while keeping the older rows.
 */
package com.rallaren.logistics.db;

import android.content.Context;

import com.rallaren.logistics.utils.Logger;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;


    /**
     * Log tag used for the creation and upgrade messages.
     */
    private String tag = "DBHELPER";


    public DatabaseHelper(Context context) {
        // The 2 here matches the version that onUpgrade(db,1,2) upgrades to when the tables are first
        // created.
        super(context, "logistics.db", null, 2,null);
        this.context = context;
    }

    /**
     * 创建数据库
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //user 用户车主司机 信息登录表
        String userQuery = "CREATE TABLE IF NOT EXISTS usermodel (_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", ownerid TEXT " +
                ", ownerphone TEXT " +
                ", name TEXT " +
                ", carnumber TEXT " +
                ", waybillnumber TEXT " +
                ",sfflag TEXT " +
                ",ysid TEXT)";
        // usermodel has seven data columns after _id, in the order DatabaseManager.insertUser
        // fills them by position.
        db.execSQL(userQuery);

        //drivermodel 司机注册信息表
        String driver = "CREATE TABLE IF NOT EXISTS drivermodel (_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", carid TEXT " +
                ", carnum TEXT"+
                ", drivername TEXT"+
                ",driverphone TEXT"+
                ",driveridnum TEXT"+
                ",driverid TEXT)";
        // Six data columns after _id, in the order insertDriver supplies them.
        db.execSQL(driver);

        //车辆注册信息表
        String carQuery = "CREATE TABLE IF NOT EXISTS carmodel (_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",ownerid TEXT" +
                ", carcity TEXT" +
                ", carnum TEXT"+
                ",carid TEXT "+
                ", carType TEXT"+
                ",velength TEXT"+
                ",veWidth TEXT"+
                ",veweight TEXT"+
                ",property TEXT"+
                ",guestname TEXT"+
                ",guestnum TEXT"+
                ",carryunit TEXT"+
                ",weighttype TEXT"+
                ",boxtype TEXT"+
                ",rangdown TEXT"+
                ",rangup TEXT"+
                ",dirname TEXT"+
                ",dirnum TEXT"+
                ",goodsname TEXT"+
                ",goodsnum TEXT)";
        // Twenty data columns after _id; insertCar binds exactly twenty values by position, so
        // adding or reordering a column here breaks that insert.
        db.execSQL(carQuery);

        //车主模型注册信息表
        String owner = "CREATE TABLE IF NOT EXISTS ownermodel " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", ownerid TEXT " +
                ", ownername TEXT"+
                ",ownerphone TEXT"+
                ", ownerysid TEXT)";
        // Four data columns after _id, in the order insertOwner supplies them.
        db.execSQL(owner);

        //位置模型信息表
        String locationQuery = "CREATE TABLE IF NOT EXISTS locationmodel (_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", userphone TEXT " +
                ", carnumber TEXT"+
                ",waybillnumber TEXT"+
                ", sfflag TEXT"+
                ", ysid TEXT"+
                ", latitude TEXT"+
                ", longitude TEXT"+
                ",locationtype TEXT"+
                ",isupload TEXT"+
                ",address TEXT"+
                ",province TEXT"+
                ",city TEXT"+
                ",district TEXT"+
                ",dttime TEXT"+
                ",poiName TEXT"+
                ",deviceid TEXT"+
                ",phonemodel TEXT)";
        // This already has the version 2 columns, so the migration that follows only rebuilds an
        // empty table on a fresh install.
        db.execSQL(locationQuery);

        Logger.logError(tag,"数据库生成版本："+1);
        // Routing a new database through the upgrade path keeps one migration sequence for every
        // install; on a fresh database the copy step moves zero rows.
        onUpgrade(db,1,2);
    }

    /**
     * 升级数据库
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //带时间等字段

        for (int i = oldVersion; i < newVersion ; ++i) {
            // Step i upgrades the schema from version i to i+1. For 1 to 2, only i = 1 runs. A
            // later version needs a new case here and a higher version number in the constructor.
            switch (i) {
                case 1:
                    migrateLocationTable(db);
                    break;
            }
        }
    }

    /**
     * 位置信息表添加address 等字段
     */
    private void migrateLocationTable(SQLiteDatabase db) {
        // The rename keeps the existing rows and frees the name, so the IF NOT EXISTS create below
        // actually builds the new table.
        db.execSQL("ALTER TABLE locationmodel RENAME TO locationmodel_temp");
        //位置模型信息表
        String locationQuery = "CREATE TABLE IF NOT EXISTS locationmodel (_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", userphone TEXT " +
                ", carnumber TEXT"+
                ",waybillnumber TEXT"+
                ", sfflag TEXT"+
                ", ysid TEXT"+
                ", latitude TEXT"+
                ", longitude TEXT"+
                ",locationtype TEXT"+
                ",isupload TEXT"+
                ",address TEXT"+
                ",province TEXT"+
                ",city TEXT"+
                ",district TEXT"+
                ",dttime TEXT"+
                ",poiName TEXT"+
                ",deviceid TEXT"+
                ",phonemodel TEXT)";
        db.execSQL(locationQuery);
        // Only the nine version 1 columns are copied, so migrated rows have NULL in address
        // through phonemodel. Keeping _id preserves each row's key.
        db.execSQL("INSERT INTO locationmodel(_id,userphone,carnumber,waybillnumber,sfflag,ysid,latitude,longitude,locationtype) SELECT _id,userphone,carnumber,waybillnumber,sfflag,ysid,latitude,longitude,locationtype FROM locationmodel_temp");
        // The temporary table is dropped only after its rows have been copied into the new table.
        db.execSQL("drop table locationmodel_temp");
        Logger.logError(tag,"数据库升级到版本："+2);

    }
}

package com.rallaren.logistics.retrofit.loader;

import a.b.c;
import a.b.e;
import a.b.l;
import a.b.o;
import a.b.q;
import a.b.r;

import android.content.Context;

import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;
import com.rallaren.logistics.retrofit.entry.BaseResp;
import com.rallaren.logistics.retrofit.entry.DriverEntry;
import com.rallaren.logistics.retrofit.entry.OwnerCarListEntry;

import io.reactivex.d_2;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OwnerLoader extends SchedulerHelper {
    private OwnerService ownerService;

    public OwnerLoader(Context context, String url) {
        //从RetrofitManager获取具体服务
        ownerService = RetrofitManager.getInstance().createService(context, url, OwnerService.class);
    }

    /**
     * 根据手机查询车辆和司机
     *
     * @param userphone
     * @param ssflag
     * @return
     */
    public d_2 queryCarDriver(String userphone, String ssflag) {
        return observe(ownerService.queryCarDriver(userphone, ssflag));
    }

    /**
     * 根据手机获取司机信息
     *
     * @param userphone
     * @param ssflag
     * @return
     */
    public d_2 queryDriverList(String userphone, String ssflag) {
        return observe(ownerService.queryDriverList(userphone, ssflag));
    }


    /**
     * @param driverid    司机id
     * @param carid       车辆id
     * @param carnumber   车牌号
     * @param flagtype    ： 1：绑定车辆        2:解绑车辆
     * @param driverphone 司机电话
     * @return
     */
    public d_2 updateDriverCar(String driverid, String carid, String carnumber, String flagtype, String driverphone) {
        return observe(ownerService.updateDriverCar(driverid, carid, carnumber, flagtype, driverphone));
    }

    /**
     * 删除司机车辆关联信息
     *
     * @param driverid
     * @param driverphone
     * @return
     */
    public d_2 deleteDriverCar(String driverid, String driverphone) {
        return observe(ownerService.deleteDriverCar(driverid, driverphone));
    }

    /**
     * 车主信息添加
     *
     * @param params
     * @param parts
     * @return
     */
    public d_2 saveOwnerInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        return observe(ownerService.saveOwnerInfo(params, parts));
    }

    /**
     * 车主信息修改
     *
     * @param params
     * @param parts
     * @return
     */
    public d_2 updateOwnerInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        return observe(ownerService.updateOwnerInfo(params, parts));
    }

    /**
     * 查询车主详细信息
     *
     * @param userid
     * @param ysid
     * @return
     */
    public d_2 queryOwnerXQ(String userid, String ysid) {
        return observe(ownerService.queryOwnerXQ(userid, ysid));
    }

    /**
     * 司机信息添加
     *
     * @param params
     * @param parts
     * @return
     */
    public d_2 saveDriverInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        return observe(ownerService.saveDriverInfo(params, parts));
    }

    /**
     * 司机信息修改
     *
     * @param params
     * @param parts
     * @return
     */
    public d_2 updateDriverInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        return observe(ownerService.updateDriverInfo(params, parts));
    }

    /**
     * 删除司机信息
     *
     * @param userphone
     * @param driverid
     * @return
     */
    public d_2 deleteDriverInfo(String userphone, String driverid) {
        return observe(ownerService.deleteDriverInfo(userphone, driverid));
    }

    /**
     * 删除车辆信息
     *
     * @param carid
     * @return
     */
    public d_2 deleteCar(String carid) {
        return observe(ownerService.deleteCar(carid));
    }

    public d_2 queryDriverXQNew(String carid) {
        return observe(ownerService.queryDriverXQNew(carid));
    }

    /**
     * 查询车辆状态
     *
     * @param phone
     * @param carnumber
     * @return
     */
    public d_2 queryCarS(String phone, String carnumber) {
        return observe(ownerService.queryCarS(phone, carnumber));
    }

    /**
     * 查询车辆详细状态
     *
     * @param state
     * @param carnumber
     * @return
     */
    public d_2 queryCarSXQ(String state, String carnumber) {
        return observe(ownerService.queryCarSXQ(state, carnumber));
    }

    public interface OwnerService {

        //根据手机获取车辆和司机信息
        @o(a = "queryCarDriver")
        @e
        d_2<Object> queryCarDriver(@c(a = "userphone") String userphone,
                                   @c(a = "ssflag") String ssflag);

        //根据手机获取司机信息
        @o(a = "queryDriverList")
        @e
        d_2<DriverEntry> queryDriverList(@c(a = "userphone") String userphone,
                                         @c(a = "ssflag") String ssflag);

        //司机车辆关联
        @o(a = "updateDriverCar")
        @e
        d_2<DriverEntry> updateDriverCar(@c(a = "driverid") String driverid, @c(a = "carid") String carid,
                                         @c(a = "carnumber") String carnumber, @c(a = "flagtype") String flagtype, @c(a = "driverphone") String driverphone);

        //删除司机车辆关联
        @o(a = "deleteDriverCar")
        @e
        d_2<DriverEntry> deleteDriverCar(@c(a = "driverid") String driverid,
                                         @c(a = "driverphone") String driverphone);

        //车主信息添加
        @o(a = "saveOwnerInfo")
        @l
        d_2<Object> saveOwnerInfo(@r Map<String, RequestBody> partMap, @q List<MultipartBody.Part> parts);

        //车主信息修改
        @o(a = "updateOwnerInfo")
        @l
        d_2<Object> updateOwnerInfo(@r Map<String, RequestBody> partMap, @q List<MultipartBody.Part> parts);

        //查询车主详细信息
        @o(a = "queryOwnerXQ")
        @e
        d_2<Object> queryOwnerXQ(@c(a = "ownerid") String ownerid,
                                 @c(a = "ysid") String ysid);

        //司机信息添加
        @o(a = "saveDriverInfo")
        @l
        d_2<Object> saveDriverInfo(@r Map<String, RequestBody> partMap, @q List<MultipartBody.Part> parts);

        //司机信息修改
        @o(a = "updateDriverInfo")
        @l
        d_2<Object> updateDriverInfo(@r Map<String, RequestBody> partMap, @q List<MultipartBody.Part> parts);

        //删除司机信息
        @o(a = "deleteDriverInfo")
        @e
        d_2<Object> deleteDriverInfo(@c(a = "userphone") String userphone,
                                     @c(a = "driverid") String driverid);

        //删除车辆信息
        @o(a = "deleteCar")
        @e
        d_2<BaseResp> deleteCar(@c(a = "carid") String carid);

        //查询司机信息详情
        @o(a = "queryDriverXQNew")
        @e
        d_2<Object> queryDriverXQNew(@c(a = "driverid") String driverid);

        //查询车辆状态
        @o(a = "queryCarS")
        @e
        d_2<OwnerCarListEntry> queryCarS(@c(a = "phone") String phone,
                                         @c(a = "carnumber") String carnumber);

        //查询车辆详细状态
        @o(a = "queryCarSXQ")
        @e
        d_2<Object> queryCarSXQ(@c(a = "state") String state,
                                @c(a = "carnumber") String carnumber);

    }

}

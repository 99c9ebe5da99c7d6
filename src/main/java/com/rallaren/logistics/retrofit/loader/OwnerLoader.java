/*
 * Covers the vehicle owner's side of the server: looking up, binding, unbinding and deleting
 * drivers and cars, creating and editing owner and driver profiles with uploaded files, and
 * querying car status. The constructor obtains an OwnerService implementation from the
 * RetrofitManager singleton. Each public method forwards its arguments to one service method and
 * returns that call's Observable after the inherited observe. Most calls post url-encoded form
 * fields, while the four save and update profile calls post multipart bodies that the caller
 * builds. The loader keeps only the service reference, so calls are independent and may be made in
 * any order.
 */
package com.rallaren.logistics.retrofit.loader;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import android.content.Context;

import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;
import com.rallaren.logistics.retrofit.entry.BaseResp;
import com.rallaren.logistics.retrofit.entry.DriverEntry;
import com.rallaren.logistics.retrofit.entry.OwnerCarListEntry;

import com.rallaren.logistics.model.goods.WaybillBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OwnerLoader extends SchedulerHelper {
    /**
     * Set once in the constructor and shared by every call; nothing here replaces it.
     */
    private OwnerService ownerService;

    /**
     * The url is passed with OwnerService.class to RetrofitManager.createService, which returns
     * the implementation used by every method below.
     */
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
    public Observable queryCarDriver(String userphone, String ssflag) {
        // The service declares Object as the result type, so no bean is bound and the caller must
        // interpret the reply itself.
        return observe(ownerService.queryCarDriver(userphone, ssflag));
    }

    /**
     * 根据手机获取司机信息
     *
     * @param userphone
     * @param ssflag
     * @return
     */
    public Observable queryDriverList(String userphone, String ssflag) {
        // Posts the same two fields as queryCarDriver, but the reply is bound to DriverEntry.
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
    public Observable updateDriverCar(String driverid, String carid, String carnumber, String flagtype, String driverphone) {
        // All five values go out as strings exactly as given. Nothing here checks that flagtype is
        // 1 or 2, so any other value reaches the server unchanged.
        return observe(ownerService.updateDriverCar(driverid, carid, carnumber, flagtype, driverphone));
    }

    /**
     * 删除司机车辆关联信息
     *
     * @param driverid
     * @param driverphone
     * @return
     */
    public Observable deleteDriverCar(String driverid, String driverphone) {
        // Only driverid and driverphone are sent; no car id or plate is part of this request.
        return observe(ownerService.deleteDriverCar(driverid, driverphone));
    }

    /**
     * 车主信息添加
     *
     * @param params
     * @param parts
     * @return
     */
    public Observable saveOwnerInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        // Each key of params becomes one named part through @PartMap, and each entry of parts is
        // appended as an already built part. The caller must create both, including their content
        // types.
        return observe(ownerService.saveOwnerInfo(params, parts));
    }

    /**
     * 车主信息修改
     *
     * @param params
     * @param parts
     * @return
     */
    public Observable updateOwnerInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        // Uses the same multipart layout as saveOwnerInfo, posted to the updateOwnerInfo path
        // instead.
        return observe(ownerService.updateOwnerInfo(params, parts));
    }

    /**
     * 查询车主详细信息
     *
     * @param userid
     * @param ysid
     * @return
     */
    public Observable queryOwnerXQ(String userid, String ysid) {
        // The userid argument is posted under the form field name ownerid.
        return observe(ownerService.queryOwnerXQ(userid, ysid));
    }

    /**
     * 司机信息添加
     *
     * @param params
     * @param parts
     * @return
     */
    public Observable saveDriverInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        // Built and sent like saveOwnerInfo. The map keys and part names the caller chooses decide
        // which driver fields the server receives.
        return observe(ownerService.saveDriverInfo(params, parts));
    }

    /**
     * 司机信息修改
     *
     * @param params
     * @param parts
     * @return
     */
    public Observable updateDriverInfo(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        return observe(ownerService.updateDriverInfo(params, parts));
    }

    /**
     * 删除司机信息
     *
     * @param userphone
     * @param driverid
     * @return
     */
    public Observable deleteDriverInfo(String userphone, String driverid) {
        // The argument order here is userphone then driverid, the reverse of deleteDriverCar.
        return observe(ownerService.deleteDriverInfo(userphone, driverid));
    }

    /**
     * 删除车辆信息
     *
     * @param carid
     * @return
     */
    public Observable deleteCar(String carid) {
        // The reply is bound to BaseResp, which no other call in this service uses.
        return observe(ownerService.deleteCar(carid));
    }

    public Observable queryDriverXQNew(String carid) {
        // The carid argument is posted under the form field name driverid.
        return observe(ownerService.queryDriverXQNew(carid));
    }

    /**
     * 查询车辆状态
     *
     * @param phone
     * @param carnumber
     * @return
     */
    public Observable queryCarS(String phone, String carnumber) {
        // The reply is bound to OwnerCarListEntry.
        return observe(ownerService.queryCarS(phone, carnumber));
    }

    /**
     * 查询车辆详细状态
     *
     * @param state
     * @param carnumber
     * @return
     */
    public Observable queryCarSXQ(String state, String carnumber) {
        // state and carnumber are posted as plain form fields, and the reply is untyped.
        return observe(ownerService.queryCarSXQ(state, carnumber));
    }

    public interface OwnerService {

        /**
         * Posts waybillno and type and binds the reply to WaybillBean. No public method of
         * OwnerLoader forwards to it.
         */
        @POST(value = "getWaybillDetail")
        @FormUrlEncoded
        Observable<WaybillBean> getWaybillDetail(@Field(value = "waybillno") String waybillno, @Field(value = "type") String type);

        //根据手机获取车辆和司机信息
        @POST(value = "queryCarDriver")
        @FormUrlEncoded
        Observable<Object> queryCarDriver(@Field(value = "userphone") String userphone,
                                   @Field(value = "ssflag") String ssflag);

        //根据手机获取司机信息
        @POST(value = "queryDriverList")
        @FormUrlEncoded
        Observable<DriverEntry> queryDriverList(@Field(value = "userphone") String userphone,
                                         @Field(value = "ssflag") String ssflag);

        //司机车辆关联
        @POST(value = "updateDriverCar")
        @FormUrlEncoded
        Observable<DriverEntry> updateDriverCar(@Field(value = "driverid") String driverid, @Field(value = "carid") String carid,
                                         @Field(value = "carnumber") String carnumber, @Field(value = "flagtype") String flagtype, @Field(value = "driverphone") String driverphone);

        //删除司机车辆关联
        @POST(value = "deleteDriverCar")
        @FormUrlEncoded
        Observable<DriverEntry> deleteDriverCar(@Field(value = "driverid") String driverid,
                                         @Field(value = "driverphone") String driverphone);

        //车主信息添加
        @POST(value = "saveOwnerInfo")
        @Multipart
        Observable<Object> saveOwnerInfo(@PartMap Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> parts);

        //车主信息修改
        @POST(value = "updateOwnerInfo")
        @Multipart
        Observable<Object> updateOwnerInfo(@PartMap Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> parts);

        //查询车主详细信息
        @POST(value = "queryOwnerXQ")
        @FormUrlEncoded
        Observable<Object> queryOwnerXQ(@Field(value = "ownerid") String ownerid,
                                 @Field(value = "ysid") String ysid);

        //司机信息添加
        @POST(value = "saveDriverInfo")
        @Multipart
        Observable<Object> saveDriverInfo(@PartMap Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> parts);

        //司机信息修改
        @POST(value = "updateDriverInfo")
        @Multipart
        Observable<Object> updateDriverInfo(@PartMap Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> parts);

        //删除司机信息
        @POST(value = "deleteDriverInfo")
        @FormUrlEncoded
        Observable<Object> deleteDriverInfo(@Field(value = "userphone") String userphone,
                                     @Field(value = "driverid") String driverid);

        //删除车辆信息
        @POST(value = "deleteCar")
        @FormUrlEncoded
        Observable<BaseResp> deleteCar(@Field(value = "carid") String carid);

        //查询司机信息详情
        @POST(value = "queryDriverXQNew")
        @FormUrlEncoded
        Observable<Object> queryDriverXQNew(@Field(value = "driverid") String driverid);

        //查询车辆状态
        @POST(value = "queryCarS")
        @FormUrlEncoded
        Observable<OwnerCarListEntry> queryCarS(@Field(value = "phone") String phone,
                                         @Field(value = "carnumber") String carnumber);

        //查询车辆详细状态
        @POST(value = "queryCarSXQ")
        @FormUrlEncoded
        Observable<Object> queryCarSXQ(@Field(value = "state") String state,
                                @Field(value = "carnumber") String carnumber);

    }

}

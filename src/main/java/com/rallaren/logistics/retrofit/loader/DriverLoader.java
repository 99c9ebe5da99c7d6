/*
 * Wraps three form posts of DriverService (list, bind or update, and delete), built by
 * RetrofitManager against the base URL passed to the constructor. Each public method forwards its
 * arguments unchanged to the service and hands the resulting call to the inherited observe helper.
 * All three replies are read as DriverEntry.
 */
package com.rallaren.logistics.retrofit.loader;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import android.content.Context;

import com.rallaren.logistics.retrofit.SchedulerHelper;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.DriverEntry;

import io.reactivex.Observable;

public class DriverLoader extends SchedulerHelper {
    private DriverService driverService;

    public DriverLoader(Context context, String httpUrl) {
        // The service is created once here and reused by all three methods.
        driverService = RetrofitManager.getInstance().createService(context, httpUrl, DriverService.class);
    }

    //获取司机列表
    public Observable queryDriverList(String userphone, String ssflag) {
        return observe(driverService.queryDriverList(userphone, ssflag));
    }

    //绑定/修改司机绑定车辆
    public Observable updateDriverCar(String driverid, String carid, String carnumber, String flagtype, String driverphone) {
        // Arguments must keep this order, as they map by position to the driverid, carid,
        // carnumber, flagtype and driverphone form fields.
        return observe(driverService.updateDriverCar(driverid, carid, carnumber, flagtype, driverphone));
    }

    //删除司机绑定车辆
    public Observable deleteDriverCar(String driverid, String driverphone) {
        return observe(driverService.deleteDriverCar(driverid, driverphone));
    }

    public interface DriverService {
        @FormUrlEncoded
        @POST(value = "queryDriverList")
        Observable<DriverEntry> queryDriverList(@Field(value = "userphone") String userphone, @Field(value = "ssflag") String ssflag);

        @FormUrlEncoded
        @POST(value = "updateDriverCar")
        Observable<DriverEntry> updateDriverCar(@Field(value = "driverid") String driverid, @Field(value = "carid") String carid
                , @Field(value = "carnumber") String carnumber, @Field(value = "flagtype") String flagtype
                , @Field(value = "driverphone") String driverphone);

        /**
         * Retrofit omits a form field whose value is null, so a null driverphone sends only
         * driverid.
         */
        @FormUrlEncoded
        @POST(value = "deleteDriverCar")
        Observable<DriverEntry> deleteDriverCar(@Field(value = "driverid") String driverid, @Field(value = "driverphone") String driverphone);
    }
}

/*
 * Builds a Retrofit CarService for the given base URL and exposes its one call, deleteCar, passed
 * through the inherited observe helper.
 */
package com.rallaren.logistics.retrofit.loader;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import android.content.Context;

import com.rallaren.logistics.retrofit.SchedulerHelper;
import com.rallaren.logistics.retrofit.RetrofitManager;

import io.reactivex.Observable;

public class CarLoader extends SchedulerHelper {
    private CarService carService;

    public CarLoader(Context context, String httpUrl) {
        carService = RetrofitManager.getInstance().createService(context, httpUrl, CarService.class);
    }

    //删除车辆
    public Observable deleteCar(String carid) {
        return observe(carService.deleteCar(carid));
    }

    public interface CarService {

        /**
         * Sends carid as a form field in a POST to deleteCar relative to the base URL; Retrofit
         * leaves a null carid out of the body.
         */
        @FormUrlEncoded
        @POST(value = "deleteCar")
        Observable<BaseResp> deleteCar(@Field(value = "carid")String carid);
    }
}

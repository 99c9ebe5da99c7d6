/*
 * Requests one page of blacklist entries. The constructor gets a BlackService from the
 * RetrofitManager singleton, and getBlackDetail forwards phone, flag, car number and page number,
 * returning the Observable after the inherited observe.
 */
package com.rallaren.logistics.retrofit.loader.blacklist;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import android.content.Context;

import com.rallaren.logistics.model.blacklist.BlackListModel;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;

import io.reactivex.Observable;

public class BlackListLoader extends SchedulerHelper {
    private BlackService blackService;

    public BlackListLoader(Context context, String url) {
        blackService = RetrofitManager.getInstance().createService(context, url, BlackService.class);
    }


    /**
     * 查询黑名单列表
     *
     * @return
     */
    public Observable getBlackDetail(String phone, String flag, String carno, int pagenow) {
        // pagenow is an int that Retrofit writes as decimal text, so 2 is sent as pagenow=2. The
        // reply is bound to BlackListModel.
        return observe(blackService.getBlackDetail(phone, flag, carno, pagenow));
    }


    public interface BlackService {
        //查询黑名单列表
        @POST(value = "getBlackDetail")
        @FormUrlEncoded
        Observable<BlackListModel> getBlackDetail(@Field(value = "phone") String phone, @Field(value = "flag") String flag, @Field(value = "carno") String carno, @Field(value = "pagenow") int pagenow);
    }

}

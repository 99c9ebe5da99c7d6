package com.rallaren.logistics.retrofit.loader.blacklist;

import a.b.c;
import a.b.e;
import a.b.o;

import android.content.Context;

import com.rallaren.logistics.model.blacklist.BlackListModel;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;

import io.reactivex.d_2;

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
    public d_2 getBlackDetail(String phone, String flag, String carno, int pagenow) {
        return observe(blackService.getBlackDetail(phone, flag, carno, pagenow));
    }


    public interface BlackService {
        //查询黑名单列表
        @o(a = "getBlackDetail")
        @e
        d_2<BlackListModel> getBlackDetail(@c(a = "phone") String phone, @c(a = "flag") String flag, @c(a = "carno") String carno, @c(a = "pagenow") int pagenow);
    }

}

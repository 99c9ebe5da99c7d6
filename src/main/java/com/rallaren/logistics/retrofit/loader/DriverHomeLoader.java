package com.rallaren.logistics.retrofit.loader;

import a.b.c;
import a.b.e;
import a.b.o;

import android.content.Context;

import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;
import com.rallaren.logistics.retrofit.entry.DriverHomeEntry;

import io.reactivex.d_2;

public class DriverHomeLoader extends SchedulerHelper {
    private DriverHomeService driverHomeService;

    public DriverHomeLoader(Context context, String url) {
        //从RetrofitManager获取具体服务
        driverHomeService = RetrofitManager.getInstance().createService(context, url, DriverHomeService.class);
    }

    /**
     * 校验司机状态
     *
     * @param carnumber
     * @return
     */
    public d_2 yzCyState(String carnumber) {
        return observe(driverHomeService.yzCyState(carnumber));
    }


    //实现身份校验
    public interface DriverHomeService {

        //校验身份
        @o(a = "yzCyState")
        @e
        d_2<DriverHomeEntry> yzCyState(@c(a = "carnumber") String carnumber);

    }
}

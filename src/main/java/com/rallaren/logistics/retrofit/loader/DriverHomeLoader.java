/*
 * Sends the driver home-screen requests (the carnumber state check, waybill sharing, and listing,
 * fetching and signing contracts) as url-encoded form posts. The constructor takes a
 * DriverHomeService implementation from the RetrofitManager singleton for the given url. Each
 * public method forwards its arguments unchanged to the service method of the same name and
 * returns that Observable after passing it through the inherited observe. The service reference is
 * the only state, so the calls are independent and need no particular order.
 */
package com.rallaren.logistics.retrofit.loader;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import android.content.Context;

import com.rallaren.logistics.model.agreement.AgreementBean;
import com.rallaren.logistics.model.agreement.AgreementListBean;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;
import com.rallaren.logistics.retrofit.entry.DriverHomeEntry;

import io.reactivex.Observable;

public class DriverHomeLoader extends SchedulerHelper {
    private DriverHomeService driverHomeService;

    /**
     * The url and DriverHomeService.class go to RetrofitManager.createService, and every method
     * below calls the implementation it returns.
     */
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
    public Observable yzCyState(String carnumber) {
        // The public type is a raw Observable, so subscribers receive the DriverHomeEntry items as
        // Object and must cast them.
        return observe(driverHomeService.yzCyState(carnumber));
    }

    public Observable WuLiuShareWaybill(String waybillno, String carnumber, String drivername, String driverphone) {
        // The service declares Object as the result type, so no bean is bound to the reply.
        return observe(driverHomeService.WuLiuShareWaybill(waybillno, carnumber, drivername, driverphone));
    }

    public Observable ContractList(String drivername, String userphone, String carnumber) {
        // The reply is bound to AgreementListBean.
        return observe(driverHomeService.ContractList(drivername, userphone, carnumber));
    }

    public Observable ContractUrl(String drivername, String userphone, String carnumber, String ptnumber) {
        // ContractUrl and ContractSign post the same four fields and both bind AgreementBean; only
        // the path differs, so the compiler cannot tell the two calls apart if they are swapped.
        return observe(driverHomeService.ContractUrl(drivername, userphone, carnumber, ptnumber));
    }

    public Observable ContractSign(String drivername, String userphone, String carnumber, String ptnumber) {
        return observe(driverHomeService.ContractSign(drivername, userphone, carnumber, ptnumber));
    }


    //实现身份校验
    public interface DriverHomeService {

        //校验身份
        @POST(value = "yzCyState")
        @FormUrlEncoded
        Observable<DriverHomeEntry> yzCyState(@Field(value = "carnumber") String carnumber);

        @POST(value = "WuLiuShareWaybill")
        @FormUrlEncoded
        Observable<Object> WuLiuShareWaybill(@Field(value = "waybillno") String waybillno, @Field(value = "carnumber") String carnumber, @Field(value = "drivername") String drivername, @Field(value = "driverphone") String driverphone);

        @POST(value = "ContractList")
        @FormUrlEncoded
        Observable<AgreementListBean> ContractList(@Field(value = "drivername") String drivername, @Field(value = "userphone") String userphone, @Field(value = "carnumber") String carnumber);

        @POST(value = "ContractUrl")
        @FormUrlEncoded
        Observable<AgreementBean> ContractUrl(@Field(value = "drivername") String drivername, @Field(value = "userphone") String userphone, @Field(value = "carnumber") String carnumber, @Field(value = "ptnumber") String ptnumber);

        @POST(value = "ContractSign")
        @FormUrlEncoded
        Observable<AgreementBean> ContractSign(@Field(value = "drivername") String drivername, @Field(value = "userphone") String userphone, @Field(value = "carnumber") String carnumber, @Field(value = "ptnumber") String ptnumber);

    }
}

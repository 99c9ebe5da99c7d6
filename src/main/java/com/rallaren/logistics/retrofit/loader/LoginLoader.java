/*
 * Wraps the single login request. The constructor gets a LoginService from the RetrofitManager
 * singleton for the given url, and userLogin forwards six strings to it as form fields, returning
 * the Observable after passing it through the inherited observe.
 */
package com.rallaren.logistics.retrofit.loader;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import android.content.Context;

import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;
import com.rallaren.logistics.retrofit.entry.LoginEntry;

import io.reactivex.Observable;

public class LoginLoader extends SchedulerHelper {
    private LoginService loginService;

    public LoginLoader(Context context, String url) {
        //从RetrofitManager获取具体服务
        loginService = RetrofitManager.getInstance().createService(context, url, LoginService.class);
    }

    /**
     * 登录
     *
     * @return
     */
    public Observable userLogin(String sfflag, String telephone, String password, String phoneId, String phoneModel, String versions) {
        // Argument order matters: phoneId and phoneModel go out under the lower-case field names
        // phoneid and phonemodel. The subscriber receives LoginEntry items through an untyped
        // Observable.
        return observe(loginService.userLogin(sfflag, telephone, password, phoneId, phoneModel, versions));
    }


    //用于描述请求方式和返回值类型
    //一般有多少个请求就在这里描述多少个方法，这里的请求是post请求且有参数，
    //所以在方法上用@POST并设置请求路径，在参数上用@Field设置具体参数，如果有多个参数再继续添加
    public interface LoginService {
        @POST(value = "userLogin")//根据baseUrl获取组合的路径
        @FormUrlEncoded //如果是post请求，根据服务端要求，这里区分是否为表单格式
        Observable<LoginEntry> userLogin(@Field(value = "sfflag") String sfflag, @Field(value = "telephone") String telephone,
                                  @Field(value = "password") String password, @Field(value = "phoneid") String phoneId, @Field(value = "phonemodel") String phoneModel, @Field(value = "versions") String versions);

    }
}

/*
 * Declares the app's server endpoints for Retrofit, which builds an implementation at runtime.
 * Each method sends one HTTP POST to its path, resolved against the base URL, when its Observable
 * is subscribed. Most methods are form-encoded, so each @Field argument is sent under its
 * annotated key, not under the Java parameter name; three upload methods are multipart. Responses
 * are converted into a model class, or left in the converter's generic form where the type is
 * Object, so the caller must read them itself. SchedulerHelper.observe sets the threads for these
 * Observables, and BaseObserver supplies loading and error handling.
 */
package com.rallaren.logistics.retrofit;

import com.rallaren.logistics.model.AccountDetailListBean;
import com.rallaren.logistics.model.AreaListBean;
import com.rallaren.logistics.model.LoadCardModel;
import com.rallaren.logistics.model.NoticeListBean;
import com.rallaren.logistics.model.SourceDetailListModel;
import com.rallaren.logistics.model.ProcurementEnterFactoryBean;
import com.rallaren.logistics.model.SourceListBean;
import com.rallaren.logistics.model.feedback.FeedBackListBean;
import com.rallaren.logistics.model.goods.GoodsListBean;
import com.rallaren.logistics.model.goods.RobCargoResultBean;
import com.rallaren.logistics.model.goods.WaybillBean;
import com.rallaren.logistics.model.goods.WaybillListBean;
import com.rallaren.logistics.model.mytrip.WaybillListModel;
import com.rallaren.logistics.model.oilcard.OilCardBalanceModel;
import com.rallaren.logistics.model.oilcard.OilCardRecordListModel;
import com.rallaren.logistics.model.oilcard.OwnerCarOilDetailListModel;
import com.rallaren.logistics.model.oilcard.OwnerCarOilListModel;
import com.rallaren.logistics.model.pay.OrderBean;
import com.rallaren.logistics.model.pay.OrderListBean;
import com.rallaren.logistics.model.queueline.QueueLineModel;
import com.rallaren.logistics.retrofit.entry.BDLocationEntry;
import com.rallaren.logistics.retrofit.entry.BaseResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {

    /**
     * Every subscription to the returned Observable sends a new request, so subscribing twice
     * posts twice.
     */
    @FormUrlEncoded
    @POST("queryCarXQNew")
    Observable<Object> queryCarDetail(@Field("carid") String carid, @Field("ysid") String ysid);

    /**
     * Retrofit leaves a field out of the form body when its argument is null, so a null
     * searchvalue sends only ysid.
     */
    @FormUrlEncoded
    @POST("queryFX")
    Observable<Object> queryFx(@Field("ysid") String ysid, @Field("searchvalue") String searchvalue);

    //获取运单料单信息
    @FormUrlEncoded
    @POST("queryWaybill")
    Observable<Object> queryWaybill(@Field("sjphone") String sjphone);

    //查询运单位置
    @FormUrlEncoded
    @POST("queryCarLocation")
    Observable<Object> queryCarLocation(@Field("waybillno") String waybillno);

    /**
     * Sends nineteen form fields, all Strings, so two swapped arguments still compile but go out
     * under the wrong keys; the argument order must match the parameter list exactly.
     */
    @FormUrlEncoded
    @POST("updateCarYwInfo")
    Observable<Object> updateCarYwInfo(@Field("carid") String carid, @Field("carnumber") String carnumber, @Field("userphone") String userphone, @Field("managetype") String managetype, @Field("khnumber") String khnumber, @Field("khname") String khname, @Field("fxcode") String fxcode, @Field("fxname") String fxname, @Field("typeclass") String typeclass, @Field("erptype") String erptype, @Field("loaddown") String loaddown, @Field("loadup") String loadup, @Field("productnumber") String productnumber, @Field("productname") String productname, @Field("carlength") String carlength, @Field("carwidth") String carwidth, @Field("load") String load, @Field("ysid") String ysid, @Field("ysname") String ysname);

    /**
     * Multipart request: each map entry becomes a part named by its key, and each
     * MultipartBody.Part in the list is added as built, carrying its own name and file name.
     */
    @Multipart
    @POST("updateCarInfo")
    Observable<Object> updateCarInfo(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    /**
     * No check is made on phone here; the string goes to the server exactly as given.
     */
    @FormUrlEncoded
    @POST("sendCode")
    Observable<Object> sendCode(@Field("flag") String flag,@Field("phone") String phone);

    /**
     * The old and new passwords travel as ordinary form fields in the request body; this interface
     * applies no hashing.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Observable<Object> updatePassword(@Field("userphone") String userphone, @Field("ssflag") String ssflag, @Field("passwordold") String passwordold, @Field("passwordnew") String passwordnew);

    @POST("getProvince")
    Observable<AreaListBean> getProvinces();

    /**
     * Uses the same AreaListBean model as getProvinces and getCountries, so one list model parses
     * all three responses.
     */
    @FormUrlEncoded
    @POST("getCity")
    Observable<AreaListBean> getCities(@Field("provinceid") String provinceid);

    @FormUrlEncoded
    @POST("getCountry")
    Observable<AreaListBean> getCountries(@Field("cityid") String cityid);

    /**
     * pagenow is an int and is sent as its decimal text, so page 2 goes out as pagenow=2; any of
     * the four filter strings may be null to omit it.
     */
    @FormUrlEncoded
    @POST("getSupplyGoods")
    Observable<SourceListBean> getSupplyGoods(@Field("province") String province, @Field("city") String city, @Field("country") String country, @Field("findvalue") String findvalue ,@Field("pagenow") int pagenow);

    @FormUrlEncoded
    @POST("getSupplyGoodsDetail")
    Observable<SourceDetailListModel> getSupplyGoodsDetail(@Field("prodclass") String prodclass, @Field("province") String province, @Field("city") String city, @Field("country") String country);

    /**
     * The Java parameter is called goodsid, but the form key sent is tiaoj; the server only ever
     * sees the annotated key.
     */
    @FormUrlEncoded
    @POST("queryGoodsInfo")
    Observable<Object> queryGoodsInfo(@Field("tiaoj") String goodsid);

    /**
     * All nine values go out as strings, including TotalFee, so the caller sets the amount's
     * formatting. Keys are case-sensitive as written, for example SFflag. The path begins with
     * pay/ and resolves under the base URL.
     */
    @FormUrlEncoded
    @POST("pay/getPayOrder")
    Observable<OrderBean> getPayOrder(@Field("TotalFee") String totalFee, @Field("PayType") String payType, @Field("FeeType") String feeType, @Field("Remark") String remark, @Field("SFflag") String sflag, @Field("OwnerId") String ownerId, @Field("Telephone") String telephone, @Field("CarNum") String carNum, @Field("name") String name);

    /**
     * Shares SFflag, OwnerId, Telephone, CarNum, Remark and name with getPayOrder and adds
     * TradeNo; both emit OrderBean.
     */
    @FormUrlEncoded
    @POST("pay/queryWeiXinOrder")
    Observable<OrderBean> queryWeiXinOrder(@Field("TradeNo") String tradeNo, @Field("TotalFee") String totalFee, @Field("Remark") String remark, @Field("SFflag") String sflag, @Field("OwnerId") String ownerId, @Field("Telephone") String telephone, @Field("CarNum") String carNum, @Field("name") String name);

    /**
     * Carries the same identity fields as the other pay endpoints, but the amount key here is
     * txnAmt, and merId comes from the caller's argument.
     */
    @FormUrlEncoded
    @POST("pay/getPayOrderYl")
    Observable<OrderBean> getPayOrderYl(@Field("txnAmt") String txnAmt, @Field("merId") String merId, @Field("SFflag") String sflag, @Field("OwnerId") String ownerId, @Field("Telephone") String telephone, @Field("CarNum") String carNum, @Field("Remark") String remark, @Field("name") String name);

    /**
     * page is an int sent as decimal text, while maxid and updown are posted exactly as given.
     */
    @FormUrlEncoded
    @POST("pay/queryJf")
    Observable<OrderListBean> queryJfOrders(@Field("startdate") String startdate, @Field("enddate") String enddate, @Field("SFflag") String sflag, @Field("OwnerId") String ownerId, @Field("Telephone") String telephone, @Field("page") int page, @Field("maxid") String maxid, @Field("updown") String updown);

    /**
     * The path is getOilCardQr although the method is named getOilCardBalance; only the path
     * matters to the server.
     */
    @FormUrlEncoded
    @POST("getOilCardQr")
    Observable<OilCardBalanceModel> getOilCardBalance(@Field("phone") String phone, @Field("flag") String flag);

    /**
     * Mixes the string filter oiltype with an int pagenow; a null oiltype leaves that field out.
     */
    @FormUrlEncoded
    @POST("getOilCardDetail")
    Observable<OilCardRecordListModel> getOilCardDetails(@Field("phone") String phone, @Field("flag") String flag, @Field("oiltype") String oiltype ,@Field("pagenow") int pagenow);

    /**
     * Here pagenow is a String, unlike the int pagenow elsewhere; Retrofit sends both as text, so
     * "1" and 1 produce the same field.
     */
    @FormUrlEncoded
    @POST("getOilCarNo")
    Observable<OwnerCarOilListModel> getOilCarNumbers(@Field("phone") String phone, @Field("carno") String carno,@Field("pagenow") String pagenow);

    /**
     * Uses the same three keys as getOilCarNumbers, but a different path and result model.
     */
    @FormUrlEncoded
    @POST("getOilCarNoDetail")
    Observable<OwnerCarOilDetailListModel> getOilCarNumberDetails(@Field("phone") String phone, @Field("carno") String carno, @Field("pagenow") String pagenow);

    //查询留言内容
    @FormUrlEncoded
    @POST("getMessage")
    Observable<Object> getMessages(@Field("phone") String phone, @Field("flag") String flag, @Field("pagenow") int pagenow);

    //删除消息
    @FormUrlEncoded
    @POST("delMessage")
    Observable<Object> deleteMessages(@Field("phone") String phone, @Field("flag") String flag);

    //删除单个消息
    @FormUrlEncoded
    @POST("delOneMessage")
    Observable<Object> deleteMessage(@Field("phone") String phone, @Field("flag") String flag, @Field("id") String id);

    //查询系统通知
    @FormUrlEncoded
    @POST("getNotice")
    Observable<NoticeListBean> getNotices(@Field("phone") String phone, @Field("flag") String flag,@Field("ptype") int ptype, @Field("pagenow") int pagenow);

    //查询客户油卡交易记录接口
    @FormUrlEncoded
    @POST("getCustomerOilDetail")
    Observable<AccountDetailListBean> getCustomerOilDetails(@Field("phone") String phone, @Field("flag") String flag, @Field("pagenow") int pagenow,@Field("starttime") String starttime,@Field("endtime") String endtime);

    /**
     * lybillno is the only field, and the response is parsed into LoadCardModel.
     */
    @FormUrlEncoded
    @POST("getPutCar")
    Observable<LoadCardModel> getPutCar(@Field("lybillno") String lybillno);

    /**
     * The result type is Object, so the caller reads the converted structure itself.
     */
    @FormUrlEncoded
    @POST("getPutCarList")
    Observable<Object> getPutCarList(@Field("phone") String phone);

    /**
     * The notice is identified by the key pid.
     */
    @FormUrlEncoded
    @POST("getNoticeDetail")
    Observable<Object> getNoticeDetail(@Field("phone") String phone, @Field("flag") String flag, @Field("pid") String pid);

    /**
     * The response is parsed into BDLocationEntry.
     */
    @FormUrlEncoded
    @POST("getBdLocation")
    Observable<BDLocationEntry> getBdLocation(@Field("userphone") String userphone);

    /**
     * The Java parameter phone is sent under the key userphone. Latitude and longitude go out as
     * strings, so the caller fixes their number formatting. The response parses into
     * QueueLineModel.
     */
    @FormUrlEncoded
    @POST("savebdLineInfo")
    Observable<QueueLineModel> saveBdLineInfo(@Field("userphone") String phone, @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * Uses the same userphone key as saveBdLineInfo, but the result is left as Object.
     */
    @FormUrlEncoded
    @POST("deleteLineInfo")
    Observable<Object> deleteLineInfo(@Field("userphone") String phone);

    /**
     * The path is yzLineState, not the method name; like saveBdLineInfo, it emits QueueLineModel.
     */
    @FormUrlEncoded
    @POST("yzLineState")
    Observable<QueueLineModel> getQueueLineState(@Field("userphone") String phone);

    /**
     * The path is yzCyState, keyed only by carnumber.
     */
    @FormUrlEncoded
    @POST("yzCyState")
    Observable<Object> getCarState(@Field("carnumber") String carnumber);

    /**
     * Shares the goodsid, carnumber, userphone, wuname and wucode keys with signGoods and adds
     * targetname, targetcode and amountz.
     */
    @FormUrlEncoded
    @POST("saveGoodsCar")
    Observable<Object> saveGoodsCar(@Field("goodsid") String goodsid, @Field("carnumber") String carnumber, @Field("userphone") String userphone, @Field("wuname") String wuname, @Field("wucode") String wucode, @Field("targetname") String targetname, @Field("targetcode") String targetcode, @Field("amountz") String amountz);

    /**
     * Keyed only by carnumber.
     */
    @FormUrlEncoded
    @POST("deleteGoodsCar")
    Observable<Object> deleteGoodsCar(@Field("carnumber") String carnumber);

    /**
     * The path is addDefect3, while the method is named addDefect; the result is BaseResp, not a
     * list model.
     */
    @FormUrlEncoded
    @POST("addDefect3")
    Observable<BaseResp> addDefect(@Field("fnumber") String fnumber, @Field("defectTitle") String defectTitle, @Field("defectContent") String defectContent, @Field("classify") String classify, @Field("className") String className);

    /**
     * Posts to the same path as queryDefectsByTitle but with a different field set; the server
     * receives only the fields of whichever method is called.
     */
    @FormUrlEncoded
    @POST("queryDefect")
    Observable<FeedBackListBean> queryFeedBacks(@Field("requestflag") String requestflag, @Field("postren") String postren, @Field("ftype") String ftype, @Field("findinfo") String findinfo, @Field("page") int page, @Field("maxid") String maxid, @Field("updown") String updown);

    /**
     * Sends pagenow, where queryFeedBacks sends page, maxid and updown.
     */
    @FormUrlEncoded
    @POST("queryDefect")
    Observable<FeedBackListBean> queryDefectsByTitle(@Field("fnumber") String fnumber, @Field("defectTitle") String defectTitle, @Field("classify") String classify, @Field("pagenow") int pagenow);

    /**
     * The path is spelled updatePwdcode, and the code travels under the key sendcode.
     */
    @FormUrlEncoded
    @POST("updatePwdcode")
    Observable<Object> updatePwdCode(@Field("flag") String flag, @Field("phone") String phone, @Field("sendcode") String sendcode, @Field("pwdnew") String pwdnew);

    /**
     * The path is spelled queryGwaybill.
     */
    @FormUrlEncoded
    @POST("queryGwaybill")
    Observable<WaybillListModel> queryGWaybill(@Field("waybillno") String waybillno);

    /**
     * The Java parameters flag and phone go out under the keys sfflag and telephone.
     */
    @FormUrlEncoded
    @POST("queryCarPerson")
    Observable<Object> queryCarPerson(@Field("sfflag") String flag, @Field("telephone") String phone);


    /**
     * Uses the same multipart layout as updateCarInfo: named map parts plus prebuilt parts.
     */
    @Multipart
    @POST("saveCarInfo")
    Observable<Object> saveCarInfo(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    /**
     * Thirteen String fields, so a swapped argument compiles silently; qrdate and the coordinates
     * are posted as given.
     */
    @FormUrlEncoded
    @POST("saveReceveLocationBd")
    Observable<Object> saveReceiveLocation(@Field("waybillno") String waybillno, @Field("carno") String carno,@Field("qrdate") String qrdate, @Field("province") String province, @Field("city") String city, @Field("county") String county, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("phoneid") String phoneid, @Field("phonemodel") String phonemodel, @Field("address") String address, @Field("driverphone") String driverphone, @Field("flag") String flag);

    /**
     * carNumber is sent under car_number, the only key here with an underscore.
     */
    @FormUrlEncoded
    @POST("queryCarYW")
    Observable<Object> queryCarYw(@Field("car_number") String carNumber, @Field("ysid") String ysid);

    @FormUrlEncoded
    @POST("queryProcurementProgress")
    Observable<ProcurementEnterFactoryBean> queryProcurementProgress(@Field("userphone") String userphone);

    @FormUrlEncoded
    @POST("queryWaybillDriver")
    Observable<Object> queryWaybillDriver(@Field("waybillno") String waybillno);

    @FormUrlEncoded
    @POST("getJoinList")
    Observable<Object> getJoinList(@Field("sjphone") String sjphone);

    @FormUrlEncoded
    @POST("confirmJoin")
    Observable<Object> confirmJoin(@Field("joinid") String joinid);

    /**
     * Overloaded with the next method, and both post to getWaybillDetail; this one sends userphone
     * and waybillnumber, and its result stays Object.
     */
    @FormUrlEncoded
    @POST("getWaybillDetail")
    Observable<Object> getWaybillDetail(@Field("userphone") String userphone, @Field("waybillnumber") String waybillnumber);

    /**
     * Uses the same path with the single key waybillno, and the result parses into WaybillBean;
     * Java picks the overload by argument count.
     */
    @FormUrlEncoded
    @POST("getWaybillDetail")
    Observable<WaybillBean> getWaybillDetail(@Field("waybillno") String waybillno);

    @FormUrlEncoded
    @POST("getCancelStatus")
    Observable<Object> getCancelStatus(@Field("waybillno") String waybillno);

    /**
     * page is a String here, so the caller supplies its text.
     */
    @FormUrlEncoded
    @POST("getGoodsSourceList")
    Observable<GoodsListBean> getGoodsSourceList(@Field("city") String city, @Field("page") String page);

    /**
     * Seven string fields, with the response parsed into RobCargoResultBean.
     */
    @FormUrlEncoded
    @POST("signGoods")
    Observable<RobCargoResultBean> signGoods(@Field("goodsid") String goodsid, @Field("carnumber") String carnumber, @Field("userphone") String userphone, @Field("wuname") String wuname, @Field("wucode") String wucode, @Field("havename") String havename, @Field("city") String city);

    /**
     * Map entries become parts named by their keys, and the list's parts are added as built.
     */
    @Multipart
    @POST("commitLoadingInfo")
    Observable<Object> commitLoadingInfo(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    /**
     * Six strings, including page; startdate and enddate are posted as given, so the caller sets
     * their format.
     */
    @FormUrlEncoded
    @POST("getWaybillHistory")
    Observable<WaybillListBean> getWaybillHistory(@Field("startdate") String startdate, @Field("enddate") String enddate, @Field("carno") String carno, @Field("page") String page, @Field("flag") String flag, @Field("stateflag") String stateflag);

    /**
     * The result is left as Object for the caller to read.
     */
    @FormUrlEncoded
    @POST("getWaybillTrajectory")
    Observable<Object> getWaybillTrajectory(@Field("waybillno") String waybillno);

}

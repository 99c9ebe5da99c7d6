/*
 * Holds the runtime permission list, the web page addresses and the fence coordinates. Each page
 * address is the interface URL from BaseUrlProvider, plus "mobile/", plus a page name. These
 * strings are computed once, when the class initializes. BaseActivity.appContext must therefore be
 * set before first use, and a later change of route does not alter them.
 */
package com.rallaren.logistics.utils;

import android.Manifest;

import com.amap.api.maps.model.LatLng;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.BaseUrlProvider;

/**
 * 常量：运行所需权限、网页地址（建在 BaseUrlProvider 的接口地址 WLInterface/ 之上）、排队电子围栏中心
 */
public class AppConstants {

    /**
     * PermissionHelper.requestPermissions takes such an array and asks only for the entries not
     * yet granted. The field is not final, so code can reassign the array.
     */
    public static String[] requiredPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE};

    /** 网页所在目录，取类加载时（登录后）所选线路 */
    private static final String MOBILE_URL = BaseUrlProvider.getInstance(BaseActivity.appContext).getInterfaceUrl() + "mobile/";

    /** 抢货列表 */
    public static String bdListMobileUrl = MOBILE_URL + "bdList.html";
    /** 运费结算 / 运费确认 */
    public static String freightApplyMobileUrl = MOBILE_URL + "freightApply.html";
    /** 运费历史查询 */
    public static String freightSettleUrl = MOBILE_URL + "freightSettle.html";
    /** 车辆评分 */
    public static String remarkMobileUrl = MOBILE_URL + "remark.html";
    /** 历史运单 / 运单查询 */
    public static String yunDMobileUrl = MOBILE_URL + "yunD.html";
    /** 排队信息 */
    public static String lineUpListUrl = MOBILE_URL + "lineUpList.html";
    /** 排队详情 / 车辆详情 */
    public static String lineUpUrl = MOBILE_URL + "lineUp.html";
    /** 银行卡维护 */
    public static String applyBankCardUrl = MOBILE_URL + "applyBankCard.html";

    /**
     * 排队电子围栏：locationA 为围栏圆心，locationB 为地图中心。
     * 首次提交中没有给出坐标，这里取厂区所在位置的固定值。
     */
    public static LatLng locationA = new LatLng(38.3700, 117.3300);
    /**
     * Holds the same fixed point as locationA, so the map centre and the fence centre coincide.
     */
    public static LatLng locationB = new LatLng(38.3700, 117.3300);
}

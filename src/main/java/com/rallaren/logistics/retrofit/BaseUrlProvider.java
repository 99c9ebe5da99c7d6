/*
 * Chooses the server base address from an integer stored under "testFlag" and builds endpoint
 * addresses from it. getBaseUrl reads the flag through SpUtils, using the context that
 * RetrofitManager holds or BaseActivity.appContext while that is null. It maps 0 to 4 onto the
 * official, test and three backup addresses. Each endpoint getter calls getBaseUrl anew, so a
 * changed flag applies from the next call. getNoticeUrl alone returns a fixed address that ignores
 * the flag.
 */
package com.rallaren.logistics.retrofit;

import android.content.Context;

import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;

public class BaseUrlProvider {

	private static volatile BaseUrlProvider instance = null;
	public static String logTag = "OkHttp";
	public Context context;

	/**
	 * Double-checked locking; the volatile field lets other threads see a fully built instance.
	 */
	public static BaseUrlProvider getInstance(Context context) {
		if (instance == null) {
			synchronized (BaseUrlProvider.class) {
				if (instance == null) {
					instance = new BaseUrlProvider();
				}
			}
		}
		return instance;
	}
	
	private static String testUrl = "http://10.10.13.247:8080/";
	
	/**正式*/
	private static String officialUrl = "http://203.0.113.10:8089/";
	/**备用1*/
	private static String backupUrl1 = "http://203.0.113.10:8096/";
	/**备用2*/
	private static String backupUrl2 = "http://203.0.113.20:8089/";
	/**备用3*/
	private static String backupUrl3 = "http://203.0.113.20:8096/";
	/**备用链接测试，地址list*/
	@SuppressWarnings("unused")
	private static String [] backupUrls = {
			"http://203.0.113.10:8096/"
		};

	public String getBaseUrl() {
		int testFlag = 0;
		String returnUrl = null;
		try {
			// RetrofitManager stores this context in createService or createRetrofit; before
			// either runs it is null.
			Context mContext = RetrofitManager.getInstance().getContext();
			if (mContext == null) {
				mContext = BaseActivity.appContext;
				testFlag = SpUtils.getInstance(mContext).getInt("testFlag");
				Logger.logDebugTagged(logTag, ">>>>>>>>>>>>>>>is>>testFlag>>>null=mContext>" + testFlag);
			} else {
				testFlag = SpUtils.getInstance(mContext).getInt("testFlag");
				Logger.logDebugTagged(logTag, ">>>>>>>>>>>>>>>is>>testFlag>>null!=mContext>" + testFlag);
			}
		} catch (Exception e) {
			Logger.logErrorTagged(logTag, ">>>>>>>>getBaseUrl>>>>>>>" + e.toString());
			testFlag = 0;
		}

		// For example, a stored 3 selects backupUrl2; a value outside 0 to 4 matches no case and
		// returns null.
		switch (testFlag) {
			case 0:
				//正式
				returnUrl = officialUrl;
				Logger.logDebugTagged(logTag, ">>>>>>>>>>>>>>>is正式");
				break;
			case 1:
				//测试
				returnUrl = testUrl;
				Logger.logDebugTagged(logTag, ">>>>>>>>>>>>>>>is测试");
				break;
			case 2:
				returnUrl = backupUrl1;
				Logger.logDebugTagged(logTag, ">>>>>>>>>>>>>>>is备用1");
				break;
			case 3:
				returnUrl = backupUrl2;
				Logger.logDebugTagged(logTag, ">>>>>>>>>>>>>>>is备用2");
				break;
			case 4:
				returnUrl = backupUrl3;
				Logger.logDebugTagged(logTag, ">>>>>>>>>>>>>>>is备用3");
				break;
		}
		return returnUrl;
	}
	
	/**
	 * With flag 2 this is backupUrl1 followed by "WLInterface/register/".
	 */
	public String getRegisterUrl() {
		return getBaseUrl() + "WLInterface/register/";
	}
	
	public String getLocateUrl() {
		return getBaseUrl() + "WLInterface/locate/";
	}
	
	public String getBdLocateUrl() {
		return getBaseUrl() + "WLInterface/bdlocate/";
	}
	
	public String getPhoneUrl() {
		return getBaseUrl() + "WLInterface/phone/";
	}
	
	public String getNoticeUrl() {
		return "http://203.0.113.10:8095/MobileOfficeOA/noticeinter/";
	}
	
	public String getInterfaceUrl() {
		return getBaseUrl() + "WLInterface/";
	}
}

/*
 * Receives WeChat login callbacks. onCreate builds the WeChat API handle and passes it the
 * launching Intent, and onNewIntent passes later Intents the same way, so the SDK calls back onReq
 * or onResp. onResp logs the openid, the authorization code for a login response, and a string
 * resource id chosen from the error code, then closes the activity.
 */
package com.rallaren.logistics.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallaren.logistics.R;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created in onCreate. onNewIntent also uses it, so it relies on onCreate having run first.
     */
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent keeps getIntent() in step with the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.logDebugTagged(BaseUrlProvider.logTag, "--(onReq)--openid = " + req.openId);
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.logDebugTagged(BaseUrlProvider.logTag, "--(onResp)--openid = " + resp.openId);

        // Only a SendAuth response carries a code, so the cast is guarded by this type check.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "--(onResp)--code = " + ((SendAuth.Resp) resp).code);
        }
        
        int result = 0;

        // Maps the result code to a message resource. Any code other than success, user cancel or
        // auth denied falls to the unknown message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Logger.logDebugTagged(BaseUrlProvider.logTag, "--(onResp)--" + result);
        // Closes once the response is handled, so this callback screen leaves the back stack.
        finish();
    }


    
}

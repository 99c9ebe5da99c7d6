/*
 * Shows one agreement page in a WebView and lets the driver sign it. start packs a ptnumber, a
 * page address and a state into the Intent, and onCreate reads them back. onCreate also reads the
 * driver's name, phone and car number from SpUtils, hides the sign button when the state is "1",
 * and then loads the page. The sign button sends all four values through
 * DriverHomeLoader.ContractSign, and ContractSignCallback handles the reply. The back key steps
 * through the page history before leaving, and onDestroy tears down the WebView.
 */
package com.rallaren.logistics.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.WebJsBridge;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiConfig;
import com.rallaren.logistics.retrofit.loader.DriverHomeLoader;

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.wv_html)
    WebView wvHtml;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.pg1)
    ProgressBar pg1;
    /**
     * 签约
     */
    @BindView(R.id.btn_agree)
    Button btnAgree;
    /**
     * 返回上一页
     */
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_null)
    TextView tvNull;
    /**
     * Filled from the Intent extras that start sets; url is the page initWebView loads, and
     * ptNumber is sent with the sign request.
     */
    private String ptNumber;
    private String url = "";
    private String state = "";
    /**
     * Driver details read from SpUtils in onCreate and passed unchanged to signContract.
     */
    private String userPhone;
    private String driverName;
    private String carNumber;
    private DriverHomeLoader driverHomeLoader;
    private String emptyText = "";
    private Intent intent;

    protected Handler handler = new UiHandler(this);

    /**
     * These extra keys must match the ones onCreate reads, or those fields come back null.
     */
    public static void start(Activity activity, String ptnumber, String url,String state) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("ptnumber", ptnumber);
        intent.putExtra("url", url);
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings wSet = wvHtml.getSettings();
        // JavaScript must be on for the page's scripts to run at all, including calls into the
        // bridge added below.
        wSet.setJavaScriptEnabled(true);
        //支持缩放
        wSet.setSupportZoom(true);
        //表示设置WebView启用内置缩放功能
        wSet.setBuiltInZoomControls(true);
        wvHtml.setVisibility(View.VISIBLE);
        tvNull.setVisibility(View.GONE);
        Logger.logDebugTagged("logistics_http", "-----loadUrl-----" + url);
        // Page scripts reach this WebJsBridge instance as the global object named android.
        wvHtml.addJavascriptInterface(new WebJsBridge(this), "android");
        wvHtml.setWebViewClient(new WebViewClientImpl(this));
        wvHtml.loadUrl(url);
        wvHtml.setWebChromeClient(new WebChromeClientImpl(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        // The extras are read before initWebView runs, because that method loads url as it stands
        // at call time.
        intent = getIntent();
        ptNumber = intent.getStringExtra("ptnumber");
        url = intent.getStringExtra("url");
        state = intent.getStringExtra("state");
        Logger.logDebugTagged(ApiConfig.URL,"-----ptnumber:"+ptNumber+"\n"+"-----url:"+url+"\n"+"---state:"+state);
        driverHomeLoader = new DriverHomeLoader(this, ApiClient.getInstance().getService());
        // Only the exact state "1" hides the sign button; any other value shows it.
        if (state.equals("1")) {
            btnAgree.setVisibility(View.GONE);
        }else {
            btnAgree.setVisibility(View.VISIBLE);
        }
        userPhone = SpUtils.getInstance(this).getString("userphone");
        driverName = SpUtils.getInstance(this).getString("fname");
        carNumber = SpUtils.getInstance(this).getString("carnumber");
        // The title bar is set up here before getTitleBar is used to attach its left click
        // listener.
        initTitleBar(this, "我的协议");
        initWebView();
        getTitleBar().setLeftClickListener(new AgreementLeftClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rlMain's children are removed before the WebView is destroyed.
        rlMain.removeAllViews();
        wvHtml.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back goes to the previous page and is consumed; only with
        // empty history does it reach the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvHtml.canGoBack()) {   //表示按返回键 时的操作
            wvHtml.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_agree, R.id.btn_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                // Signing uses the stored driver fields plus the ptNumber from the Intent.
                signContract(driverName,userPhone,carNumber,ptNumber);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * ContractSignCallback receives this activity twice and handles the result of the request.
     */
    private void signContract(String driverName, String userPhone, String carNumber, String ptnumber) {
        driverHomeLoader.ContractSign(driverName, userPhone, carNumber, ptnumber)
                .subscribe(new ContractSignCallback(this, this));
    }
}

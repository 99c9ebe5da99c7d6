/*
 * Shows a web page inside the app. A caller passes a title and a route through startWebView or
 * startWebViewWithCarNo. onCreate reads them back, appends the stored flag and phone as query
 * parameters, and loads the result in a WebView that has JavaScript enabled and a bridge object
 * named "android". A load error reaches messageHandler, which hides the WebView and shows tvNull;
 * tapping tvNull restarts the screen with the same extras. Several behaviours depend on the exact
 * title string: the freight titles get a history action, two detail titles receive the car number,
 * and "运费确认" never steps back through its own page history.
 */
package com.rallaren.logistics.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.utils.WebJsBridge;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.wv_html)
    WebView wvHtml;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    private String title = "", routeUrl = "", url = "", carNo = "";
    private Intent intent;
    @BindView(R.id.progressBar1)
    ProgressBar pg1;
    @BindView(R.id.tv_null)
    TextView tvNull;

    private String userPhone;
    private String sfFlag;

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void startWebView(Activity mActivity, String title, String route) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("routeUrl", route);
        mActivity.startActivity(intent);
    }

    /**
     * Same as startWebView but also passes vinno under "carno". initWebView appends it to the URL
     * only for the "车辆详情" and "排队详情" titles.
     */
    public static void startWebViewWithCarNo(Activity mActivity, String title, String route, String
        vinno) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("routeUrl", route);
        intent.putExtra("carno", vinno);
        mActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        intent = getIntent();
        title = intent.getStringExtra("title");
        routeUrl = intent.getStringExtra("routeUrl");
        carNo = intent.getStringExtra("carno");
        // Read through SpUtils each time the screen opens, so the URL carries the currently stored
        // values.
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");

        initTitleBar(this, title);
        // Only "运费确认" and "运费结算" get a "历史" action. It opens another WebViewActivity for
        // freightSettleUrl titled "运费历史查询", which matches neither title and so gets no action of
        // its own.
        if (title.equals("运费确认") || title.equals("运费结算")) {
            setActionText(this, "历史");
            setRxBus(new ActionCallback() {
                @Override
                public void onAction(View view) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "运费历史查询");
                    intent.putExtra("routeUrl", AppConstants.freightSettleUrl);
                    WebViewActivity.this.startActivityForResult(intent, 1);
                }
            });
        }
        initWebView();

        // 左上角返回按钮
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onKeyDown: steps back in page history when possible, except on "运费确认",
                // which always closes the screen.
                if (wvHtml.canGoBack() && !title.equals("运费确认")) {
                    wvHtml.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 初始化并加载网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        wvHtml.getSettings().setJavaScriptEnabled(true);
        url = routeUrl;

        // With routeUrl "page", sfFlag "F" and userPhone "P", url becomes "page?flag=F&phone=P".
        // Because "?" is always added, routeUrl must not already carry a query string.
        url = url + "?flag=" + sfFlag + "&phone=" + userPhone;

        // 网页间传参
        if (title.equals("车辆详情") || title.equals("排队详情")) {
            // For a "车辆详情" page with carNo "C", this yields "page?flag=F&phone=P&carno=C".
            url += "&carno=" + carNo;
        }
        wvHtml.setVisibility(View.VISIBLE);
        tvNull.setVisibility(View.GONE);

        Logger.logDebugTagged("logistics_http", "-----loadUrl-----" + url);
        // Exposes the WebJsBridge methods to page scripts as window.android. It is added before
        // loadUrl, so the first page already sees it.
        wvHtml.addJavascriptInterface(new WebJsBridge(this), "android"); // 向网页注入JS能力
        wvHtml.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
                // Stops and blanks the view, then posts message 1 so the switch to tvNull is done
                // by messageHandler.
                view.stopLoading();
                view.clearView();
                Message msssage = messageHandler.obtainMessage();
                msssage.what = 1;
                messageHandler.sendMessage(msssage);
            }
        });
        // 如果不设置WebViewClient，请求会跳转系统浏览器
        wvHtml.loadUrl(url);
        wvHtml.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, such as 40, shows the bar at 40, so
                // it reappears whenever a new page starts loading.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * 重写回退键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back a page only when history exists and the title is not "运费确认".
        // Every other case falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvHtml.canGoBack()) {
            if (!title.equals("运费确认")) {
                wvHtml.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
        }
    }

    /**
     * Retry: finishes this instance and starts a new one with the same title, route and car
     * number, so the whole URL is rebuilt and reloaded.
     */
    @OnClick(R.id.tv_null)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_null:
                finish();
                startWebViewWithCarNo(this, title, routeUrl, carNo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are removed from the layout before destroy(), so the WebView is destroyed
        // while detached.
        rlMain.removeAllViews();
        wvHtml.destroy();
    }

    /**
     * handler
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    wvHtml.stopLoading();
                    wvHtml.setVisibility(View.GONE);
                    tvNull.setVisibility(View.VISIBLE);

                    // The toast separates no connectivity from a page that failed while the
                    // network was available.
                    if (!LoadingUtils.isNetworkAvailable(WebViewActivity.this)) {
                        ToastUtils.showStringToast(WebViewActivity.this, R.string.net_unavailable);
                    } else {
                        ToastUtils.showToastThrottled(WebViewActivity.this, "页面找不到了！");
                    }
                    break;

                default:
                    break;
            }

        }
    };
}

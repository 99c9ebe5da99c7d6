/*
 * Shows a route web page inside a WebView. `start()` packs a title and a base URL into an Intent.
 * `onCreate` reads those two values along with the phone, flag and car number stored in SpUtils,
 * then `loadWebPage` appends them as query parameters and loads the result. A JavaScript bridge
 * named "android" is registered before the page loads. The back key walks the page's own history,
 * except on the "运费确认" screen. Tapping the empty-page text restarts the screen, and `onDestroy`
 * empties the layout and then destroys the WebView.
 */
package com.rallaren.logistics.driveroute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.WebJsBridge;
import com.rallaren.logistics.utils.Logger;

public class RouteWebViewActivity extends BaseActivity {
    @BindView(R.id.wv_html)
    WebView wvHtml;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.progressBar1)
    ProgressBar pg1;
    @BindView(R.id.tv_null)
    TextView tvNull;

    /**
     * Title passed in by `start()`. It is shown in the title bar and decides whether `carno` is
     * added to the URL and whether Back navigates inside the page.
     */
    String x = "";
    private String phone;
    private Intent intent;
    private String routeUrl = "";
    private String flag;
    private String url = "";
    private String carNo = "";
    protected Handler handler = new RouteHandler(this);


    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {//加载url
        WebSettings webSet = wvHtml.getSettings();
        webSet.setJavaScriptEnabled(true);
        // The URL is rebuilt from `routeUrl` on every call by plain concatenation, so a base "B",
        // flag "1" and phone "555" give "B?flag=1&phone=555".
        url = routeUrl;
        url = url + "?flag=" + flag + "&phone=" + phone;
        // Only these two titles get the car number, so the URL becomes
        // "B?flag=1&phone=555&carno=…"; every other title omits it.
        if (x.equals("车辆详情")||x.equals("排队详情")) {     //车辆详情/排队详情
            url = url + "&carno=" + carNo;
        }
        wvHtml.setVisibility(View.VISIBLE);
        tvNull.setVisibility(View.GONE);
        Logger.logDebug("logistics_http", "-----loadUrl-----" + url);
        // The bridge is registered before `loadUrl` so that scripts on the loaded page can call it
        // through the name "android".
        wvHtml.addJavascriptInterface(new WebJsBridge(this), "android");
        wvHtml.setWebViewClient(new RouteWebViewClient(this));
        wvHtml.loadUrl(url);//加载url
        wvHtml.setWebChromeClient(new RouteWebChromeClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // Every value `loadWebPage` reads is filled in here first, so `loadWebPage` must stay
        // after these reads.
        intent = getIntent();
        x = intent.getStringExtra("title");
        routeUrl = intent.getStringExtra("routeUrl");
        phone = SpUtils.getInstance(appContext).getString("userphone");
        flag = SpUtils.getInstance(appContext).getString("sfflag");
        carNo = SpUtils.getInstance(appContext).getString("carnumber");
        Logger.logDebug("WebViewActivity", "--sp phone--" + phone + "\n---flag:" + flag);
        initTitleBar(this, x);
        loadWebPage();
        getTitleBar().setLeftClickListener(new LeftClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout's children are removed before `destroy()`, so the destroyed WebView is no
        // longer attached to the view tree.
        rlMain.removeAllViews();
        wvHtml.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 设置返回键回到上一个网页
        // Back goes to the previous web page only while the WebView has history and the title is
        // not "运费确认". Otherwise the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvHtml.canGoBack() && !x.equals("运费确认")) {
            wvHtml.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击空页面提示时重新打开本页面
     *
     * @param view
     */
    @OnClick(R.id.tv_null)
    public void onViewClicked(View view) {
        // The current screen finishes and a fresh one starts with the same title and base URL.
        // Phone, flag and car number are read again from SpUtils, so the reload picks up any newer
        // values.
        if (view.getId() == R.id.tv_null) {
            finish();
            RouteWebViewActivity.start(this, x, routeUrl);
        }
    }


    /**
     * 启动activity
     * @param activity           Activity
     * @param title             标题
     * @param url               网址
     */
    public static void start(Activity activity, String title, String url) {
        // These extra keys must match the ones `onCreate` reads: "title" and "routeUrl".
        Intent intent = new Intent(activity, RouteWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("routeUrl", url);
        activity.startActivity(intent);
    }
}

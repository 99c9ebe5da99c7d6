/*
 * Shows one notice. The launcher puts the notice id, read flag and type into the intent, and
 * onCreate reads them along with the stored user phone and flag. It then sets the title bar by
 * type, configures the WebView and requests the notice detail. The response fills the title,
 * department and time views and renders the decrypted body as HTML in the WebView. Leaving through
 * the title bar's left button or the system back button posts a list-refresh event on RxBus when
 * the notice arrived unread.
 */
package com.rallaren.logistics.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;

public class NoticeContentActivity extends BaseActivity {

	public static final int REQUEST_CODE = ThrottleUtils.nextSequence();

	@BindView(R.id.notice_title)
	TextView noticeTitle;
	@BindView(R.id.release_unit)
	TextView releaseUnit;
	@BindView(R.id.notice_time)
	TextView noticeTime;
	@BindView(R.id.wb_notice_content)
	WebView wbNoticeContent;

	private String noticePid;
	/**
	 * The initial 1 is always overwritten in onCreate, where a missing "ptype" extra reads as 0.
	 */
	private int noticeType = 1;
	private String readStatus;
	private String userPhone;
	private String sfFlag;

	/**
	 * The extra keys written here must match those read in onCreate. "position" is stored in the
	 * intent but not read in this class.
	 */
	public static void start(Activity context, int noticeType,
			String pid, String isRead, String position) {
		Intent intent = new Intent(context, NoticeContentActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("isRead", isRead);
		intent.putExtra("ptype", noticeType);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_content);
		noticePid = getIntent().getStringExtra("pid");
		noticeType = getIntent().getIntExtra("ptype", 0);
		// 0为未读
		readStatus = getIntent().getStringExtra("isRead");
		// Only type 1 gets the first title; any other value, including the 0 default, gets the
		// second.
		if (noticeType == 1){
			initTitleBar(this, "公告通知");
		}else {
			initTitleBar(this, "制度流程");
		}
		getTitleBar().setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The post below still runs, because finish() only schedules the close.
				finish();
				if (readStatus.equals("0")) {
					//当未读状态点击跳转回列表时，通知列表刷新列表
					RxBus.getInstance().post("NoticeListSimpleActivity_REFRESH_LIST");
				}
			}
		});
		userPhone = SpUtils.getInstance(appContext).getString("userphone");
		sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
		
		// Binding must come before the WebView calls below, because the bound fields are null
		// until then.
		ButterKnife.bind(this);
		wbNoticeContent.setHorizontalScrollBarEnabled(false);//滚动条水平不显示
		wbNoticeContent.setVerticalScrollBarEnabled(false); //滚动条垂直不显示

		WebSettings settings = wbNoticeContent.getSettings();
		settings.setJavaScriptEnabled(true);
		// SINGLE_COLUMN fits the content into one column the width of the view, so the notice
		// needs no horizontal scrolling.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wbNoticeContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		loadNoticeDetail(userPhone, sfFlag, noticePid);
	}

	@Override
	public void onBackPressed() {
		// The super call finishes the activity first; the refresh event is then posted only for a
		// notice whose read flag was "0".
		super.onBackPressed();

		if (readStatus.equals("0")) {
			//回退，并通知上级activity去刷新列表
			RxBus.getInstance().post("NoticeListSimpleActivity_REFRESH_LIST");
		}
	}

	/**
	 * 公告消息
	 */
	
	private void loadNoticeDetail(String userPhone, String sfFlag, final String pid) {
		// The request runs on a new thread and onNext is delivered on the main thread, so the view
		// updates below run on the UI thread.
		RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
				.create(ApiService.class)
				.getNoticeDetail(userPhone, sfFlag, pid)
				.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Object>(this){
					@Override
					public void onError(Throwable e){
						super.onError(e);
					}
					@Override
					public void onNext(Object o) {
						
						Logger.logDebugTagged(BaseUrlProvider.logTag, "--getNoticeDetail---" +
								o.toString());
						
						// If the response is not a LinkedTreeMap or has no "ret", the code throws
						// inside the try and ends in the connect-fail toast.
						if (!TextUtils.isEmpty(String.valueOf(o))) {
							try {
								String ret = (String) ((LinkedTreeMap) o).
										get("ret");
								// Only a ret of "1001" fills the views; any other ret leaves the
								// screen unchanged and shows no message.
								if (ret.equals("1001")) {
									String ptitle = (String) ((LinkedTreeMap) o)
											.get("ptitle");//公告标题
									String pcontent = (String) ((LinkedTreeMap) o)
											.get("pcontent");//公告内容
									String pdatetime = (String) ((LinkedTreeMap) o)
											.get("pdatetime");//发布日期
									String ptype = (String) ((LinkedTreeMap) o)
											.get("ptype");//消息类型   1. 公告消息
									String pdept = (String) ((LinkedTreeMap) o)
											.get("pdept");//发布部门

									Logger.logDebugTagged(BaseUrlProvider.logTag, "--pcontent-加密--" + pcontent);
									
									noticeTitle.setText(ptitle);
									// An empty or missing department leaves the view with its
									// layout text.
									if(!TextUtils.isEmpty(pdept)){
										releaseUnit.setText(pdept);
									}
									noticeTime.setText(pdatetime);
									//pcontent解密
									String decipher = DecryptUtils.decrypt(pcontent, 1);
									
									Logger.logDebugTagged(BaseUrlProvider.logTag, "--pcontent-解密后--" + decipher);
									
									//设置 WebView 属性
									wbNoticeContent.getSettings().setDomStorageEnabled(true);
									// DOM storage and a plain WebChromeClient are set on each
									// matching response, before loading. The body comes from
									// DecryptUtils.decrypt with argument 1.
									wbNoticeContent.setWebChromeClient(new WebChromeClient());
									// With a null base URL, the decrypted body is rendered as
									// UTF-8 text/html.
									wbNoticeContent.loadDataWithBaseURL(null, decipher, 
													"text/html", "utf-8",null);
								}
							} catch (Exception e) {
								ToastUtils.showConnectFailToast(appContext);
								e.printStackTrace();
							}
						}


					}
				});
	}

}

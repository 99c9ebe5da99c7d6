/*
 * Shows a handover confirmation for one waybill and sends the confirmation to the server. onCreate
 * first fills the goods name and address from saved preferences. It then reads the waybill number,
 * phone and join id from the launching intent and requests the waybill detail, whose reply may
 * overwrite those fields. Pressing the button sends the join id to the confirm endpoint. On ret
 * "1001" it posts REFRESH_LIST_ACTION on RxBus, which makes TaskJoinListActivity reload, and then
 * closes this screen.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 交接确认
* */
public class TaskJoinConfirmActivity extends BaseActivity {
	public static final int REQUEST_CODE = ThrottleUtils.nextSequence();
	@BindView(R.id.carry_waybill)
	TextView carryWaybill;
	@BindView(R.id.carry_result_goods_name)
	TextView carryResultGoodsName;
	@BindView(R.id.carry_result_goods_address)
	TextView carryResultGoodsAddress;
	@BindView(R.id.btn_carry_op)
	Button carryOp;
	private String targetName;
	private String wuName;
	/**
	 * Written only by submitConfirm; the detail callback declares its own local retCode instead.
	 */
	private String retCode;
	/**
	 * Filled from intent extras in onCreate; each stays null if the launcher did not put that
	 * extra.
	 */
	public String waybillNumber;
	public String userPhone;
	public String joinId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_confirm);
		ButterKnife.bind(this);
		initTitleBarWithBack(TaskJoinConfirmActivity.this, "交接确认", true);
		carryOp.setText("确认交接");

		// The stored values let the two fields show text before the detail reply arrives, and the
		// reply replaces them when it has data entries.
		wuName = SpUtils.getInstance(appContext).getString("wuname");
		targetName = SpUtils.getInstance(appContext).getString("targetname");

		carryResultGoodsName.setText(wuName);
		carryResultGoodsAddress.setText(targetName);
		Intent intent = getIntent();
		waybillNumber = intent.getStringExtra("waybillnumber");
		userPhone = intent.getStringExtra("userPhone");
		joinId = intent.getStringExtra("joinid");

		// Runs after the extras are read because it needs the waybill number and phone from them.
		loadWaybillDetail(waybillNumber, userPhone);
	}

	/*运单详情*/
	private void loadWaybillDetail(final String waybillnumber, String userphone) {
		ApiClient.getRetrofit(appContext, ApiClient.getInstance().getBaseUrl()).create(ApiService.class)
				.getWaybillDetail(userphone, waybillnumber).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>(this) {
			@Override
			public void onSuccess(Object model) {
				// String.valueOf turns the reply into text, so this check skips only a reply whose
				// text form is empty.
				if (!TextUtils.isEmpty(String.valueOf(model))) {
					try {
						// The reply is treated as a Gson LinkedTreeMap; a reply of another shape,
						// or a missing "ret" key, throws and lands in the catch below.
						String retCode = (String) ((LinkedTreeMap) model).get("ret");
						if (retCode.equals("1001")) {
							String drivername = (String) ((LinkedTreeMap) model).get("drivername");
							String driverphone = (String) ((LinkedTreeMap) model).get("driverphone");
							String carnumber = (String) ((LinkedTreeMap) model).get("carnumber");
							carryWaybill.setText(waybillnumber);
							ArrayList jArray = (ArrayList) ((LinkedTreeMap) model).get("data");
							// Every entry writes into the same two views, so the last entry wins:
							// with two entries the second one's address and receiver name stay
							// shown, and with none the preference values remain.
							for (int i = 0; i < jArray.size(); i++) {
								LinkedTreeMap jObject = (LinkedTreeMap) jArray.get(i);
								carryResultGoodsAddress.setText((String) jObject.get("address"));
								carryResultGoodsName.setText((CharSequence)jObject.get("shrname"));
							}
						}
					} catch (Exception e) {
						// Failures are only printed, and the screen keeps whatever it showed
						// before.
						e.printStackTrace();
					}
				}
			}
		});
	}

	/*交接-确认*/
	private void submitConfirm(String joinid) {
		ApiClient.getRetrofit(appContext, ApiClient.getInstance().getBaseUrl()).create(ApiService.class)
				.confirmJoin(joinid).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>(this) {
			@Override
			public void onSuccess(Object model) {
				// The reply is parsed as JSON text; getString throws JSONException when "ret" or
				// "retyy" is absent, and then no toast is shown.
				String jsonStr = model.toString();
				if (!TextUtils.isEmpty(String.valueOf(jsonStr))) {
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						retCode = jsonObject.getString("ret");
						String retyy = jsonObject.getString("retyy");
						// The server's message is shown for every parsed reply, whether it reports
						// success or not.
						ToastUtils.showToast(BaseActivity.appContext, retyy);
						if (retCode.equals("1001")) {
							// Tells the list screen to reload before this screen closes, so the
							// confirmed task disappears from it.
							RxBus.getInstance().post(TaskJoinListActivity.REFRESH_LIST_ACTION);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The generated binding calls this through a debouncing click listener.
	 */
	@OnClick(R.id.btn_carry_op)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_carry_op:
				// Uses the join id from the launching intent; the server decides whether it is
				// valid.
				submitConfirm(joinId);
				break;
		}
	}
}

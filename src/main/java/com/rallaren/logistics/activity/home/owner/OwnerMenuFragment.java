/*
 * Builds the owner's drawer menu, which OwnerMainNewActivity hosts. onCreateView inflates the
 * layout and fills the header with the name, phone and ysname values from SharedPreferences. It
 * wires the exit button to a confirmation dialog that logs out, and maps navigation items to
 * screens. The header reads SharedPreferences each time the view is created, so it shows whatever
 * was saved last, such as the fname written by handleLogin.
 */
package com.rallaren.logistics.activity.home.owner;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.blacklist.BlackListActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilCardQRCodeActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilTransitionActivity;
import com.rallaren.logistics.activity.home.driver.sale.SalesSourceActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerCarListInfoActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerDriverListInfoActivity;
import com.rallaren.logistics.activity.my.SettingActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.view.MessageDialog;

public class OwnerMenuFragment extends Fragment {
    /**
     * Set to the hosting activity in onCreateView and used for every SharedPreferences lookup
     * here.
     */
    private Context context;
    private String sfFlag;
    private String userPhone;

    /**
     * Replaced with a new dialog on every exit tap. The listener below reaches the dialog through
     * this field.
     */
    MessageDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_owner_menu, container,
                false);
        TextView title = (TextView) view.findViewById(R.id.tv_name);
        TextView phone = (TextView) view.findViewById(R.id.tv_phone);
        ScrollView sv = ((ScrollView) view.findViewById(R.id.owner_sl));
        sv.smoothScrollTo(0, 10);

        // The phone shown comes from SharedPreferences, not from the activity's intent.
        sfFlag = SpUtils.getInstance(context).getString("sfflag");
        userPhone = SpUtils.getInstance(context).getString("userphone");

        TextView tvOwnerId = (TextView) view.findViewById(R.id.tv_owner_ysid);

        view.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog = new MessageDialog(getActivity());
                // An application window attached to the hosting activity needs no
                // SYSTEM_ALERT_WINDOW permission.
                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                confirmDialog.setTitleText("提示");
                confirmDialog.setContentText("您确定要退出吗?");
                confirmDialog.addPositiveButton("确定");
                confirmDialog.addNegativeButton("取消");
                // setCancelable(false), together with a key listener that consumes Back, leaves
                // the two buttons as the only way to close the dialog.
                confirmDialog.setCancelable(false);
                confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                confirmDialog.setListener(new MessageDialog.DialogActionListener() {
                    @Override
                    public void onPositiveClick() {
                        Logger.logDebugTagged("IMDebugApplication",
                                "车主退出登陆操作");
                        // startLogout is called with the activity and false, and the dialog is
                        // dismissed only after that call returns.
                        SysAppUtils.startLogout(getActivity(), false);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onNeutralClick() {

                    }
                });

                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });

        String name = SpUtils.getInstance(context).getString("fname");
        title.setText(name);
        phone.setText(userPhone);
        // The owner-id TextView shows the value saved under ysname.
        tvOwnerId.setText(SpUtils.getInstance(context).getString("ysname"));

        NavigationView vNavigation = (NavigationView) view.findViewById(R.id.vNavigation);
        vNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_car://我的车
                        // This menu item opens OwnerCarListInfoActivity, while the home grid's
                        // first tile opens OwnerCarListActivity.
                        OwnerCarListInfoActivity.start(getActivity());
                        break;
                    case R.id.menu_car_blacklist://车辆黑名单
                        BlackListActivity.start(getActivity());
                        break;
                    case R.id.menu_free_history://运费确认
                        WebViewActivity.startWebView(getActivity(), "运费确认", AppConstants.freightApplyMobileUrl);
                        break;
                    case R.id.menu_score://车辆评分
                        WebViewActivity.startWebView(getActivity(), "车辆评分", AppConstants.remarkMobileUrl);
                        break;
                    case R.id.menu_card://银行卡维护
                        WebViewActivity.startWebView(getActivity(), "银行卡维护", AppConstants.applyBankCardUrl);
                        break;
                    case R.id.menu_driver://我的司机
                        OwnerDriverListInfoActivity.launch(getActivity());
                        break;
                    case R.id.menu_goods://货源信息
                        SalesSourceActivity.start(getActivity());
                        break;
                    case R.id.menu_history_wb://运单记录
                        WebViewActivity.startWebView(getActivity(), "历史运单", AppConstants.yunDMobileUrl);
                        break;
                    case R.id.menu_refuel://扫码加油
                        OilCardQRCodeActivity.launch(getActivity());
                        break;
                    case R.id.menu_oil_card_recharge: // 油卡充值
                        OilTransitionActivity.launch(getActivity());
                        break;
                    case R.id.menu_setting:
                        SettingActivity.start2(getActivity());
                        break;
                }

                // Returning false tells NavigationView not to show the tapped item as selected.
                // Item ids with no case open nothing and return false as well.
                return false;
            }
        });
        return view;
    }
}

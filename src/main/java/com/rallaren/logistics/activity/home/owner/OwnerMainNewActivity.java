/*
 * Runs the owner's home screen: a sliding drawer menu, a three-column grid of six tiles, a monthly
 * freight figure and an unread badge. onCreate reads the login values that start() put in the
 * intent, subscribes to RxBus close commands, may show a notice dialog from SharedPreferences, and
 * builds the grid. Each onResume logs in again with the stored user type, phone and password. On a
 * 1001 reply, handleLogin saves counters and notice settings to SharedPreferences, refreshes the
 * fields and the badge, and rebuilds the grid. The notice settings saved there are what the next
 * onCreate reads.
 */
package com.rallaren.logistics.activity.home.owner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.blacklist.BlackListActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilCardQRCodeActivity;
import com.rallaren.logistics.activity.home.driver.sale.SalesSourceActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerDriverListInfoActivity;
import com.rallaren.logistics.activity.message.MessageListNewActivity;
import com.rallaren.logistics.activity.message.NoticeListActivity;
import com.rallaren.logistics.activity.my.OwnerPersonInfoActivity;
import com.rallaren.logistics.activity.my.SettingActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.OwnerHomeAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.LoginEntry;
import com.rallaren.logistics.retrofit.loader.LoginLoader;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.view.GridLayoutDividerItemDecoration;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.SimpleToolbar;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OwnerMainNewActivity extends BaseActivity {

    /**
     * Looked up by id in onCreate rather than bound by ButterKnife, so it is null until that
     * lookup. closeMenu, the toolbar listener and onKeyDown all use it.
     */
    private FlowingDrawer drawer;

    @BindView(R.id.simple_toolbar)
    SimpleToolbar simpleToolbar;
    @BindView(R.id.tv_month_total_freight)
    TextView tvMonthTotalFreight;

    /**
     * Holds the launch intent. onViewClicked later points this same object at WebViewActivity, so
     * the web screen gets every launch extra as well as its own.
     */
    private Intent intent;

    public static final int itemMargin = ThrottleUtils.nextSequence();

    /**
     * The "0" defaults last only until onCreate copies the extras. getStringExtra returns null for
     * an absent key, so a missing extra leaves null here. handleLogin overwrites these with server
     * values.
     */
    private String totalCar = "0";
    private String totalDriver = "0";

    /**
     * Parallel lists passed to OwnerHomeAdapter. Index i of titles and icons is tile i, and counts
     * lines up with the first three tiles only.
     */
    List titles;
    List counts;
    List icons;

    OwnerHomeAdapter homeAdapter;

    public String userPhone;

    public String ownerId;
    public String ysId;
    public String ssFlag;
    /**
     * Kept so onResume can repeat the login with the same credentials.
     */
    private String password;

    LoginLoader loginLoader;

    RxBus rxBus7;
    Disposable busSubscription;
    /**
     * Both start at 0 and are set only by handleLogin. blackFlag feeds the third grid count and
     * unreadCount feeds the badge.
     */
    public int blackFlag = 0;
    public int unreadCount = 0;
    /**
     * freightPaid is the text of tvMonthTotalFreight, set from the intent and again after each
     * successful login.
     */
    private String freightPaid = "0";
    private String freightUnpaid = "0";

    @BindView(R.id.owner_recycleview)
    MyRecyclerView ownerRecycleview;

    /**
     * 启动当前Activity的方法
     *
     * @param activity
     */
    public static void start(Activity activity, String ownerId, String userPhone,
                             String ysId, String ssFlag, String password, String totalCar,
                             String totalDriver, String freightPaid, String freightUnpaid) {
        // Every value travels as a String extra under a lowercase key, and onCreate reads the same
        // keys back. A key renamed on only one side yields null on the other.
        Intent intent = new Intent(activity, OwnerMainNewActivity.class);
        intent.putExtra("ownerid", ownerId);
        intent.putExtra("userphone", userPhone);
        intent.putExtra("ysid", ysId);
        intent.putExtra("ssflag", ssFlag);
        intent.putExtra("password", password);
        intent.putExtra("totalcar", totalCar);
        intent.putExtra("totaldriver", totalDriver);
        intent.putExtra("freightpaid", freightPaid);
        intent.putExtra("freightunpaid", freightUnpaid);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owner_main_new);
        // Binding must come before initToolbar and the setText calls below, which use the bound
        // simpleToolbar and tvMonthTotalFreight.
        ButterKnife.bind(this);
        initToolbar();

        initMenuFragment();

        getTitleBar().setVisibility(View.GONE);

        intent = getIntent();
        drawer = (FlowingDrawer) findViewById(R.id.drawerlayout);
        drawer.setTouchMode(1);

        intent = getIntent();
        rxBus7 = RxBus.getInstance();
        // CLOSE_MENU calls closeMenu, while CLOSE_SELF and CLOSE_ALL_ACTIVITY both
        // finish this screen. Other strings are ignored.
        busSubscription = rxBus7.subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.toString().equals("CLOSE_MENU")) {
                    closeMenu();

                } else if (s.toString().equals("CLOSE_SELF")) {
                    finish();

                } else if (s.toString().equals("CLOSE_ALL_ACTIVITY")) {
                    finish();
                }
            }
        });

        // Copies all nine extras. freightPaid is shown at once, so the figure appears before the
        // login refresh replaces it.
        if (intent != null) {
            ownerId = intent.getStringExtra("ownerid");
            userPhone = intent.getStringExtra("userphone");
            ysId = intent.getStringExtra("ysid");
            ssFlag = intent.getStringExtra("ssflag");
            password = intent.getStringExtra("password");
            totalCar = intent.getStringExtra("totalcar");
            totalDriver = intent.getStringExtra("totaldriver");
            freightPaid = intent.getStringExtra("freightpaid");
            freightUnpaid = intent.getStringExtra("freightunpaid");
            tvMonthTotalFreight.setText(freightPaid);

        }

        String newOwnerContent = "";
        String oldOwnerContent = "";

        // Notice settings written by an earlier handleLogin or showNoticeDialog.
        // showNoticeIfNeeded compares the ownerShowCount value with shownum, and compares
        // newownerfcontent with oldownerfcontent.
        String shownum = SpUtils.getInstance(OwnerMainNewActivity.this)
                .getString("shownum");
        String ftitle = SpUtils.getInstance(OwnerMainNewActivity.this)
                .getString("ftitle");
        newOwnerContent = SpUtils.getInstance(OwnerMainNewActivity.this)
                .getString("newownerfcontent");
        oldOwnerContent = SpUtils.getInstance(OwnerMainNewActivity.this)
                .getString("oldownerfcontent");
        String ftype = SpUtils.getInstance(OwnerMainNewActivity.this)
                .getString("ftype");
        String ownerShowCount = SpUtils.getInstance(OwnerMainNewActivity.this)
                .getString("ownerShowCount");

        // Both values must be non-empty numeric strings, because Integer.parseInt throws
        // NumberFormatException on anything else. Only ftype 1 with a shownum of 0 or more goes
        // on. A shownum of 0 passes here, but then no dialog appears, since the count is never
        // below 0 unless the stored value is negative.
        if (!TextUtils.isEmpty(shownum) && !TextUtils.isEmpty(ftype)) {
            if (Integer.parseInt(shownum) >= 0 && Integer.parseInt(ftype) == 1) {
                showNoticeIfNeeded(shownum, ftitle, newOwnerContent, oldOwnerContent, ownerShowCount);
            }
        }

        // Three columns, so the six tiles from initHomeGrid fill two rows.
        GridLayoutManager manager = new GridLayoutManager(OwnerMainNewActivity.this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        ownerRecycleview.setLayoutManager(manager);
        ownerRecycleview.addItemDecoration(new GridLayoutDividerItemDecoration(
                appContext, 0, 3, getResources()
                .getColor(R.color.background_certification)));
        initHomeGrid();
    }

    /**
     * Shared between showNoticeIfNeeded, which loads it, and showNoticeDialog, which increments it
     * and saves it under ownerShowCount.
     */
    int showCount = 0;

    private void showNoticeIfNeeded(String shownum, String ftitle,
                                    String newOwnerContent, String oldOwnerContent, String ownerShowCount) {
        if (TextUtils.isEmpty(ownerShowCount)) {
            showCount = 0;
        } else {
            showCount = Integer.parseInt(ownerShowCount);

        }

        // A notice text that differs from the old one restarts the count at 0, however often the
        // earlier text was shown.
        if (!newOwnerContent.equals(oldOwnerContent)) {
            showCount = 0;
        }

        // Example: shownum "3", a stored ownerShowCount of "2" and equal new and old content give
        // 2 < 3. The dialog appears and the saved count becomes 3. The next time, 3 < 3 fails and
        // nothing shows until the content differs again.
        if (showCount < Integer.parseInt(shownum)
                && !TextUtils.isEmpty(ftitle) && !TextUtils.isEmpty(newOwnerContent)) {
            showNoticeDialog(ftitle, newOwnerContent);
        }
        Logger.logDebugTagged(BaseUrlProvider.logTag,
                "--newownerfcontent--" + newOwnerContent
                        + "\n--oldownerfcontent--" + oldOwnerContent
                        + "\n--ownerShowCount--" + showCount
                        + "\n--shownum--" + shownum);

    }

    /**
     * Called for the RxBus CLOSE_MENU message. The visibility check leaves an already closed
     * drawer alone.
     */
    public void closeMenu() {
        if (drawer.isMenuVisible()) {
            drawer.closeMenu();
        }
    }

    private void showNoticeDialog(String title, String content) {
        // The count is increased and saved before the message is built. It is therefore stored
        // even when the decrypted text is empty and no dialog is shown.
        showCount++;

        AlertDialog.Builder dialog = new AlertDialog.Builder(
                OwnerMainNewActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialog.setTitle(title);

        SpUtils.getInstance(OwnerMainNewActivity.this).putString2(
                "ownerShowCount", showCount + "");

        // falls back to the raw content when decryption fails
        String str = content;

        try {
            // If decrypt returns an empty string, no message is set and str stays empty, which
            // also blocks the show() below.
            str = DecryptUtils.decrypt(content, 1);
            if (!TextUtils.isEmpty(str)) {
                dialog.setMessage(str);
            }
        } catch (Exception e) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "--decryptDoNet---"
                    + e.toString());
            dialog.setMessage(str);

            e.printStackTrace();

        }
        dialog.setNeutralButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // An empty str, whether it comes from decryption or from empty raw content, means the
        // dialog is built but never shown.
        if (!TextUtils.isEmpty(str)) {
            dialog.show();
        }
    }

    protected void initToolbar() {
        simpleToolbar.setMainTitle("敬业物流");
        // The right layout is hidden, so the rl_toolbar_right case below only runs if that layout
        // is made visible again.
        simpleToolbar.setRightLayoutVisible(View.GONE);
        simpleToolbar.setToolbarListener(new SimpleToolbar.ToolbarListener() {
            @Override
            public void onItemClick(View itemView) {
                switch (itemView.getId()) {
                    case R.id.iv_left:
                        // The left icon opens the drawer. Back or a CLOSE_MENU message closes it.
                        OwnerMainNewActivity.this.drawer.openMenu();
                        break;
                    case R.id.rl_toolbar_right:
                        MessageListNewActivity.start(OwnerMainNewActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initMenuFragment() {
        FragmentManager fm = getFragmentManager();
        // FragmentManager restores attached fragments when the activity is recreated. Looking one
        // up by container id first keeps a second menu from being added on top.
        OwnerMenuFragment mMenuFragment = (OwnerMenuFragment) fm
                .findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null) {
            mMenuFragment = new OwnerMenuFragment();
            fm.beginTransaction().add(R.id.id_container_menu, mMenuFragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {

            // Back on key-down never finishes this screen. It calls drawer.closeMenu() when drawer.isMenuVisible() is
            // true. Otherwise it sends the user to the launcher's home screen and leaves this task
            // behind.
            case KeyEvent.KEYCODE_BACK:
                // A Back event that is not ACTION_DOWN skips this block and misses its break. It
                // then falls through to default, where the superclass handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (drawer.isMenuVisible()) {
                        drawer.closeMenu();
                    } else {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addCategory(Intent.CATEGORY_HOME);
                        startActivity(i);
                    }
                    // Returning true marks the key-down as consumed, so the superclass never sees
                    // it.
                    result = true;
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, including right after onCreate, so the counts, badge
        // and grid are refreshed from the server each time. The device id, model and version name
        // are sent along with the credentials.
        requestLogin(ssFlag,
                userPhone,
                password,
                SysAppUtils.getDeviceId(appContext),
                SysAppUtils.getDeviceModel(),
                SysAppUtils.getVersionName(appContext));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps RxBus from calling closeMenu or finish on this instance after it is
        // destroyed.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        super.onDestroy();
    }

    private void initHomeGrid() {
        titles = new ArrayList<>();
        icons = new ArrayList<>();
        counts = new ArrayList<>();

        String[] titleStr = new String[]{
                "我的车辆",
                "我的司机",
                "车辆黑名单",
                "扫码加油",
                "运费确认",
                "历史运单"};

        // Only three counts: the car total, the driver total and blackFlag as text. They are
        // copied at this moment, which is why handleLogin calls this method again after updating
        // the fields.
        String[] arrString = new String[]{
                totalCar,
                totalDriver,
                blackFlag + ""};

        // The first three tiles use 0 in place of an icon resource. The last three carry mipmap
        // icons.
        Integer[] arrIcon = {
                0,
                0,
                0,
                R.mipmap.owner_icon_oil,
                R.mipmap.owner_icon_cost,
                R.mipmap.owner_icon_waybill
        };

        // Arrays.asList returns fixed-size lists backed by these arrays, so add or remove on
        // titles, counts or icons throws UnsupportedOperationException.
        titles = Arrays.asList(titleStr);
        counts = Arrays.asList(arrString);
        icons = Arrays.asList(arrIcon);

        // Each call makes and sets a new adapter, replacing the previous one and its listener.
        homeAdapter = new OwnerHomeAdapter(OwnerMainNewActivity.this, titles, counts, icons);
        ownerRecycleview.setAdapter(homeAdapter);

        homeAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemAction(View item, int position) {

            }

            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View itemView, int position) {
                // Positions follow the order of titleStr. They launch, in turn,
                // OwnerCarListActivity, OwnerDriverListInfoActivity, BlackListActivity,
                // OilCardQRCodeActivity and two WebViewActivity pages. Any other position does
                // nothing.
                switch (position) {
                    case 0:
                        OwnerCarListActivity.start(OwnerMainNewActivity.this);
                        break;
                    case 1:
                        OwnerDriverListInfoActivity.launch(OwnerMainNewActivity.this);
                        break;
                    case 2:
                        BlackListActivity.start(OwnerMainNewActivity.this);
                        break;
                    case 3:
                        OilCardQRCodeActivity.launch(OwnerMainNewActivity.this);
                        break;
                    case 4:
                        WebViewActivity.startWebView(OwnerMainNewActivity.this,
                                "运费结算", AppConstants.freightApplyMobileUrl);
                        break;
                    case 5:
                        WebViewActivity.startWebView(OwnerMainNewActivity.this,
                                "运单查询", AppConstants.yunDMobileUrl);
                        break;
                }
            }
        });
    }

    @OnClick({
            R.id.rl_tab_notice,
            R.id.rl_tab_home,
            R.id.rl_tab_message,
            R.id.rl_tab_setting,
            R.id.rl_tab_goods,
            R.id.tv_month_total_freight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_notice:
                NoticeListActivity.start(OwnerMainNewActivity.this);
                break;
            case R.id.rl_tab_home:
                break;
            case R.id.rl_tab_message:
                OwnerPersonInfoActivity.start(OwnerMainNewActivity.this);
                break;
            case R.id.rl_tab_setting:
                SettingActivity.start2(OwnerMainNewActivity.this);
                break;
            case R.id.rl_tab_goods:
                SalesSourceActivity.start(OwnerMainNewActivity.this);
                break;
            case R.id.tv_month_total_freight:
                // Repeated taps reuse the same intent and overwrite title and routeUrl with the
                // same values. Request code 1 tags this launch.
                intent.setClass(OwnerMainNewActivity.this, WebViewActivity.class);
                intent.putExtra("title", "运费历史查询");
                intent.putExtra("routeUrl", AppConstants.freightSettleUrl);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Unread-message badge. handleLogin shows it with the count when the count is above 0 and
     * hides it otherwise. A failed login also hides it.
     */
    @BindView(R.id.tv_unread_notice)
    TextView tvUnreadNotice;

    private void requestLogin(String userType, String userName, String password, String deviceId,
                              String deviceModel, String appVersion) {
        // Each call creates a new LoginLoader, pointed at RetrofitManager's register URL.
        loginLoader = new LoginLoader(OwnerMainNewActivity.this, RetrofitManager.getInstance()
                .getRegisterUrl());
        loginLoader.userLogin(userType, userName, password, deviceId, deviceModel, appVersion)
                .subscribe(new BaseObserver(OwnerMainNewActivity.this, false, 0) {
                    @Override
                    public void onNext(Object value) {
                        // The cast expects the login stream to emit a LoginEntry. Any other type
                        // throws ClassCastException.
                        handleLogin((LoginEntry) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the badge is hidden so it does not keep a
                        // count from an earlier login.
                        super.onError(e);

                        tvUnreadNotice.setVisibility(View.GONE);
                    }
                });
    }

    public void handleLogin(LoginEntry value) {
        Logger.logDebugTagged(BaseUrlProvider.logTag, "----value.ret-----"
                + value.ret);

        // Only ret "1001" is acted on. Any other code, or an empty one, leaves every field,
        // preference and view unchanged.
        if (!TextUtils.isEmpty(value.ret) && value.ret.equals("1001")) {
            // These SharedPreferences writes are read back elsewhere: shownum and ftype by
            // onCreate's notice check, and fname by OwnerMenuFragment's header.
            SpUtils.getInstance(appContext).putInt2("unreadnum", value.unreadnum);
            SpUtils.getInstance(appContext).putInt2("unreadnumnotice", value.unreadnumnotice);
            SpUtils.getInstance(appContext).putInt2("unreadnumlc", value.unreadnumlc);
            SpUtils.getInstance(appContext).putString2("fname", value.name);

            SpUtils
                    .getInstance(appContext)
                    .putString2("shownum", value.shownum);
            SpUtils.getInstance(appContext).putString2("ftype", value.ftype);

            try {
                // unreadCount is read back from the value just stored. If that read or the
                // blackflag copy throws, both counts fall back to 0.
                unreadCount = SpUtils.getInstance(appContext).getInt("unreadnum");
                blackFlag = value.blackflag;
            } catch (Exception e) {
                blackFlag = 0;
                unreadCount = 0;
            }

            // Server values replace the launch extras before initHomeGrid runs, since the grid
            // copies the counts when it is built.
            totalCar = value.totalcar;
            totalDriver = value.totaldriver;
            freightPaid = value.freightpaid;
            freightUnpaid = value.freightunpaid;
            tvMonthTotalFreight.setText(freightPaid);

            // Example: an unreadnum of 5 shows "5" on the badge, while 0 or a negative value hides
            // it.
            if (unreadCount > 0) {
                tvUnreadNotice.setText(unreadCount + "");
                tvUnreadNotice.setVisibility(View.VISIBLE);
            } else {
                tvUnreadNotice.setVisibility(View.GONE);
            }

            initHomeGrid();

        }
    }

}

/*
 * Hosts the cargo owner's home screen: a drawer menu fragment, a car-list fragment in the content
 * frame, and a toolbar whose left button opens the drawer. onCreate reads the owner details from
 * the launch intent. It may also show a notice dialog from values in preferences, limited to a
 * stored number of showings. It also subscribes to a string bus so other screens can close the
 * drawer or finish this activity, and that subscription is disposed in onDestroy.
 */
package com.rallaren.logistics.activity.home.owner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.message.MessageListNewActivity;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.SimpleToolbar;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

public class OwnerMainActivity extends BaseActivity {
  /**
   * These four fields are filled in onCreate from the extras that start puts in the intent, and
   * they stay null if the activity is opened without them.
   */
  public String ysId;

  public String ssFlag;

  public String userPhone;

  public String ownerId;

  /**
   * How many times the current notice has been shown. It is loaded from the "ownerShowCount"
   * preference, raised by one per dialog and written back.
   */
  int showCount = 0;

  private OwnerCarListFragment carListFragment;

  private Intent intent;

  private FragmentManager fragmentManager;

  private FragmentTransaction transaction;

  private FlowingDrawer drawer;

  @BindView(R.id.fl_owner_content)
  FrameLayout ownerContent;

  @BindView(R.id.simple_toolbar)
  SimpleToolbar simpleToolbar;

  public static final int defaultFlag = ThrottleUtils.nextSequence();

  /**
   * The extra keys here must match the ones read in onCreate, so a key change has to be made on
   * both sides.
   */
  public static void start(Activity activity, String ownerId, String userPhone, String ysId, String ssFlag) {
    Intent intent = new Intent(activity, OwnerMainActivity.class);
    intent.putExtra("ownerid", ownerId);
    intent.putExtra("userphone", userPhone);
    intent.putExtra("ysid", ysId);
    intent.putExtra("ssflag", ssFlag);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_owner_main);
    ButterKnife.bind(this);
    initToolbar();
    // 初始化menu的fragment
    initMenuFragment();

    intent = getIntent();

    getTitleBar().setVisibility(View.GONE);
    // 初始化抽屉的内容
    drawer = (FlowingDrawer) findViewById(R.id.drawerlayout);
    drawer.setTouchMode(1);
    intent = getIntent();
    rxBus6 = RxBus.getInstance();
    // Bus messages: "CLOSE_MENU" calls closeMenu, while "CLOSE_SELF" and
    // "CLOSE_ALL_ACTIVITY" both finish this screen.
    busSubscription = rxBus6.subscribe(String.class, new io.reactivex.functions.Consumer() {
      @Override
      public void accept(final Object o) {
        if (o.toString().equals("CLOSE_MENU")) {
          closeMenu();
        } else if (o.toString().equals("CLOSE_SELF")) {
          finish();
        } else if (o.toString().equals("CLOSE_ALL_ACTIVITY")) {
          finish();
        }
      }
    });
    // ftype must be 1 and shownum must parse to zero or more for the notice to be checked. A
    // non-numeric value in either preference makes parseInt throw.
    if (intent != null) {
      ownerId = intent.getStringExtra("ownerid");
      userPhone = intent.getStringExtra("userphone");
      ysId = intent.getStringExtra("ysid");
      ssFlag = intent.getStringExtra("ssflag");
    }
    String shownum = SpUtils.getInstance(this).getString("shownum");
    String ftitle = SpUtils.getInstance(this).getString("ftitle");
    String newcontent = SpUtils.getInstance(this).getString("newownerfcontent");
    String oldcontent = SpUtils.getInstance(this).getString("oldownerfcontent");
    String ftype = SpUtils.getInstance(this).getString("ftype");
    String ownershowcount = SpUtils.getInstance(this).getString("ownerShowCount");
    if (!TextUtils.isEmpty(shownum) && !TextUtils.isEmpty(ftype)) {
      if (Integer.parseInt(shownum) >= 0 && Integer.parseInt(ftype) == 1) {
        showNoticeIfNeeded(shownum, ftitle, newcontent, oldcontent, ownershowcount);
      }
      Logger.logDebugTagged(BaseUrlProvider.logTag, "--newownerfcontent--" + newcontent + "\n" + "--oldownerfcontent--" + oldcontent);
      Logger.logDebugTagged(BaseUrlProvider.logTag, "--ownerShowCount--" + showCount + "\n" + "--shownum--" + shownum + "\n" + "--Integer.parseInt(ftype)--" + Integer.parseInt(ftype));
    }
    // carListFragment is assigned only here, so on a new instance it is still null and the replace
    // branch runs. commitAllowingStateLoss commits even after state has been saved, where commit
    // would throw.
    fragmentManager = getFragmentManager();
    transaction = fragmentManager.beginTransaction();
    if (carListFragment == null) {
      carListFragment = new OwnerCarListFragment();
      transaction.replace(R.id.fl_owner_content, carListFragment);
    } else {
      transaction.show(carListFragment);
    }
    transaction.commitAllowingStateLoss();
  }

  /**
   * Kept so onDestroy can dispose it; otherwise the bus would keep calling closeMenu or finish on
   * a destroyed activity.
   */
  io.reactivex.disposables.Disposable busSubscription;

  RxBus rxBus6;

  /**
   * Example: stored count "2" and shownum "3" with unchanged content gives 2 < 3, so the dialog
   * shows and the count becomes 3. On the next launch 3 < 3 fails and nothing shows. If newcontent
   * differs from oldcontent the count restarts at 0, so new text gets a full set of showings.
   */
  private void showNoticeIfNeeded(String shownum, String ftitle, String newcontent, String oldcontent, String ownershowcount) {
    if (TextUtils.isEmpty(ownershowcount)) {
      showCount = 0;
    } else {
      showCount = Integer.parseInt((ownershowcount));
    }
    if (!newcontent.equals(oldcontent)) {// 当不相同的时候 将次数置为0
      showCount = 0;
    }
    if (showCount < Integer.parseInt((shownum)) && !TextUtils.isEmpty(ftitle) && !TextUtils.isEmpty(newcontent)) {
      showNoticeDialog(ftitle, newcontent);
    }
  }

  /**
   * Closes the drawer only when it is open, so a "CLOSE_MENU" bus message while it is closed does
   * nothing.
   */
  public void closeMenu() {
    if (drawer.isMenuVisible()) {
      drawer.closeMenu();
    }
  }

  private void showNoticeDialog(String ftitle, String newcontent) {
    // The count is raised and saved before the content is loaded, so a showing counts even when
    // decryption fails.
    showCount++;
    AlertDialog.Builder addDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
    addDialog.setTitle(ftitle);

    View view = View.inflate(this, R.layout.dialog_webview, null);
    addDialog.setView(view);
    addDialog.setCancelable(true);
    RelativeLayout dialogLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
    WebView notice = (WebView) view.findViewById(R.id.wb_notice);
    notice.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
    notice.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

    SpUtils.getInstance(this).putString2("ownerShowCount", "" + showCount);
    try {
      // If decrypt throws, newcontent still holds the stored value, and the catch block loads that
      // text into the page instead.
      newcontent = DecryptUtils.decrypt(newcontent, 1);
      if (!TextUtils.isEmpty(newcontent)) {
        notice.getSettings().setDomStorageEnabled(true);

        notice.setWebChromeClient(new android.webkit.WebChromeClient());
        notice.loadDataWithBaseURL(null, newcontent, "text/html", "utf-8", null);
      }
    } catch (Exception e) {
      Logger.logDebugTagged(BaseUrlProvider.logTag, "--decryptDoNet---" + e.toString());
      notice.getSettings().setDomStorageEnabled(true);
      notice.setWebChromeClient(new android.webkit.WebChromeClient());
      notice.loadDataWithBaseURL(null, newcontent, "text/html", "utf-8", null);
      e.printStackTrace();
    }

    addDialog.setNeutralButton("知道了", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    addDialog.create().show();
    // The cast needs dialogLayout's parent to hand out FrameLayout.LayoutParams, or it throws
    // ClassCastException.
    ViewGroup.LayoutParams dialogParams = dialogLayout.getLayoutParams();
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogParams;
    Logger.logDebugTagged("IMDebugApplication", "----屏幕高度----" + BaseActivity.getScreenHeight(this));
    Logger.logDebugTagged("IMDebugApplication", "----屏幕宽度----" + BaseActivity.getScreenWidth(this));
    // 消息的高度分情况，横屏的时候，高度设置为屏幕高度/4*3，在竖屏的时候，高度设置为屏幕宽度/4*3.
    if (BaseActivity.getScreenHeight(this) > BaseActivity.getScreenWidth(this)) {
      layoutParams.height = BaseActivity.getScreenWidth(this) / 4 * 3;
      Logger.logDebugTagged("IMDebugApplication", "--竖屏--消息高度----" + layoutParams.height);
    } else {
      layoutParams.height = BaseActivity.getScreenHeight(this) / 4 * 3;
      Logger.logDebugTagged("IMDebugApplication", "--横屏--消息高度----" + layoutParams.height);
    }
    dialogLayout.setLayoutParams(layoutParams);

  }

  /**
   * The right-hand toolbar area is hidden here, so only the left icon, which opens the drawer, is
   * visible at start. The rl_toolbar_right case opens the message list only once that area is
   * shown.
   */
  protected void initToolbar() {
    simpleToolbar.setMainTitle("示例货运");
    simpleToolbar.setRightLayoutVisible(View.GONE);
    simpleToolbar.setToolbarListener(new SimpleToolbar.ToolbarListener() {
      @Override
      public void onItemClick(View view) {
        switch (view.getId()) {
          case R.id.iv_left: {
            drawer.openMenu();
            break;
          }
          case R.id.rl_toolbar_right:
            MessageListNewActivity.start(OwnerMainActivity.this);
            break;
        }
      }
    });
  }

  private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
      String string = "";
      switch (menuItem.getItemId()) {
        case R.id.action_message:
          string += "Click edit";
          break;
      }

      if (!string.equals("")) {
        ToastUtils.showToastThrottled(OwnerMainActivity.this, string);
      }

      return true;
    }
  };

  // 初始化下拉菜单的fragment
  private void initMenuFragment() {
    // Looking the fragment up first means that if one is already in the container, a second copy
    // is not added on top of it.
    FragmentManager fm = getFragmentManager();
    OwnerMenuFragment menuFragment = (OwnerMenuFragment) fm.findFragmentById(R.id.id_container_menu);
    if (menuFragment == null) {
      menuFragment = new OwnerMenuFragment();
      fm.beginTransaction().add(R.id.id_container_menu, menuFragment).commit();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean isKeyDown = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // Back is always consumed here. When drawer.isMenuVisible() holds it calls drawer.closeMenu(); otherwise it
      // opens the launcher home screen rather than finishing this activity.
      if (drawer.isMenuVisible()) {
        drawer.closeMenu();
      } else {
        Intent backIntent = new Intent("android.intent.action.MAIN");
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.addCategory("android.intent.category.HOME");
        startActivity(backIntent);
      }
      isKeyDown = true;
    } else {
      // Any other key, or Back on key-up, falls through to the default handling.
      isKeyDown = super.onKeyDown(keyCode, event);
    }
    return isKeyDown;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // The subscription is checked for null and disposed before the superclass teardown, so no bus
    // message reaches the activity while it is being destroyed.
    if (busSubscription != null && !busSubscription.isDisposed()) {
      busSubscription.dispose();
    }
    super.onDestroy();
  }
}

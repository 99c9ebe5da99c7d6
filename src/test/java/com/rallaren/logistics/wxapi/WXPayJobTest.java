package com.rallaren.logistics.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilTransitionActivity;
import com.rallaren.logistics.activity.home.owner.OwnerHomeJobTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top up by WeChat Pay; with no WeChat app here nothing is paid. */
public class WXPayJobTest extends JobTest {

    @Test
    public void weChatTopUpStaysUnpaid() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(R.id.menu_oil_card_recharge, 0);
        OilTransitionActivity hub = startedActivity(home, OilTransitionActivity.class);
        tap(hub.findViewById(R.id.ll_wx_pay));
        // The pay screen is built from the intent the hub started, and its controller is kept so
        // that new intents can be delivered later.
        ActivityController<WXPayEntryActivity> screen =
                Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        WXPayEntryActivity pay = screen.get();
        EditText amount = pay.findViewById(R.id.pay_sum_show);

        // Empty, non-numeric and 0.001 amounts are each refused with a toast, and 0.001 fails the
        // same check as abc.
        tap(pay.findViewById(R.id.go_pay_btn));
        assertEquals("请输入支付金额", lastToast());
        amount.setText("abc");
        tap(pay.findViewById(R.id.go_pay_btn));
        assertEquals("请输入正确的支付金额", lastToast());
        amount.setText("0.001");
        tap(pay.findViewById(R.id.go_pay_btn));
        assertEquals("请输入正确的支付金额", lastToast());

        amount.setText("200");
        ((EditText) pay.findViewById(R.id.note_show)).setText("油费&过路费");
        tap(pay.findViewById(R.id.go_pay_btn));
        assertEquals("获取订单中...", lastToast());
        final List<Map<String, Object>> orders = StandInServer.store().rows("orders");
        // The answer must reach the screen too, not only the server's store: WeChat is asked only then.
        waitUntil(() -> orders.size() == 1 && OwnerHomeJobTest.field(pay, "order") != null);
        Map<String, Object> order = orders.get(0);
        assertEquals("200", order.get("totalfee"));
        assertEquals("油费&过路费", order.get("remark"));
        assertEquals("1", order.get("payType"));
        assertEquals(DRIVER, order.get("telephone"));
        // carnum is not entered on this screen; it comes with the logged-in driver.
        assertEquals("冀A12345", order.get("carnum"));

        // WeChat answers through this screen, which the manifest keeps single on top, so the answer
        // reaches the instance that holds the order.
        ActivityInfo info = app().getPackageManager().getActivityInfo(new ComponentName(app(), WXPayEntryActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // newIntent reaches the existing instance, as singleTop does, and a user-cancel code shows
        // failure at once.
        screen.newIntent(weChatAnswer(payResp(BaseResp.ErrCode.ERR_USER_CANCEL), WXPayEntryActivity.class));
        assertEquals("支付失败！", lastToast());
        // Even an answer that claims success is checked with the server, which knows it unpaid.
        screen.newIntent(weChatAnswer(payResp(BaseResp.ErrCode.ERR_OK), WXPayEntryActivity.class));
        // A success code leads to a server query; the order reads as unpaid, which toasts and
        // finishes the screen.
        waitUntil(() -> pay.isFinishing());
        assertEquals("订单未支付", lastToast());
        assertEquals("0", order.get("paid"));
    }

    @Test
    public void weChatLoginAnswerClosesItsScreen() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer(resp, WXEntryActivity.class)).setup().get();
        // The login entry screen finishes after handling this cancelled answer.
        assertTrue(entry.isFinishing());
    }

    /**
     * Only errCode is set; every other field keeps its default.
     */
    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    /** A result as the WeChat app sends it back to the app's entry screen. */
    private static Intent weChatAnswer(BaseResp resp, Class<?> target) {
        Bundle bundle = new Bundle();
        // The response fills the bundle the way the SDK serializes it, and the token key is added
        // alongside.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = target.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts the target activity; the application shadow records that intent instead of
        // launching it.
        MMessageActV2.send(app(), args);
        Intent answer = shadowOf(app()).getNextStartedActivity();
        // Confirms that the SDK resolved the message to the intended screen before the intent is
        // returned.
        assertTrue(answer.getComponent().getClassName().equals(target.getName()));
        return answer;
    }
}

package com.rallaren.logistics.activity.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message inbox, notices. */
public class MessageJobTest extends JobTest {

    /** The driver home's message icon opens the inbox; paging, also after a pull-down refresh, delete one, clear all. */
    @Test
    public void inboxPagesDeletesOneAndClearsAll() throws Exception {
        for (int i = 10; i < 22; i++) {   // 3 seeded + 12 = 15 messages: two pages of 10
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pid", String.valueOf(i));
            m.put("phone", DRIVER);
            m.put("flag", "1");
            m.put("ptype", "1");
            m.put("palert", "消息" + i);
            m.put("pdatetime", "2023-11-" + i + " 08:00:00");
            StandInServer.store().rows("messages").add(m);
        }
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        tap(home.findViewById(R.id.rl_toolbar_right));
        final MessageListNewActivity inbox = startedActivity(home, MessageListNewActivity.class);
        final ListView list = (ListView) inbox.findViewById(R.id.lv_message);
        waitUntil(() -> list.getCount() == 10);
        assertTrue(texts(list).startsWith("1\n您有新的运单请及时查看\n2024-01-02 08:00:00\n"));

        // scroll to the end, pull the list up past it: the next page is appended
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(inbox.findViewById(R.id.refresh_view), -600);
        waitUntil(() -> list.getCount() == 15);
        assertEquals("1\n消息10\n2023-11-10 08:00:00\n", row(list, 14));

        // pull down at the top: back to the first page; pull up at the end again: the next page again
        // (each result shows a second, then the header or footer slides back)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitUntil(() -> list.getTop() == 0);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(inbox.findViewById(R.id.refresh_view), 600);
        waitUntil(() -> list.getCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitUntil(() -> list.getTop() == 0);
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(inbox.findViewById(R.id.refresh_view), -600);
        waitUntil(() -> texts(inbox.findViewById(R.id.loadmore_view)).contains("加载成功"));
        assertEquals(15, list.getCount());
        assertEquals("1\n消息10\n2023-11-10 08:00:00\n", row(list, 14));

        // long press the first message, confirm: it is gone on screen and on the server
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要删除该条消息吗？"));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> list.getCount() == 14);
        assertEquals("删除成功", lastToast());
        assertEquals(null, StandInServer.store().find("messages", "pid", "1"));
        assertTrue(row(list, 0).startsWith("3\n您的油卡余额不足500元\n"));

        // title action 全部清空, confirm: the list empties
        tap(withText(inbox.getWindow().getDecorView(), "全部清空"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要清空全部消息吗？"));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> inbox.findViewById(R.id.empty_message).isShown());
        assertFalse(list.isShown());
        assertTrue(texts(inbox.findViewById(R.id.empty_message)).contains("暂无消息"));
        assertTrue(StandInServer.store().where("messages", "phone", DRIVER).isEmpty());
    }

    /** The older inbox screen (nothing starts it; the host does): lists the inbox, deletes one. */
    @Test
    public void olderInboxListsAndDeletesOne() throws Exception {
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        final MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) inbox.findViewById(R.id.messagelist);
        waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the dialog is drawn
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要删除该条消息吗？"));
        tap(withText(dialog.getWindow().getDecorView(), "确认"));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, StandInServer.store().where("messages", "phone", DRIVER).size());
    }

    /**
     * The home's notice tab opens the notice list; a notice's content screen (which nothing in
     * the app starts) is started by the host with the extras it reads.
     */
    @Test
    public void noticeTabListsAndNoticeContentShows() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        tap(home.findViewById(R.id.rl_tab_notice));
        final NoticeListActivity notices = startedActivity(home, NoticeListActivity.class);
        waitUntil(() -> texts(notices.findViewById(R.id.noticelistparent)).contains("您有新的运单请及时查看"));
        assertTrue(texts(notices.getWindow().getDecorView()).contains("公告通知"));

        Intent intent = new Intent(app(), NoticeContentActivity.class).putExtra("pid", "1")
                .putExtra("ptype", 1).putExtra("isRead", "0").putExtra("position", "0");
        final NoticeContentActivity content = Robolectric.buildActivity(NoticeContentActivity.class, intent).setup().get();
        final TextView title = (TextView) content.findViewById(R.id.notice_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("公告通知\n春节期间排队安排\n物流部\n2024-01-02 09:00:00\n", texts(content.getWindow().getDecorView()));
        WebView page = (WebView) content.findViewById(R.id.wb_notice_content);
        assertEquals("<p>春节期间厂区排队时间调整为每日7点至17点。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("1", StandInServer.store().where("noticereads", "phone", DRIVER).get(0).get("pid"));
    }

    /** A finger drag by dy pixels over the view, as the host delivers it. */
    static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

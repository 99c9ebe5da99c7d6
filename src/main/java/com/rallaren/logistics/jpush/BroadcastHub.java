/*
 * Keeps an in-process registry of BroadcastReceivers and delivers queued broadcasts to them on the
 * main thread. registerReceiver indexes each filter two ways: by receiver, and by each action the
 * filter lists. When the main-thread Handler gets message code 1, dispatchPending drains
 * pendingBroadcasts and calls onReceive for every record attached to each entry. A single monitor,
 * the receiverFilters map, guards both maps and the queue, while a separate static lock guards
 * only the lazily created singleton.
 */
package com.rallaren.logistics.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广播中枢（供同进程各个模块通信使用）
 *
 */
public final class BroadcastHub {

    private static final Object lock = new Object();
    private static BroadcastHub instance;
    // 每个 BroadcastReceiver 注册过的 IntentFilter
    private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receiverFilters = new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>();
    // 按 Action 分组的接收记录
    private final HashMap<String, ArrayList<ReceiverRecord>> actionReceivers = new HashMap<String, ArrayList<ReceiverRecord>>();
    // 等待分发的广播队列，在主线程中依次取出并分发
    private final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<PendingBroadcast>();
    /**
     * Always the application context, and it is the context handed to every onReceive call.
     */
    private final Context context;
    private final Handler handler;

    private BroadcastHub(final Context context) {
        this.context = context;
        // Bound to the main looper, so dispatchPending runs on the main thread whichever thread
        // sends the message.
        this.handler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        BroadcastHub.this.dispatchPending();
                        break;
                    }
                    // Any code other than 1 goes to the base Handler, which does nothing with it.
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * 获取实例
     *
     * @param context 上下文，内部使用其 ApplicationContext
     */
    public static BroadcastHub getInstance(Context context) {

        // Serialises first use so two threads cannot each build an instance; the first caller's
        // context is kept and later contexts are ignored.
        synchronized (lock) {

            if (instance == null)
                instance = new BroadcastHub(context.getApplicationContext());

            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {

        final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receiverFilters = this.receiverFilters;
        synchronized (receiverFilters) {

            // One record is shared by every action list this filter joins, so a filter with
            // actions A and B puts the same object under both keys.
            final ReceiverRecord receiverRecord = new ReceiverRecord(filter, receiver);
            ArrayList<IntentFilter> list = receiverFilters.get(receiver);

            if (list == null) {
                list = new ArrayList<IntentFilter>(1);
                receiverFilters.put(receiver, list);
            }

            // Nothing checks for duplicates: registering the same receiver and filter twice stores
            // them twice, and the receiver is then called twice per matching broadcast.
            list.add(filter);

            // A filter with no actions is still stored under its receiver but joins no action
            // list.
            for (int i = 0; i < filter.countActions(); ++i) {

                String action = filter.getAction(i);
                ArrayList<ReceiverRecord> records = actionReceivers.get(action);

                if (records == null) {
                    records = new ArrayList<ReceiverRecord>(1);
                    actionReceivers.put(action, records);
                }

                records.add(receiverRecord);
            }
        }
    }

    private void dispatchPending() {

        Intent intent;
        ArrayList<ReceiverRecord> receiverList;

        // Repeats until the queue is empty, so broadcasts queued while receivers were running are
        // delivered in the same pass.
        for (; ; ) {

            final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receiverFilters = this.receiverFilters;
            final PendingBroadcast list[];
            synchronized (receiverFilters) {

                final int size = pendingBroadcasts.size();
                if (size <= 0) {
                    return;
                }

                list = new PendingBroadcast[size];
                pendingBroadcasts.toArray(list);
                // Clearing while still holding the lock makes each queued broadcast leave the
                // queue exactly once.
                pendingBroadcasts.clear();
            }

            // Receivers run after the lock is released, so other threads can register or queue
            // while onReceive is running.
            for (int i = 0; i < list.length; i++) {

                intent = list[i].intent;
                receiverList = list[i].receivers;

                for (int j = 0; j < receiverList.size(); ++j) {
                    final ReceiverRecord receiverRecord = receiverList.get(j);
                    // If onReceive throws, the exception leaves this method and the rest of the
                    // snapshot is not delivered, because the queue was already cleared.
                    receiverRecord.receiver.onReceive(this.context, intent);
                }
            }
        }
    }

    /**
     * Pairs an intent with the list of records it is to be delivered to.
     */
    private static class PendingBroadcast {

        Intent intent;
        ArrayList<ReceiverRecord> receivers;

        PendingBroadcast() {
        }
    }

    private static class ReceiverRecord {

        final IntentFilter filter;
        final BroadcastReceiver receiver;

        ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }

        @Override
        public String toString() {

            // Produces text such as "Receiver{<receiver> filter=<filter>}", using each object's
            // own toString.
            final StringBuilder builder = new StringBuilder(128);
            builder.append("Receiver{");
            builder.append(this.receiver);
            builder.append(" filter=");
            builder.append(this.filter);
            builder.append("}");
            return builder.toString();
        }
    }
}

/*
 * Hands out increasing request codes from 100, and rejects app-wide clicks under one second apart.
 */
package com.rallaren.logistics.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求码生成与防重复点击
 */
public class ThrottleUtils {

    private static final AtomicInteger sequence = new AtomicInteger(100);
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /** 每次返回一个新的请求码 */
    public static int nextSequence() {
        return sequence.getAndIncrement();
    }

    /** 距上次有效点击已过足够时间时返回 true */
    public static synchronized boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        // A rejected click keeps the old time: clicks at t, t+500 and t+1000 ms give true, false,
        // true.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}

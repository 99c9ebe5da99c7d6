package com.rallaren.logistics.retrofit;

import io.reactivex.d_2;

public class SchedulerHelper {

    /**
     * Every request stream goes through here, so all share the same three chained calls in this
     * order.
     */
    protected <T> d_2<T> observe(d_2<T> upstream) {
        return upstream.b(io.reactivex.d.a_2.a()).c(io.reactivex.d.a_2.a()).a(io.reactivex.a.b.a_2.a());
    }
}

/*
 * Applies common threading to a request Observable: subscription and disposal run on the IO
 * scheduler, and results arrive on the Android main thread.
 */
package com.rallaren.logistics.retrofit;

import io.reactivex.Observable;

public class SchedulerHelper {

    protected <T> Observable<T> observe(Observable<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}

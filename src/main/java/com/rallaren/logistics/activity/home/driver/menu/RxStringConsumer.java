package com.rallaren.logistics.activity.home.driver.menu;

import io.reactivex.functions.Consumer;

/**
 * String events on the bus for the loading-check screen. "CommitLoadingActivity_CLOSE_SELF"
 * closes it, like the CLOSE_SELF events of the other driver screens; other strings are ignored.
 */
class RxStringConsumer implements Consumer {
    private final CommitLoadingActivity activity;

    RxStringConsumer(CommitLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object event) {
        if (event.toString().equals("CommitLoadingActivity_CLOSE_SELF")) {
            activity.finish();
        }
    }
}

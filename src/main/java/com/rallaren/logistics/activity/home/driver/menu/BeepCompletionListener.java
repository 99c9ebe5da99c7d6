package com.rallaren.logistics.activity.home.driver.menu;

import android.media.MediaPlayer;

/**
 * Rewinds the beep when it has played, so the next scan can play it again.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ScanActivity activity;

    BeepCompletionListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}

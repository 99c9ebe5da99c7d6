/*
 * Callback run by GallerySnapHelper on each fling calculation, before it sets the target position.
 */
package com.rallaren.logistics.view.snap;

public interface OnSnapPositionListener<T> {
    void onPositionChanged();
}

package com.library.wheel;

/**
 * 滚轮当前项变化监听
 */
public interface OnWheelChangedListener {
    /**
     * Fires after getCurrentItem already returns newValue, and only when the two values differ.
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}

package com.library.wheel.adapter;

/**
 * 滚轮数据
 */
public interface WheelViewAdapter {
    /**
     * WheelView calls this on every measure, draw and scroll step.
     */
    int getItemsCount();

    /**
     * 超出范围时返回 null
     */
    CharSequence getItemText(int index);
}

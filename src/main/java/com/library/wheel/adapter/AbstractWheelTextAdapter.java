package com.library.wheel.adapter;

import android.content.Context;

/**
 * 文字滚轮适配器，子类提供文字和数量
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context mContext;

    /**
     * Stores the context for subclasses; they supply only the item texts and the count.
     */
    protected AbstractWheelTextAdapter(Context context) {
        mContext = context;
    }

    @Override
    public abstract CharSequence getItemText(int index);

    @Override
    public abstract int getItemsCount();
}

package com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度撑开显示全部条目（放在 ScrollView 中使用）
 */
public class RGridView extends GridView {

    public RGridView(Context context) {
        super(context);
    }

    public RGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This huge AT_MOST height lets every row be measured, so the grid never scrolls itself.
        // It is shifted right by two because MeasureSpec keeps the mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

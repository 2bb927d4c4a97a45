package com.library.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.library.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示若干行文字，中间一行为当前项；上下拖动、快速滑动或点击某行可切换当前项
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final float TEXT_SIZE_SP = 16f;
    /**
     * Row height is 2.5 times the text size in pixels. 16sp at a scaled density of 2 gives 32 px
     * text and 80 px rows.
     */
    private static final float ITEM_HEIGHT_RATIO = 2.5f;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int ITEM_TEXT_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final Paint mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private int mItemHeight;

    // 拖动中当前项相对中心的偏移（像素，向下为正）
    private int mScrollingOffset;
    private float mLastY;
    private float mDownY;
    private int mLastScrollY;
    private VelocityTracker mVelocityTracker;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mItemPaint.setTextSize(textSize);
        mItemPaint.setColor(ITEM_TEXT_COLOR);
        mItemPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(textSize);
        mCurrentPaint.setColor(CURRENT_TEXT_COLOR);
        mCurrentPaint.setFakeBoldText(true);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(LINE_COLOR);
        // At least 1, so the divisions by mItemHeight in doScroll and onTouchEvent never divide by
        // zero.
        mItemHeight = Math.max(1, (int) (textSize * ITEM_HEIGHT_RATIO));
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Stops any fling and clamps the current item to the new count without notifying listeners; an
     * empty adapter leaves it at 0.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置当前项（超出范围时取最近的一项），变化时通知监听
     */
    public void setCurrentItem(int index) {
        // The fling and the drag offset are dropped first so that the new item is drawn centred.
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Out-of-range indexes are clamped; with no items the call does nothing.
     */
    private void changeCurrentItem(int index) {
        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Iterates over a copy, so a listener may add listeners during the callback.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onWheelChanged(this, old, index);
            }
        }
    }

    /**
     * 按手指移动的距离滚动，越过半行即切换当前项
     */
    private void doScroll(int delta) {
        // Worked example: 80 px rows, current item 5, offset reaching 50 gives steps =
        // round(0.625) = 1, item 4 and a remaining offset of -30. Apart from at the ends, the
        // offset stays within half a row.
        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        mScrollingOffset += delta;
        int steps = Math.round((float) mScrollingOffset / mItemHeight);
        // Dragging down (a positive offset) brings earlier items to the centre.
        int pos = mCurrentItem - steps;
        if (pos < 0) {
            // At either end, steps is limited to the rows actually available, so the leftover
            // offset is computed from real movement.
            steps = mCurrentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = mCurrentItem - (count - 1);
            pos = count - 1;
        }
        int offset = mScrollingOffset - steps * mItemHeight;
        // 到达两端后不再继续移动
        if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
            offset = 0;
        }
        mScrollingOffset = offset;
        changeCurrentItem(pos);
        invalidate();
    }

    private void justify() {
        mScrollingOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the widest text in the bold paint, so the current item is never
        // clipped. Every item is measured, so cost grows with the count.
        int width = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            CharSequence text = mAdapter.getItemText(i);
            if (text != null) {
                width = Math.max(width, (int) Math.ceil(mCurrentPaint.measureText(text, 0, text.length())));
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        // Five visible rows of 80 px plus padding give 400 px.
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - mItemHeight / 2f;
        float bottom = centerY + mItemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        Paint.FontMetrics metrics = mItemPaint.getFontMetrics();
        // drawText takes a baseline; this shift centres the glyphs vertically on each row's y.
        float textOffset = -(metrics.ascent + metrics.descent) / 2f;
        // One extra row on each side is drawn so that rows sliding in during a drag appear. Five
        // visible rows draw offsets -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * mItemHeight + mScrollingOffset + textOffset;
            // Only the row at offset 0 uses the bold dark paint, even while a drag moves it off
            // centre.
            canvas.drawText(text, 0, text.length(), centerX, y, i == 0 ? mCurrentPaint : mItemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when disabled or empty, so the events go elsewhere.
        if (!isEnabled() || getItemsCount() <= 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = y;
                mDownY = y;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to whole pixels, and mLastY advances by the same amount,
                // so the fractional remainder carries into the next move.
                int delta = (int) (y - mLastY);
                if (delta != 0) {
                    mLastY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(y - mDownY) < mTouchSlop) {
                    // 点击某一行则选中该行
                    int rows = Math.round((y - getHeight() / 2f) / mItemHeight);
                    setCurrentItem(mCurrentItem + rows);
                } else if (Math.abs(velocity) > mMinFlingVelocity) {
                    mLastScrollY = 0;
                    // The fling starts at 0 with wide bounds; computeScroll turns each frame's
                    // change into a doScroll delta, with the same sign convention as dragging.
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps the leftover offset to 0 without animation.
                    justify();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                justify();
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Only the change since the previous frame is applied; once the scroller finishes, the
        // offset snaps to 0.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            doScroll(y - mLastScrollY);
            mLastScrollY = y;
            if (mScroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * The tracker is obtained lazily per gesture and released on up or cancel.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}

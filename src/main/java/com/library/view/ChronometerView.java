package com.library.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文字：每秒减一，显示为 时:分:秒（不足一小时显示 分:秒），到 0 时回调 OnTickCompleteListener
 */
public class ChronometerView extends TextView {
    private static final long TICK_MILLIS = 1000;

    /**
     * Ticks run on the main looper, which lets the runnable call setText directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mSeconds;
    private boolean mCountDown = true;
    private boolean mRunning;
    private OnTickCompleteListener mOnTickCompleteListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            mSeconds += mCountDown ? -1 : 1;
            updateText();
            if (mCountDown && mSeconds <= 0) {
                mSeconds = 0;
                // stop() runs before the listener, and the return skips the re-post below, so a
                // listener that calls start() again leaves exactly one pending tick.
                stop();
                if (mOnTickCompleteListener != null) {
                    mOnTickCompleteListener.onTickComplete();
                }
                return;
            }
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    public ChronometerView(Context context) {
        super(context);
    }

    public ChronometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置起始秒数并显示 */
    public void setBaseSeconds(long seconds) {
        // Negative values are clamped to 0.
        mSeconds = Math.max(0, seconds);
        updateText();
    }

    /**
     * 开始计时（已在计时则从当前秒数重新开始）
     *
     * @param countDown true 倒计时到 0；false 正计时
     */
    public void start(boolean countDown) {
        mCountDown = countDown;
        // Removing any pending tick first keeps repeated start() calls from stacking several ticks
        // per second; mSeconds is kept, not reset.
        mHandler.removeCallbacks(mTickRunnable);
        mRunning = true;
        mHandler.postDelayed(mTickRunnable, TICK_MILLIS);
    }

    /** 停止计时，返回当前秒数 */
    public long stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTickRunnable);
        return mSeconds;
    }

    public void setOnTickCompleteListener(OnTickCompleteListener listener) {
        mOnTickCompleteListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending tick but left mRunning true, so counting resumes here;
        // time spent detached is not counted.
        if (mRunning) {
            mHandler.removeCallbacks(mTickRunnable);
            mHandler.postDelayed(mTickRunnable, TICK_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口后暂停，回到窗口后继续
        mHandler.removeCallbacks(mTickRunnable);
        super.onDetachedFromWindow();
    }

    private void updateText() {
        long hours = mSeconds / 3600;
        long minutes = mSeconds % 3600 / 60;
        long seconds = mSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale. 3725 seconds shows
            // 01:02:05, 125 seconds shows 02:05.
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
    }

    public interface OnTickCompleteListener {
        void onTickComplete();
    }
}

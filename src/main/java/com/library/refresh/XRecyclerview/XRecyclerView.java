/*
 * RecyclerView with pull-to-refresh and load-more, built by wrapping the caller's adapter in a
 * ConcatAdapter between a header adapter and a footer adapter that each hold zero or one row.
 * onTouchEvent grows mPullHeight while the list is at its top, and on release either enters
 * refresh through setRefreshing or collapses the header; onScrollStateChanged starts a load-more
 * when scrolling stops with the last data row visible. Both paths set the flags mRefreshing,
 * mLoadingMore, mNoMore and mPullHeight and then call updateHeader or updateFooter, which turn
 * those flags into row inserts, removals or in-place rebinds. Callers end each phase with
 * refreshComplete, loadMoreComplete or noMoreLoading.
 */
package com.library.refresh.XRecyclerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priralor.hospital.sp.R;

/**
 * 带下拉刷新头部和上拉加载更多底部的 RecyclerView。
 * 头部、底部是外层 ConcatAdapter 中的单独一项，只在显示时存在，所以用户适配器看到的始终是数据下标。
 */
public class XRecyclerView extends RecyclerView {

    /** 列表项动画 */
    public enum ItemType {
        FadeInLeft
    }

    /**
     * Footer states; FOOTER_NONE means the footer adapter has no row.
     */
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;
    /**
     * Non-null payload for notifyItemChanged, so the header or footer row can be rebound in the
     * same holder instead of cross-fading to a new one.
     */
    private static final Object PAYLOAD_STATE = new Object();

    private LoadingListener mLoadingListener;
    /**
     * The caller's adapter, kept unwrapped so its item count is the data size without header or
     * footer.
     */
    private Adapter<?> mDataAdapter;
    private final HeaderAdapter mHeaderAdapter = new HeaderAdapter();
    private final FooterAdapter mFooterAdapter = new FooterAdapter();

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    /**
     * Header arrow drawable; 0 keeps the image from the layout.
     */
    private int mArrowRes;

    /** 手指下拉时头部的高度（px），0 表示没有在下拉 */
    private int mPullHeight;
    /**
     * -1 means no reference Y yet; it is set by the first event of a gesture and reset on up or
     * cancel.
     */
    private float mLastY = -1;
    /**
     * True only while a released pull's up or cancel event is passed to super, so a scroll-state
     * change caused by it is ignored by onScrollStateChanged.
     */
    private boolean mPullReleasing;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 刷新动画样式；这里统一用系统的圆形进度条 */
    public void setRefreshProgressStyle(int style) {
    }

    /** 加载更多动画样式；这里统一用系统的圆形进度条 */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** 下拉时头部显示的箭头 */
    public void setArrowImageView(int resId) {
        mArrowRes = resId;
    }

    /**
     * The type argument is not inspected; every call installs a new FadeInLeftAnimator.
     */
    public void setItemAnimator(ItemType type) {
        setItemAnimator(new FadeInLeftAnimator());
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        // Drops any partial pull so the header row is removed; a running refresh keeps its header
        // until refreshComplete.
        if (!enabled && !mRefreshing) {
            mPullHeight = 0;
            updateHeader();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Cancels the loading footer; updateFooter also hides the no-more footer, because
        // FOOTER_NO_MORE requires mLoadingMoreEnabled.
        if (!enabled) {
            mLoadingMore = false;
            updateFooter();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stored even when null, so onScrollStateChanged sees that there is no data adapter.
        mDataAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        // Header first and footer last, so data position p sits at adapter position p plus the
        // header count (0 or 1). The same header and footer adapters are reused each time a new
        // adapter is set.
        super.setAdapter(new ConcatAdapter(mHeaderAdapter, adapter, mFooterAdapter));
    }

    /**
     * true：显示刷新头部并回调 onRefresh（重新允许加载更多）；false：同 refreshComplete
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
            return;
        }
        // A new refresh clears no-more and any pending load-more, and discards the pull height
        // because the header now sizes itself with WRAP_CONTENT.
        mRefreshing = true;
        mPullHeight = 0;
        mNoMore = false;
        mLoadingMore = false;
        updateHeader();
        updateFooter();
        // Brings the header row at adapter position 0 into view.
        scrollToPosition(0);
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    /**
     * 刷新结束，收起头部，并重新允许加载更多（调用方直接调 onRefresh 的刷新，如搜索，也经过这里）
     */
    public void refreshComplete() {
        // Runs before the mRefreshing check, so the footer is reset even when this is called
        // without a prior setRefreshing(true).
        if (mNoMore) {
            mNoMore = false;
            updateFooter();
        }
        if (!mRefreshing) {
            return;
        }
        // mPullHeight is already 0 here, since setRefreshing zeroes it and pulls are ignored while
        // refreshing, so updateHeader removes the row.
        mRefreshing = false;
        updateHeader();
    }

    /** 加载更多结束，收起底部（"没有更多了" 保留）；没有在加载时什么也不做 */
    public void loadMoreComplete() {
        if (!mLoadingMore) {
            return;
        }
        mLoadingMore = false;
        updateFooter();
    }

    /** 没有更多数据：底部显示"没有更多了"，直到下一次刷新结束 */
    public void noMoreLoading() {
        mLoadingMore = false;
        mNoMore = true;
        updateFooter();
    }

    /**
     * 停止滚动时最后一项可见（列表不满一屏时也是）则加载更多
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more starts only on reaching idle, and not while one is running, after
        // noMoreLoading, during a refresh or while a released pull is handed to super.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mDataAdapter == null
                || !mLoadingMoreEnabled || mLoadingMore || mNoMore || mRefreshing || mPullReleasing) {
            return;
        }
        int dataCount = mDataAdapter.getItemCount();
        // An empty list never triggers load-more, so the first page has to come from a refresh.
        if (dataCount == 0) {
            return;
        }
        int lastVisible;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Other layout managers use the adapter position of the last attached child; with no
            // children this is NO_POSITION (-1), which never passes the check below.
            lastVisible = getChildCount() == 0 ? NO_POSITION
                    : getChildAdapterPosition(getChildAt(getChildCount() - 1));
        }
        // Positions count the header row: with the header shown and 20 data rows the threshold is
        // 1 + 20 - 1 = 20, the adapter position of the last data row; the footer at 21 passes too.
        if (lastVisible >= mHeaderAdapter.getItemCount() + dataCount - 1) {
            // Set before the callback so another idle event cannot start a second load.
            mLoadingMore = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    /**
     * 在顶部向下拖动时拉出头部，松手时超过阈值则刷新
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Covers gestures whose ACTION_DOWN was not seen here, so the first move does not measure
        // from -1.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // Once a pull has started (mPullHeight > 0) it follows the finger both ways, but
                // it only starts on a downward move while the list cannot scroll further up.
                if (mPullRefreshEnabled && mLoadingListener != null && getAdapter() != null && !mRefreshing
                        && (mPullHeight > 0 || (dy > 0 && !canScrollVertically(-1)))) {
                    // Half the finger travel is added, clamped at 0: dragging down 120 px grows
                    // the header by 60 px, and dragging back up shrinks it until the row is
                    // removed. While the header is out the event is consumed, so the list does not
                    // scroll as well.
                    mPullHeight = Math.max(0, mPullHeight + (int) (dy / 2));
                    updateHeader();
                    if (mPullHeight > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPullHeight > 0) {
                    // Only ACTION_UP can start a refresh; a cancelled gesture always collapses. At
                    // density 3 the threshold is 180 px, which needs 360 px of finger travel.
                    if (mPullHeight >= refreshThreshold() && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing(true);
                    } else {
                        mPullHeight = 0;
                        updateHeader();
                    }
                    // 松开下拉不算滑到底部，不加载更多
                    mPullReleasing = true;
                    // super still receives the up or cancel event so RecyclerView ends its own
                    // drag handling.
                    boolean handled = super.onTouchEvent(e);
                    mPullReleasing = false;
                    return handled;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** 松手即刷新的下拉高度：60dp */
    private int refreshThreshold() {
        // Truncated to int: at density 2.75 this gives 165 px.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void updateHeader() {
        // The header row exists while refreshing or while pulled; calling again with the same
        // value rebinds it, which is how each pull step applies the new height.
        mHeaderAdapter.setShown(mRefreshing || mPullHeight > 0);
    }

    private void updateFooter() {
        int state = FOOTER_NONE;
        // No-more takes priority over loading, but only while load-more is enabled; otherwise the
        // footer shows loading or nothing.
        if (mNoMore && mLoadingMoreEnabled) {
            state = FOOTER_NO_MORE;
        } else if (mLoadingMore) {
            state = FOOTER_LOADING;
        }
        mFooterAdapter.setState(state);
    }

    /**
     * Holder shared by header and footer rows; the footer passes 0 for the arrow id, so mIvArrow
     * is null there and only the header binder uses it.
     */
    private static class StateHolder extends ViewHolder {
        final ImageView mIvArrow;
        final ProgressBar mProgressBar;
        final TextView mTvState;

        StateHolder(View itemView, int arrowId, int progressId, int textId) {
            super(itemView);
            mIvArrow = arrowId == 0 ? null : (ImageView) itemView.findViewById(arrowId);
            mProgressBar = itemView.findViewById(progressId);
            mTvState = itemView.findViewById(textId);
        }
    }

    /** 刷新头部：下拉中显示箭头和提示，刷新中显示进度条 */
    private class HeaderAdapter extends Adapter<StateHolder> {
        private boolean mShown;

        void setShown(boolean shown) {
            // No change in visibility: a shown header is rebound with the payload to pick up the
            // new pull height, and a hidden one needs nothing.
            if (shown == mShown) {
                if (shown) {
                    notifyItemChanged(0, PAYLOAD_STATE);
                }
                return;
            }
            mShown = shown;
            if (shown) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }

        @Override
        public StateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.library_xrv_header, parent, false);
            return new StateHolder(view, R.id.iv_library_xrv_header_arrow,
                    R.id.pb_library_xrv_header_progress, R.id.tv_library_xrv_header_state);
        }

        @Override
        public void onBindViewHolder(StateHolder holder, int position) {
            // While pulling, the row height is the pull height itself, so the header grows with
            // the finger; refreshing switches it to WRAP_CONTENT.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (mRefreshing) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.mIvArrow.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mTvState.setText(R.string.library_xrv_refreshing);
            } else {
                params.height = mPullHeight;
                if (mArrowRes != 0) {
                    holder.mIvArrow.setImageResource(mArrowRes);
                }
                holder.mIvArrow.setVisibility(View.VISIBLE);
                // The arrow flips and the text changes at the same threshold onTouchEvent uses to
                // start a refresh.
                boolean release = mPullHeight >= refreshThreshold();
                holder.mIvArrow.setRotation(release ? 180 : 0);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mTvState.setText(release
                        ? R.string.library_xrv_refresh_release : R.string.library_xrv_refresh_pull);
            }
            // Setting the params again is what makes the new height take effect in layout.
            holder.itemView.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return mShown ? 1 : 0;
        }
    }

    /** 加载更多底部："正在加载" 或 "没有更多了" */
    private class FooterAdapter extends Adapter<StateHolder> {
        private int mState = FOOTER_NONE;

        void setState(int state) {
            // The old and new state together choose the notification: leaving NONE inserts, going
            // to NONE removes, and switching between loading and no-more rebinds in place.
            int old = mState;
            mState = state;
            if (old == state) {
                return;
            }
            if (old == FOOTER_NONE) {
                notifyItemInserted(0);
            } else if (state == FOOTER_NONE) {
                notifyItemRemoved(0);
            } else {
                notifyItemChanged(0, PAYLOAD_STATE);
            }
        }

        @Override
        public StateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.library_xrv_footer, parent, false);
            return new StateHolder(view, 0, R.id.pb_library_xrv_footer_progress,
                    R.id.tv_library_xrv_footer_state);
        }

        @Override
        public void onBindViewHolder(StateHolder holder, int position) {
            boolean loading = mState == FOOTER_LOADING;
            holder.mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            // Any bound state other than loading is FOOTER_NO_MORE, because FOOTER_NONE has no row
            // to bind.
            holder.mTvState.setText(loading ? R.string.library_xrv_loading : R.string.library_xrv_no_more);
        }

        @Override
        public int getItemCount() {
            return mState == FOOTER_NONE ? 0 : 1;
        }
    }

    /** 新增的项从左侧淡入 */
    private static class FadeInLeftAnimator extends DefaultItemAnimator {
        @Override
        public boolean animateAdd(ViewHolder holder) {
            boolean result = super.animateAdd(holder);
            // The offset is applied after super.animateAdd has prepared the fade; the slide back
            // to 0 starts in onAddStarting.
            holder.itemView.setTranslationX(-holder.itemView.getWidth() / 4f);
            return result;
        }

        @Override
        public void onAddStarting(ViewHolder holder) {
            View view = holder.itemView;
            // Runs alongside the default fade-in and uses the same add duration.
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), 0f)
                    .setDuration(getAddDuration()).start();
        }

        @Override
        public void onAddFinished(ViewHolder holder) {
            // Clears the offset even if the slide was cut short.
            holder.itemView.setTranslationX(0f);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}

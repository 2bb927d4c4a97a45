/*
 * Base RecyclerView adapter that sizes itself from a shared list and, in onBindViewHolder, puts a
 * click listener and an optional slide-in animation on each bound row. Subclasses create holders
 * and bind their data, then call super.onBindViewHolder so the click handler and animation are
 * applied. Animation state is split in two: mLastPosition on the adapter decides whether a row
 * animates, and each BaseViewHolder keeps its running Animator so a reused view can be reset
 * before it is bound again.
 */
package com.library.refresh.XRecyclerview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器基类：条目数取自数据集，子类在 onBindViewHolder 最后调用 super 以绑定点击和条目动画。
 * 位置都是数据下标（XRecyclerView 的头部不计在内）。
 */
public abstract class XBaseAdapter extends RecyclerView.Adapter<XBaseAdapter.BaseViewHolder> {
    /**
     * Length in ms of the fade and slide played by BaseViewHolder.startAnimation.
     */
    private static final long ANIMATION_DURATION = 300;

    private final LayoutInflater mInflater;
    /**
     * Only its size is read here; a null list reports zero items.
     */
    private List<?> mDataSet;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsAnimate = true;
    private boolean mIsFirstOnly = true;
    /** 已播放过动画的最大位置 */
    private int mLastPosition = -1;

    public XBaseAdapter(Context context, List<?> dataSet) {
        mInflater = LayoutInflater.from(context);
        mDataSet = dataSet;
    }

    /** 加载条目布局 */
    protected View setLayout(int layoutId, ViewGroup parent) {
        return mInflater.inflate(layoutId, parent, false);
    }

    /** 子类替换数据集时同步更新，条目数随之变化 */
    public void setmDataSet(List<?> dataSet) {
        mDataSet = dataSet;
    }

    /** 是否播放条目动画 */
    public void setIsAnimate(boolean isAnimate) {
        mIsAnimate = isAnimate;
    }

    /** true：动画只在条目第一次显示时播放 */
    public void setFirstOnly(boolean firstOnly) {
        mIsFirstOnly = firstOnly;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // A fresh listener is set on every bind, and it reads the holder's position at click time
        // instead of capturing position, so clicks still report the right index after rows are
        // inserted or removed above this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int curPosition = holder.getCurPosition();
                // NO_POSITION means the row is no longer bound to data, for example after removal;
                // such clicks are dropped.
                if (mOnItemClickListener != null && curPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(holder, view, curPosition);
                }
            }
        });

        // Reset first so a reused view that was mid-animation, and may still be at alpha 0, is
        // fully visible before the check below.
        holder.clearAnimation();
        // With firstOnly on, a row animates only when its position is above the highest animated
        // so far: after rows 0 to 5 have played, scrolling back to 3 plays nothing while 6 plays.
        // With firstOnly off every bind animates.
        if (mIsAnimate && (!mIsFirstOnly || position > mLastPosition)) {
            holder.startAnimation();
            mLastPosition = position;
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private Animator mAnimator;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** 在数据集中的位置，未绑定时为 RecyclerView.NO_POSITION */
        public int getCurPosition() {
            return getBindingAdapterPosition();
        }

        /** 从左侧淡入 */
        void startAnimation() {
            // The row starts a quarter of the screen width to the left: on a 1080 px wide screen
            // translationX goes from -270 to 0 while alpha goes from 0 to 1.
            float width = itemView.getResources().getDisplayMetrics().widthPixels;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(itemView, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, -width / 4, 0f));
            set.setDuration(ANIMATION_DURATION);
            // Kept so clearAnimation can cancel it on the next bind of this holder.
            mAnimator = set;
            set.start();
        }

        void clearAnimation() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            // Cancelling leaves the view wherever the animator stopped, so alpha and translation
            // are forced back to their resting values.
            itemView.setAlpha(1f);
            itemView.setTranslationX(0f);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(XBaseAdapter.BaseViewHolder holder, View view, int position);
    }
}

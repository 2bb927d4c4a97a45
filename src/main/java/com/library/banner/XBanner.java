/*
 * Shows a list of SlideShowInfo items as swipeable full-size image pages in a ViewPager, with a
 * row of dots along the bottom edge marking the current page. Pages are built on demand by the
 * inner SlideAdapter. It creates one ImageView per position and hands it, with the item and
 * position, to the XBannerAdapter, so the caller decides how images get loaded. setBannerData
 * copies the list, installs a fresh SlideAdapter and rebuilds the dots, and a page-change listener
 * recolours the dots on every swipe. loadImage and setBannerData each install a new pager adapter,
 * so they can be called in either order.
 */
package com.library.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.library.view.info.SlideShowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：左右滑动的图片页，底部圆点指示当前页；图片由 XBannerAdapter 加载到每页的 ImageView
 */
public class XBanner extends FrameLayout {
    /**
     * The dot for the current page is opaque white.
     */
    private static final int DOT_COLOR_SELECTED = 0xFFFFFFFF;
    /**
     * The other dots are white at alpha 0x80, about half transparent.
     */
    private static final int DOT_COLOR_NORMAL = 0x80FFFFFF;

    private final ViewPager mViewPager;
    private final LinearLayout mLlDots;
    /**
     * A copy owned by the banner; SlideAdapter reads its size and items, and it is only changed
     * right before a new adapter is set.
     */
    private final List<SlideShowInfo> mSlideList = new ArrayList<>();
    /**
     * May be null, in which case pages are created as empty ImageViews.
     */
    private XBannerAdapter mXBannerAdapter;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added first, so the dot row added after it is drawn on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLlDots = new LinearLayout(context);
        mLlDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Eight dp above the bottom edge; at density 2.0 that is 16 px.
        dotsParams.bottomMargin = dp(8);
        addView(mLlDots, dotsParams);
        // With no dots (zero or one slide), selectDot loops over no children and does nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** 设置图片加载器 */
    public void loadImage(XBannerAdapter adapter) {
        mXBannerAdapter = adapter;
        // Setting a new adapter makes the pager drop its current pages and create them again
        // through instantiateItem, so they load through this adapter.
        mViewPager.setAdapter(new SlideAdapter());
    }

    /** 设置轮播数据；null 或空列表时什么都不显示 */
    public void setBannerData(List<SlideShowInfo> slideList) {
        // Clearing first means a null argument leaves the banner with zero pages.
        mSlideList.clear();
        if (slideList != null) {
            mSlideList.addAll(slideList);
        }
        mViewPager.setAdapter(new SlideAdapter());

        mLlDots.removeAllViews();
        // One slide gets no dots because there is nothing to swipe to; zero slides get none
        // either.
        if (mSlideList.size() > 1) {
            for (int i = 0; i < mSlideList.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mLlDots.addView(dot, params);
            }
            // New dot views have no background and stay invisible until selectDot gives each one a
            // coloured oval.
            selectDot(0);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < mLlDots.getChildCount(); i++) {
            // Each dot gets its own drawable, so colouring one never changes another.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? DOT_COLOR_SELECTED : DOT_COLOR_NORMAL);
            mLlDots.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5, giving 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows mSlideList directly, so it is only current for the adapter
            // set after the last change.
            return mSlideList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a loader the page stays a blank ImageView.
            if (mXBannerAdapter != null) {
                // The model is the SlideShowInfo at the same index as the page position.
                mXBannerAdapter.loadBanner(XBanner.this, mSlideList.get(position), imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, which is the object handed back here.
            container.removeView((View) object);
        }
    }

    /**
     * Called once per created page; model is the SlideShowInfo passed as Object and view is that
     * page's ImageView.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}

/*
 * Walks a view tree and multiplies each view's fixed sizes by getScale(), the screen width in
 * pixels divided by DESIGN_WIDTH. resetViewParam scales a view's layout size, margins, padding and
 * text size once and marks it with a tag, then recurses into the children of plain view groups.
 * scaleSize does the rounding for those steps and for calculateActualControlerSize.
 */
package com.library.base.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priralor.hospital.sp.R;

/**
 * 按设计稿宽度（750px）适配屏幕：布局中的尺寸按设计稿像素填写，显示时乘以 屏幕宽度/750
 */
public class SupportDisplay {
    private static final float DESIGN_WIDTH = 750f;

    /**
     * 缩放 viewGroup 及其所有子 View 的宽高、边距、内边距和文字大小；
     * 已缩放过的 View 带有标记，不会重复缩放。列表控件的子项由各自的适配器处理。
     */
    public static void resetAllChildViewParam(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        resetViewParam(viewGroup, getScale());
    }

    /**
     * 设计稿尺寸换算成实际像素
     */
    public static int calculateActualControlerSize(float size) {
        return scaleSize(size, getScale());
    }

    private static void resetViewParam(View view, float scale) {
        // The tag is the only record that a view was scaled; without it a second pass would scale
        // the sizes again.
        if (view.getTag(R.id.library_support_display) == null) {
            view.setTag(R.id.library_support_display, Boolean.TRUE);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only positive sizes scale; MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as they
                // are.
                if (params.width > 0) {
                    params.width = scaleSize(params.width, scale);
                }
                if (params.height > 0) {
                    params.height = scaleSize(params.height, scale);
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                    // Margins may be negative; scaleSize keeps the sign.
                    margin.setMargins(scaleSize(margin.leftMargin, scale), scaleSize(margin.topMargin, scale),
                            scaleSize(margin.rightMargin, scale), scaleSize(margin.bottomMargin, scale));
                }
                view.setLayoutParams(params);
            }
            view.setPadding(scaleSize(view.getPaddingLeft(), scale), scaleSize(view.getPaddingTop(), scale),
                    scaleSize(view.getPaddingRight(), scale), scaleSize(view.getPaddingBottom(), scale));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // getTextSize is already in pixels, so the new size is set in px to avoid applying
                // density a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
        }
        // The recursion sits outside the tag check, so views added later to an already scaled
        // group are still reached.
        if (view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                resetViewParam(group.getChildAt(i), scale);
            }
        }
    }

    private static int scaleSize(float size, float scale) {
        if (size == 0) {
            return 0;
        }
        // Rounds the magnitude and never lets a non-zero size become 0: at scale 1.44, 10 gives 14
        // and -10 gives -14; at 0.48, 1 gives 0.98, which truncates to 0 and becomes 1.
        int actual = Math.max(1, (int) (Math.abs(size) * scale + 0.5f));
        return size > 0 ? actual : -actual;
    }

    private static float getScale() {
        // Uses the system display metrics, so a 1080-pixel-wide screen gives 1080 / 750 = 1.44.
        return Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}

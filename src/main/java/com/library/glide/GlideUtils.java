/*
 * Wraps Glide image loading for image views. Each loader first unwraps the context to find its
 * Activity and returns early if that Activity is destroyed. It then builds RequestOptions through
 * placeholder, which uses one drawable as both the placeholder and the error image. Avatars load
 * as bitmaps, banner images are center-cropped with corners rounded by a density-scaled radius,
 * and animation is turned off for every load.
 */
package com.library.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.priralor.hospital.sp.R;

/**
 * Glide 加载图片；不做渐变动画，ImageView 里始终是 BitmapDrawable
 */
public class GlideUtils {
    /** 圆角半径 dp */
    private static final int ROUND_RADIUS_DP = 8;

    /** 头像（由 CircularImage 画成圆形） */
    public static void loadAvatarImage(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(placeholder(context, R.drawable.library_default_avatar).dontAnimate())
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, R.drawable.library_default_image, imageView);
    }

    /**
     * @param placeholderRes 占位图，0 表示不用
     */
    public static void loadImage(Context context, String url, int placeholderRes, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(placeholder(context, placeholderRes).dontAnimate())
                .into(imageView);
    }

    /** 圆角图片（轮播图） */
    public static void loadImageRounded(Context context, String url, int placeholderRes, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        // Converts 8 dp to pixels with rounding: at density 3.0, 8 * 3.0 + 0.5 = 24.5 gives 24 px;
        // at 1.5, 12.5 gives 12 px.
        int radius = (int) (ROUND_RADIUS_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
        // that fills the view.
        Glide.with(context)
                .load(url)
                .apply(placeholder(context, placeholderRes)
                        .transform(new CenterCrop(), new RoundedCorners(radius))
                        .dontAnimate())
                .into(imageView);
    }

    /**
     * 占位图以 Drawable 传给 Glide：按资源 id 传时 Glide 会用到 appcompat，这里没有
     */
    private static RequestOptions placeholder(Context context, int placeholderRes) {
        RequestOptions options = new RequestOptions();
        // With 0 the options stay empty, so the view shows no placeholder and no error image.
        if (placeholderRes != 0) {
            options = options.placeholder(context.getDrawable(placeholderRes))
                    .error(context.getDrawable(placeholderRes));
        }
        return options;
    }

    /** Glide 不能为已销毁的 Activity 加载 */
    private static boolean isDestroyed(Context context) {
        // Walks wrapper contexts down to their base until it reaches an Activity. It stops on a
        // null or self-referencing base so it cannot loop. A non-Activity end, such as the
        // application context, counts as not destroyed.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        // A null context counts as destroyed, so the load is skipped.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }
}

/*
 * Wraps Glide to load a URL into an ImageView in four variants: a flat placeholder color for
 * loading and failure, caller-supplied placeholder and error resources, no placeholder at all, or
 * a center-cropped bitmap drawn as a circle. Every variant builds its request from the application
 * context, so requests follow the application lifecycle rather than that of the hosting Activity.
 */
package com.tools.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Description [网络图片加载（Glide）]
 */
public class Na517ImageLoader {

    /**
     * 默认占位色
     */
    private static final int DEFAULT_PLACEHOLDER_COLOR = 0xFFEEEEEE;

    /**
     * 加载图片，加载中和失败时显示默认占位色
     */
    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .placeholder(new ColorDrawable(DEFAULT_PLACEHOLDER_COLOR))
                .error(new ColorDrawable(DEFAULT_PLACEHOLDER_COLOR))
                .into(imageView);
    }

    /**
     * 加载图片，指定占位图和失败图
     */
    public static void load(ImageView imageView, int placeholderResId, int errorResId, String url) {
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * 加载图片，不显示占位图
     */
    public static void loadNoDefaultImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .into(imageView);
    }

    /**
     * 加载圆形图片（如头像）
     */
    public static void loadCircleImage(final ImageView imageView, String url) {
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(new ColorDrawable(DEFAULT_PLACEHOLDER_COLOR))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
                                .create(imageView.getResources(), resource);
                        // setCircular sets the corner radius to half the smaller side, so the
                        // center-cropped bitmap is drawn as a circle.
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}

/*
 * Wraps Fresco's SimpleDraweeView with shortcuts for loading from a string or Uri, resizing
 * through layout params and styling the drawee hierarchy. The hierarchy is cached at construction
 * and used by the placeholder and failure setters. setShowCircle fetches the hierarchy again
 * instead of using the cached one.
 */
package com.tools.common.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class Na517ImageView extends SimpleDraweeView {
    private GenericDraweeHierarchy mHierarchy;

    public Na517ImageView(Context context) {
        this(context, null);
    }

    public Na517ImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Na517ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mHierarchy = getHierarchy();
    }

    public void load(String url) {
        loadUri(Uri.parse(url));
    }


    public void loadUri(Uri uri) {
        setImageURI(uri);
    }

    /**
     * Needs layout params to exist already, for example from being added to a parent, since
     * getLayoutParams is not checked for null.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    public void setPlaceholderImage(int resId) {
        mHierarchy.setPlaceholderImage(resId);
    }

    public void setFailureImage(int resId) {
        mHierarchy.setFailureImage(resId);
    }

    public void setShowCircle(){
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // setRoundAsCircle overrides the 7-unit corner radius, so the image is drawn as a circle.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7f);
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);
    }

}

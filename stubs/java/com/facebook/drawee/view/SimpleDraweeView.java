/*
 * Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (Fresco needs native image
 * libraries): a plain ImageView that hands the loading of a picture on to Glide, with the
 * placeholder, failure image and round-as-circle of its hierarchy.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchy(new Runnable() {
        @Override
        public void run() {
            applyHierarchy();
        }
    });

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri).placeholder(mHierarchy.getPlaceholderImage())
                .error(mHierarchy.getFailureImage()).into(this);
    }

    private void applyHierarchy() {
        if (getDrawable() == null && mHierarchy.getPlaceholderImage() != 0) {
            setImageResource(mHierarchy.getPlaceholderImage());
        }
        RoundingParams rounding = mHierarchy.getRoundingParams();
        // Only round-as-circle is applied in this stub, and the corner radius is ignored, while
        // Fresco rounds the corners by that radius.
        boolean circle = rounding != null && rounding.getRoundAsCircle();
        setOutlineProvider(circle ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        } : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(circle);
    }
}

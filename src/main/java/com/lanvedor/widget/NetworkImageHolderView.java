/*
 * Banner holder that supplies one full-stretch image view per page and fills it from an AdvBean.
 * createView builds the view and keeps it in a field, and UpdateUI later loads into that same
 * view, so createView must run first.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvedor.model.AdvBean;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.convinentBanner.holder.Holder;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

public class NetworkImageHolderView implements Holder<AdvBean> {
    private Na517ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new Na517ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdvBean data) {
        // A null or empty adContent loads a fixed default banner image instead of the ad's own
        // image.
        if (TextUtils.isEmpty(data.adContent)) {
            Na517ImageLoader.loadNoDefaultImage(imageView, "https://cdn.travel-app.example/app/img/home_banner_default.png");
        } else {
            Na517ImageLoader.load(imageView, R.drawable.adv_def_1, R.drawable.adv_def_1, data.adContent);
        }
    }
}

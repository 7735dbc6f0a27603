/*
 * Shows a modal loading indicator. onCreate reads the tag and title from the builder in the
 * arguments, and onCreateView starts the image's frame animation and sets the hint text. A custom
 * title is shown as given, while the two placeholder titles checked below, and any title that
 * fails the emptiness test, fall back to a fixed loading message.
 */
package com.lanvedor.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

public class Na517LoadingDialogFragment extends Na517BaseDialogFragment {

    private TextView mTvTitle;

    private ImageView mLoadingImage;

    public static Na517LoadingDialogFragment getInstance(Bundle bundle) {
        Na517LoadingDialogFragment fragment = new Na517LoadingDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment"))
                    .creat();

            if (model != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.networkloading_dialog, container, false);
        mTvTitle = (TextView)view.findViewById(com.na517.R.id.hint_tv_sdk);

        mLoadingImage = (ImageView) view.findViewById(com.na517.R.id.flip_view_sdk);
        // The image's drawable must be an AnimationDrawable set in the layout, or this cast
        // throws; starting it here makes the animation run as soon as the view is built.
        AnimationDrawable drawable = (AnimationDrawable) mLoadingImage.getDrawable();
        drawable.start();

        // Every branch makes the hint visible; only the first shows the supplied title, and all
        // the others show the same fixed loading text.
        if (StringUtils.isNotEmpty(String.valueOf(mTitleTxt))
                && !String.valueOf(mTitleTxt).equals("na517")
                && !String.valueOf(mTitleTxt).equals("Na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitleTxt);
        } else if (String.valueOf(mTitleTxt).equals("na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        } else if (String.valueOf(mTitleTxt).equals("Na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        }
        return view;
    }
}

/*
 * Shows a confirm dialog whose settings come from a serialized builder passed in the fragment
 * arguments. onCreate turns that builder into a model and copies its tag, title, content, button
 * texts, gravity and HTML flag into fields, and onCreateView binds those fields to the inflated
 * layout. Each button gets its text and click listener only when its text is non-empty. A click
 * first runs the callback registered on the base class, then notifies the hosting activity with
 * the dialog tag if the activity implements the callback interface, then dismisses. getInstance
 * sets the arguments, so they are in place before onCreate reads them.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {

    private TextView mBtnLeft;
    private TextView mBtnRight;
    private TextView mTvContent;

    private TextView mTvTitle;
    private View.OnClickListener mNagetiveListener;
    private View.OnClickListener mPositiveListener;

    /**
     * When false, which is the default, the content is parsed with Html.fromHtml. When true, it is
     * shown as plain text, so any markup tags appear literally.
     */
    private boolean mNoFormatHtml = false;


    /**
     * Stores the bundle as the fragment arguments, which onCreate reads the builder from,
     * including after the fragment is recreated.
     */
    public static Na517ExcuteInfoDialogFragment getInstance(Bundle onBundleData) {
        Na517ExcuteInfoDialogFragment f = new Na517ExcuteInfoDialogFragment();
        f.setArguments(onBundleData);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The argument is a builder, not a model, and creat() builds the model. The arguments
            // must hold the builder under this key, or creat() is called on null and throws.
            Na517DialogExchangeModel dataModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (dataModel != null) {
                mDialogTag = dataModel.getTag();
                mTitleTxt = dataModel.getDialogTitle();
                mPositiveBtnTxt = dataModel.getPostiveText();
                mNegativeBtnTxt = dataModel.getNegativeText();

                mContentTxt = dataModel.getDialogContext();

                mGravity = dataModel.getGravity();

                mNoFormatHtml = dataModel.isNoFormatHtml();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.common_dialog_excute_layout, container, false);

        // Taps on the root view go to the base class's mSpaceClickListener.
        v.setOnClickListener(mSpaceClickListener);

        mTvTitle = v.findViewById(com.na517.R.id.titel_text);
        mTvContent = v.findViewById(com.na517.R.id.content_text);

        // Null or empty content leaves the layout's own text and gravity untouched.
        if (mContentTxt != null && !StringUtils.isEmpty(mContentTxt.toString())) {
            if (mNoFormatHtml) {
                mTvContent.setText(mContentTxt.toString());
            } else {
                mTvContent.setText(Html.fromHtml(mContentTxt.toString()));
            }

            // A gravity of -1 keeps the layout's gravity, and any other value replaces it.
            if (mGravity != -1) {
                mTvContent.setGravity(mGravity);
            }
        }

        mBtnLeft = v.findViewById(com.na517.R.id.lef_btn);
        mBtnRight = v.findViewById(com.na517.R.id.right_btn);

        if (mTitleTxt != null && !StringUtils.isEmpty(mTitleTxt.toString())) {
            mTvTitle.setText(mTitleTxt);
        }

        mPositiveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                try {
                    // The base-class callback runs before the activity is notified. The tag passed
                    // to the activity identifies which dialog was clicked. If either call throws,
                    // the trace is printed and the dialog is still dismissed.
                    if (mPositiveClickCallBack != null) {
                        mPositiveClickCallBack.callBack();
                    }

                    if (activity != null && activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onPositiveBtnClick(mDialogTag);
                    }

                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        mNagetiveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs in the same order as the positive path. An exception here skips
                // dismissSelf, so the dialog stays open.
                try {
                    if (mNegativeClickCallBack != null) {
                        mNegativeClickCallBack.callBack();
                    }

                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onNegtiveBtnClick(mDialogTag);
                    }

                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // Without positive text, the right button keeps its layout text and gets no listener from
        // this code. The left button follows the same rule below.
        if (mPositiveBtnTxt != null && !StringUtils.isEmpty(mPositiveBtnTxt.toString())) {
            mBtnRight.setText(mPositiveBtnTxt);
            mBtnRight.setOnClickListener(mPositiveListener);
        }

        if (mNegativeBtnTxt != null && !StringUtils.isEmpty(mNegativeBtnTxt.toString())) {
            mBtnLeft.setText(mNegativeBtnTxt);
            mBtnLeft.setOnClickListener(mNagetiveListener);
        }

        return v;
    }

}

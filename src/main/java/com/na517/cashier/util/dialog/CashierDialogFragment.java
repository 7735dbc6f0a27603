/*
 * Shows a two-button message dialog: onCreate reads the title, content, button texts, tag and text
 * gravity from the serialized builder stored under TAG, and onCreateView binds them to an inflated
 * layout. The base class has already read the back and outside-tap flags from the same builder, so
 * super.onCreate must run first. Each button reports its click in a fixed order: the field
 * callback, then the host activity if it implements Na517ExcuteDialogFragmentCallBack (given the
 * dialog tag), then the dialog removes itself. Any button whose text is empty gets no listener.
 */
package com.na517.cashier.util.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

public class CashierDialogFragment extends Na517BaseDialogFragment {
    private TextView mTvContent;
    private TextView mTvTitle;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNagetiveListener;
    private ImageView mImgCha;

    public static CashierDialogFragment getInstance(Bundle args) {
        CashierDialogFragment fragment = new CashierDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The builder is rebuilt into a model on every create, so recreated fragments get the
            // same texts as the first instance.
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable(TAG)).creat();
            if (model != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
                mPositiveBtnTxt = model.getPostiveText();
                mNegativeBtnTxt = model.getNegativeText();
                mContentTxt = model.getDialogContext();
                // Overwrites the base default of Gravity.CENTER; a value of -1 tells onCreateView
                // to keep the layout's own content gravity.
                gravity = model.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_common_dialog_layout"), container, false);
        // Taps on the root area go through the base outside-tap logic, which closes the dialog
        // only when the model marked it spaceable.
        view.setOnClickListener(mSpaceClickListener);
        mTvTitle = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "titel_text"));
        mTvContent = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "content_text"));
        mImgCha = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "img_cha"));
        mImgCha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The texts default to "" in the base class, so an empty value leaves the layout's text in
        // place instead of blanking it.
        if (!StringUtils.isEmpty(mContentTxt.toString())) {
            mTvContent.setText(mContentTxt);
            if (gravity != -1) {
                mTvContent.setGravity(gravity);
            }
        }
        mBtnLeft = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "lef_btn"));
        mBtnRight = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "right_btn"));
        if (!StringUtils.isEmpty(mTitleTxt.toString())) {
            mTvTitle.setText(mTitleTxt);
        }
        mPositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // The callback runs before the activity hook, and the dialog is dismissed last, so
                // both see the dialog still attached.
                try {
                    if (positiveClickCallBack != null) {
                        positiveClickCallBack.callBack();
                    }
                    if (activity != null && activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onPositiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        mNagetiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (negativeClickCallBack != null) {
                        negativeClickCallBack.callBack();
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onNegtiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        // The right button carries the positive action and the left button the negative one; with
        // an empty text the button keeps its layout text and gets no listener.
        if (!StringUtils.isEmpty(mPositiveBtnTxt.toString())) {
            mBtnRight.setText(mPositiveBtnTxt);
            mBtnRight.setOnClickListener(mPositiveListener);
        }
        if (!StringUtils.isEmpty(mNegativeBtnTxt.toString())) {
            mBtnLeft.setText(mNegativeBtnTxt);
            mBtnLeft.setOnClickListener(mNagetiveListener);
        }
        return view;
    }
}

/*
 * Shows a dialog with a title, content text, a close icon and one action button, all configured
 * from a builder serialized in the arguments. onCreate copies the tag and texts from the builder
 * into base-class fields, and onCreateView applies the non-empty ones over the layout defaults.
 * The action button notifies the host activity with the dialog tag if it implements
 * Na517SingleDialogFragmentCallBack, then closes the dialog.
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

/**
 * 单选btn的dialog
 *
 */
public class Na517SingleDialogFrament extends Na517BaseDialogFragment {


    /**
     * ui view
     */
    private TextView mSingleBtn;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mCancelBtn;

    /**
     * data
     */
    private View.OnClickListener mSingleListener;

    /**
     * The bundle must carry the builder under "CtripHDBaseDialogFragment", the key onCreate reads.
     */
    public static Na517SingleDialogFrament getInstance(Bundle args) {
        Na517SingleDialogFrament mFragment = new Na517SingleDialogFrament();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()) {
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder mCtripDialogExchangeModelBuilder = (Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment");
            // A missing builder makes getSerializable return null, and this call then throws a
            // NullPointerException.
            Na517DialogExchangeModel mExchangeModel = mCtripDialogExchangeModelBuilder.creat();
            if (mExchangeModel != null) {
                mDialogTag = mExchangeModel.getTag();
                mTitleTxt = mExchangeModel.getDialogTitle();
                mSingleBtnTxt = mExchangeModel.getSingleText();
                mContentTxt = mExchangeModel.getDialogContext();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_common_dialog_single_layout_cashier"),
                container, false);
        mView.setOnClickListener(mSpaceClickListener);
        mTvTitle = (TextView) mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "titel_text"));
        mTvContent = (TextView) mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "content_text"));
        mSingleBtn = (TextView) mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "single_btn"));
        mCancelBtn = (ImageView) mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "cancel"));

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Each text is applied only when non-empty, so an empty value keeps the layout's own text.
        // Each field is dereferenced with toString, so a null one throws here.
        if (!StringUtils.isEmpty(mContentTxt.toString())) {
            mTvContent.setText(mContentTxt);
        }
        if (!StringUtils.isEmpty(mTitleTxt.toString())) {
            mTvTitle.setText(mTitleTxt);
        }
        if (!StringUtils.isEmpty(mSingleBtnTxt.toString())) {
            mSingleBtn.setText(mSingleBtnTxt.toString());
        }
        // The listener is built after the texts are set and is kept in mSingleListener before it
        // is attached.
        mSingleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity mActivity = getActivity();
                try {
                    // Only an activity implementing the callback is told. The tag lets it tell
                    // this dialog apart from others using the same callback.
                    if (mActivity != null
                            && mActivity instanceof Na517SingleDialogFragmentCallBack) {
                        ((Na517SingleDialogFragmentCallBack) mActivity).onSingleBtnClick(mDialogTag);
                    }
                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        mSingleBtn.setOnClickListener(mSingleListener);
        return mView;
    }
}

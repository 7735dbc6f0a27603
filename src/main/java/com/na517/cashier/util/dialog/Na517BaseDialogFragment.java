/*
 * Base for the cashier dialogs: it reads the back-key and outside-tap flags, tag and content from
 * a serialized builder stored under TAG, and routes cancel, outside-tap and lifecycle events to
 * optional callbacks. Listeners are notified in this order: the target fragment, then the field
 * callback, then a host activity that implements the matching callback interface. Subclasses
 * inflate their own views and close through dismissSelf. The show overloads add the fragment to a
 * caller-supplied transaction and commit it, allowing state loss by default. Pause, resume,
 * visibility and view creation are also forwarded to the Sensors Data fragment tracker.
 */
package com.na517.cashier.util.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.util.CtripFragmentExchangeController;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class Na517BaseDialogFragment extends DialogFragment {

    /**
     * Bundle key under which callers store the Na517DialogExchangeModel builder that onCreate
     * reads back.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";

    /**
     * Passed to setCancelable in onCreate; when false the back key and outside touches do not
     * cancel the dialog.
     */
    public boolean mBIsBackable;

    /**
     * Set from the model; controls whether taps on a subclass root view wired to
     * mSpaceClickListener close the dialog.
     */
    public boolean mBIsSpaceable;

    public boolean mHasTitle;

    public int gravity = Gravity.CENTER;// 默认居中

    protected String mDialogTag;

    protected CharSequence mContentTxt = "";

    public ExcuteCallback positiveClickCallBack;
    public ExcuteCallback negativeClickCallBack;
    public ExcuteCallback singleClickCallBack;
    public ExcuteCallback onCancelCallBack;
    public ExcuteCallback onStopCallBack;
    public ExcuteCallback dismissCallBack;

    public View.OnClickListener compatibilityListener;
    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityNegativeListener;

    public Na517SingleDialogFragmentCallBack containerSingleCallBack;

    /**
     * When the dialog is spaceable it closes itself. If the tapped view implements
     * Na517SpaceAndCancelCallBack, that view is told and so is the host activity; otherwise the
     * click is tracked and the activity is not told. When not spaceable, activity stays null and
     * only tracking happens.
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FragmentActivity activity = null;

            if (mBIsSpaceable) {
                activity = getActivity();
                dismissSelf();

                if (v != null && v instanceof Na517SpaceAndCancelCallBack) {
                    ((Na517SpaceAndCancelCallBack) v).onSpaceClick(mDialogTag);
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            if (activity != null && activity instanceof Na517SpaceAndCancelCallBack) {
                ((Na517SpaceAndCancelCallBack) activity).onSpaceClick(mDialogTag);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Empty by default so subclasses can test for empty text without a null check.
     */
    protected CharSequence mNegativeBtnTxt = "";
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mSingleBtnTxt = "";
    protected CharSequence mTitleTxt = "";

    public static Na517BaseDialogFragment getInstance(Bundle args) {
        Na517BaseDialogFragment fragment = new Na517BaseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        FragmentActivity activity = getActivity();
        // Tells the target fragment first, then the field callback, then the host activity, each
        // given the dialog tag.
        if (getTargetFragment() != null && getTargetFragment() instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) getTargetFragment()).onCanceled(mDialogTag);
        }

        if (onCancelCallBack != null) {
            onCancelCallBack.callBack();
        }

        if (activity != null && activity instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) activity).onCanceled(mDialogTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME leaves all framing to the inflated layout; the theme id is looked up by
        // name at run time.
        setStyle(DialogFragment.STYLE_NO_FRAME, Na517Resource.getIdByName(getActivity(), "style", "ThemeHolo"));
        if (getArguments() != null) {
            // Assumes the argument bundle holds the builder under TAG.
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable(TAG)).creat();
            mDialogTag = model.getTag();
            mBIsBackable = model.isBackable();
            mBIsSpaceable = model.isSpaceable();
            mHasTitle = model.isHasTitle();
            mContentTxt = model.getDialogContext();
            // Back-key cancel follows the model; onCancel only fires when this is true.
            setCancelable(mBIsBackable);
        }
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach, while getActivity still returns the host.
        if (dismissCallBack != null) {
            dismissCallBack.callBack();
        }
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (onStopCallBack != null) {
            onStopCallBack.callBack();
        }
    }

    /**
     * 显示dialog时需要设置tag，也可以用来作为找回fragment时的重要字段之一
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Defaults to committing with state loss allowed, so showing after onSaveInstanceState
        // does not throw.
        return show(transaction, tag, true);
    }

    public int show(FragmentTransaction transaction, String tag,
                    boolean allowStateLoss) {
        transaction.add(this, tag);
        // Returns the commit id from the transaction; the caller must not have committed the
        // transaction already.
        int result = allowStateLoss ? transaction.commitAllowingStateLoss()
                : transaction.commit();
        return result;
    }

    public void dismissSelf() {
        FragmentManager ft = getFragmentManager();
        // Removal goes through the fragment manager rather than dismiss, so subclasses that track
        // dismiss must override this method too.
        CtripFragmentExchangeController.removeFragment(ft, this);
    }

    public void onDismissWritePasswordFragment() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    public void onUserBalance(UserBalanceInfo balanceForDisplay) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

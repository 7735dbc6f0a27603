/*
 * Base dialog fragment that reads its settings from a serialized builder in its arguments, shows
 * itself with a frameless style and reports user and lifecycle events outward. The settings read
 * in onCreate decide whether back cancels the dialog and whether a click on the space around it
 * closes it. Cancels and space clicks go to a target fragment, to the host activity or to the
 * clicked view when those implement Na517SpaceAndCancelCallBack. Optional ExcuteCallback fields
 * fire on cancel, detach and stop. Lifecycle and visibility overrides forward to the analytics
 * tracker after calling super.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class Na517BaseDialogFragment extends DialogFragment {

    /**
     * The same string is the arguments key under which onCreate looks up the dialog builder.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";
    protected String mDialogTag;
    protected Bundle mBundle;
    public int mGravity = Gravity.CENTER;

    public boolean mIsBackable;
    public boolean mIsSpaceable;
    public boolean mHasTitle;

    public Na517BaseDialogFragment() {
    }

    public static Na517BaseDialogFragment getInstance(Bundle args) {
        Na517BaseDialogFragment result = new Na517BaseDialogFragment();
        result.setArguments(args);
        return result;
    }

    /**
     * Optional hooks assigned by callers; each is null-checked before use. The cancel, dismiss
     * (fired from onDetach) and stop hooks are invoked in this class.
     */
    public ExcuteCallback mPositiveClickCallBack, mNegativeClickCallBack, mSingleClickCallBack, mOnCancelCallBack, mDismissCallBack, mOnStopCallBack;

    public Na517SingleDialogFragmentCallBack mContainerSingleCallBack;

    protected CharSequence mContentTxt = "";

    /**
     * Meant to be set on the area around the dialog content. It does nothing beyond tracking
     * unless the dialog is spaceable.
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity context = null;
            if (mIsSpaceable) {
                context = getActivity();
                // The activity is captured before dismissing, so the host can still be notified
                // once the fragment is removed.
                dismissSelf();
                // If the clicked view implements the callback it is notified, and control falls
                // through to the activity check. Both can then be notified, with one tracking
                // call. Any other view is tracked and the method returns without notifying the
                // activity.
                if (v != null && v instanceof Na517SpaceAndCancelCallBack) {
                    ((Na517SpaceAndCancelCallBack) v).onSpaceClick(mDialogTag);
                }
                else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            // The context stays null when the dialog is not spaceable, so the activity is only
            // reached through a spaceable click on a callback view.
            if (context != null && context instanceof Na517SpaceAndCancelCallBack) {
                ((Na517SpaceAndCancelCallBack) context).onSpaceClick(mDialogTag);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    protected CharSequence mNegativeBtnTxt = "";

    protected CharSequence mPositiveBtnTxt = "";

    protected CharSequence mSingleBtnTxt = "";

    protected CharSequence mTitleTxt = "";


    /**
     * Listeners are notified in a fixed order: target fragment, then the cancel hook, then the
     * host activity. The activity is read before any of them run.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Context context = getActivity();
        if (getTargetFragment() != null && getTargetFragment() instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) getTargetFragment()).onCanceled(mDialogTag);
        }
        if (mOnCancelCallBack != null) {
            mOnCancelCallBack.callBack();
        }
        if (context != null && context instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) context).onCanceled(mDialogTag);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the frameless style and theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo);
        if (getArguments() != null) {
            // Precondition: when arguments are set they must hold the builder under this key, or
            // the creat() call below fails. Without arguments the flags stay false and the tag
            // stays null.
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                    (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
            Na517DialogExchangeModel model = builder.creat();
            mDialogTag = model.getTag();
            mIsBackable = model.isBackable();
            mIsSpaceable = model.isSpaceable();

            mHasTitle = model.isHasTitle();

            mContentTxt = model.getDialogContext();

            mBundle = getArguments().getBundle("Extras");
            // Back-key and outside cancellation follow the model's backable flag. The
            // DialogFragment default is kept when there are no arguments.
            setCancelable(mIsBackable);
        }

    }


    protected Bundle getBundle() {
        return mBundle;
    }

    /**
     * The dismiss hook fires here, before super, so it runs whenever the fragment leaves its
     * activity, whatever closed it.
     */
    @Override
    public void onDetach() {
        if (mDismissCallBack != null) {
            mDismissCallBack.callBack();
        }
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mOnStopCallBack != null) {
            mOnStopCallBack.callBack();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, true);
    }

    /**
     * Adds this fragment under the tag and commits. It returns the transaction's commit result.
     * The two-argument overload always passes allowLoss true, so the commit is allowed to go
     * through after the host has saved its state.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowLoss) {
        transaction.add(this, tag);
        if (allowLoss) {
            return transaction.commitAllowingStateLoss();
        }
        else {
            return transaction.commit();
        }
    }


    /**
     * Removal goes through the shared controller with the current fragment manager rather than
     * through DialogFragment.dismiss.
     */
    public void dismissSelf() {
        Na517FragmentExchangeController.removeFragment(getFragmentManager(), this);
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

/*
 * Shows a balance-payment dialog that lets the user pick one of two balances and then opens a
 * password dialog. onCreate splits the serialized dialog title on "/" into mMoneys: the amount to
 * pay, the value used as balance, the value used as creditBalance, and a colon-separated string.
 * initView binds the views and feeds the two parsed balances to onUserBalance, which enables,
 * disables and preselects the radio buttons and the pay button. The instance is added to
 * DialogDismisManager in onResume and removed again by both dismiss paths.
 */
package com.na517.cashier.util.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.LogUtils;

import support.widget.custom.CustomFontButton;

/**
 * @description : 余额支付dialog
 **/
public class Na517PayDialogFragment extends Na517BaseDialogFragment {

    private RadioButton mCrashBtn;
    private RadioButton mNoCrashBtn;
    private CustomFontButton mPayBtn;
    private ImageView mImgCha;
    private Context mContext;
    private TextView mCrashText;
    private TextView mCrashStateText;
    private TextView mNoCrashText;
    private TextView mNoCrashStateText;
    private WritePasswordFragment writePasswordFragment;
    /**
     * Parsed from mMoneys[0] in onCreate; every enable/colour decision compares it against the two
     * balances.
     */
    private double mTotalPayMoney;
    /**
     * Parts of the title split on "/": index 0 amount, 1 balance, 2 creditBalance, 3
     * colon-separated info. A title with fewer than four parts throws
     * ArrayIndexOutOfBoundsException in initView or on pay.
     */
    private String[] mMoneys;
    public static final long FAST_CLICK_TIME = 1000;
    /**
     * Time of the last pay click in milliseconds; it starts at 0, so the first click always passes
     * the FAST_CLICK_TIME check.
     */
    private long mPayBtnClickTime;

    /**
     * The bundle must hold the serialized builder under the key "CtripHDBaseDialogFragment", which
     * onCreate reads back.
     */
    public static Na517PayDialogFragment getInstance(Bundle bundle) {
        Na517PayDialogFragment dialog = new Na517PayDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (null != getArguments()) {
            // If the key is absent, getSerializable returns null and the creat() call on the next
            // line throws a NullPointerException.
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder mCtripDialogExchangeModelBuilder = (Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
            Na517DialogExchangeModel mExchangeModel = mCtripDialogExchangeModelBuilder.creat();
            if (mExchangeModel != null) {
                mDialogTag = mExchangeModel.getTag();
                mTitleTxt = mExchangeModel.getDialogTitle();
                mPositiveBtnTxt = mExchangeModel.getPostiveText();
                mNegativeBtnTxt = mExchangeModel.getNegativeText();
                mContentTxt = mExchangeModel.getDialogContext();
                gravity = mExchangeModel.getGravity();
                // Example: the title "100.00/250.00/80.00/a:b:c" gives mMoneys
                // ["100.00","250.00","80.00","a:b:c"] and mTotalPayMoney 100.0.
                mMoneys = mTitleTxt.toString().split("/");
                Log.v("out", "dialog接受到的值11：" + this.mTitleTxt);
                // Double.parseDouble throws NumberFormatException if the first part is not
                // numeric.
                mTotalPayMoney = Double.parseDouble(mMoneys[0]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Na517Resource.getIdByName(getActivity(),
                "layout", "cashier_balance"), container, false);
        view.setOnClickListener(mSpaceClickListener);
        this.initView(view);
        return view;
    }

    private void initView(View view) {
        mImgCha = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "cancel_iv"));
        mImgCha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCrashBtn = (RadioButton) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "radioButton1"));
        mNoCrashBtn = (RadioButton) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "radioButton2"));
        mPayBtn = (CustomFontButton) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "suretopay"));
        // Uses the raw string, so the button shows the amount exactly as it was sent, not a
        // reformatted double.
        mPayBtn.setText("¥" + mMoneys[0] + "  立即支付");
        mCrashText = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "canusebalance_tv"));
        mCrashText.setText("可用余额¥" + mMoneys[1]);
        mNoCrashText = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "canuseshexiaobalance_tv"));
        mCrashStateText = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "balancestatus_tv"));
        mNoCrashText.setText("可用余额¥" + mMoneys[2]);
        mNoCrashStateText = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "tv_bank_card_num"));

        // The balances come from the title strings, not from a request, so onUserBalance runs here
        // synchronously. It must come after every findViewById above because it touches those
        // views.
        UserBalanceInfo userBalanceInfo = new UserBalanceInfo();
        userBalanceInfo.balance = Double.parseDouble(mMoneys[1]);
        userBalanceInfo.creditBalance = Double.parseDouble(mMoneys[2]);
        onUserBalance(userBalanceInfo);

        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                // ignore repeated clicks within FAST_CLICK_TIME
                if (time - mPayBtnClickTime < FAST_CLICK_TIME) {
                    mPayBtnClickTime = time;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                mPayBtnClickTime = time;
                // If neither radio button is checked, as when onUserBalance disabled both, the
                // click only gets tracked.
                if (mCrashBtn.isChecked() || mNoCrashBtn.isChecked()) {
                    String balanceInfo = mMoneys[3];
                    String callBackTag = null;
                    // The tag records which balance was chosen: "0" for mCrashBtn, "1" for
                    // mNoCrashBtn.
                    if (mCrashBtn.isChecked()) {
                        callBackTag = "0";
                    } else if (mNoCrashBtn.isChecked()) {
                        callBackTag = "1";
                    }

                    // The tag is inserted after the first colon field. For "a:b:c" with
                    // mNoCrashBtn checked, the title is "a:1:b:c". mMoneys[3] needs at least three
                    // colon fields.
                    String title = balanceInfo.split(":")[0]
                            + ":" + callBackTag + ":" + balanceInfo.split(":")[1]
                            + ":" + balanceInfo.split(":")[2];

                    Na517DialogExchangeModel.CtripDialogExchangeModelBuilder mExchangeModelBuilder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.PASSWORD
                            , "TestTag").setDialogTitle("").setDialogTitle(title);
                    // The host activity is cast to PayListActivity to reach its mFragmentManager.
                    // The result is kept so onDismissWritePasswordFragment can close it later.
                    writePasswordFragment = (WritePasswordFragment) Na517DialogManager.showDialogFragment(((PayListActivity) getActivity()).mFragmentManager, mExchangeModelBuilder.creat(), null, Na517Resource.getIdByName(getActivity(), "id",
                            "activity_paylist_base"), -1, getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The two listeners keep the buttons exclusive by unchecking the other one. The resulting
        // callback arrives with isChecked false and does nothing, so there is no loop.
        mCrashBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNoCrashBtn.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mNoCrashBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCrashBtn.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void onDismissWritePasswordFragment() {
        if (null != writePasswordFragment) {
            writePasswordFragment.dismissSelf();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogDismisManager.getInstance().addShowDialog(this);
    }

    @Override
    public void dismissSelf() {
        super.dismissSelf();
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    /**
     * num -1 disables both buttons without changing their checked state. 0 enables and checks only
     * mCrashBtn, and 1 does the same for only mNoCrashBtn. Any other value enables both with
     * mCrashBtn preselected.
     */
    private void setRadioBtnSeletor(int num) {
        if (num == -1) {
            mCrashBtn.setEnabled(false);
            mNoCrashBtn.setEnabled(false);
        } else if (num == 0) {
            mCrashBtn.setEnabled(true);
            mNoCrashBtn.setEnabled(false);
            mCrashBtn.setChecked(true);
            mNoCrashBtn.setChecked(false);
        } else if (num == 1) {
            mCrashBtn.setEnabled(false);
            mNoCrashBtn.setEnabled(true);
            mCrashBtn.setChecked(false);
            mNoCrashBtn.setChecked(true);
        } else {
            mCrashBtn.setEnabled(true);
            mNoCrashBtn.setEnabled(true);
            mCrashBtn.setChecked(true);
            mNoCrashBtn.setChecked(false);
        }
    }

    @Override
    public void onUserBalance(UserBalanceInfo balanceInfo) {
        if (balanceInfo == null) {
            LogUtils.e(getClass().getSimpleName(), "没有获取到可用的余额信息");
            return;
        }

        // Example: total 100, balance 250, creditBalance 80. The first test fails (100 < 80 is
        // false) and the second fails (100 > 250 is false). In the else branch 100 > 250 is false,
        // so selector 0 enables only mCrashBtn and pay is enabled.
        if (mTotalPayMoney <= balanceInfo.balance && mTotalPayMoney < balanceInfo.creditBalance) {
            setRadioBtnSeletor(2);
            mPayBtn.setEnabled(true);
        } else if (mTotalPayMoney > balanceInfo.balance && mTotalPayMoney > balanceInfo.creditBalance) {
            setRadioBtnSeletor(-1);
            mPayBtn.setEnabled(false);
        } else {
            mPayBtn.setEnabled(true);
            if (mTotalPayMoney > balanceInfo.balance) {
                setRadioBtnSeletor(1);
            } else {
                setRadioBtnSeletor(0);
            }
        }
        // The state texts are set per balance, separately from the selector chosen above.
        setCrashStateText(balanceInfo.balance);
        setNoCrashStateText(balanceInfo.creditBalance);

    }

    /**
     * When the amount fits the balance, the status text is hidden and the texts turn black;
     * otherwise the status shows and the texts turn gray.
     */
    private void setCrashStateText(double balance) {
        if (mTotalPayMoney <= balance) {
            mCrashStateText.setVisibility(View.GONE);
            mCrashText.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "black")));
            mCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "black")));
        } else {
            mCrashStateText.setVisibility(View.VISIBLE);
            mCrashText.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "gray")));

            mCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "gray")));
        }
    }

    /**
     * For creditBalance: mNoCrashStateText shows only when the amount exceeds it. mNoCrashBtn is
     * black when the amount fits and gray otherwise, while mNoCrashText is gray in both cases.
     */
    private void setNoCrashStateText(double balance) {
        if (mTotalPayMoney <= balance) {
            mNoCrashStateText.setVisibility(View.GONE);
            mNoCrashText.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "gray")));
            mNoCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "black")));

        } else {
            mNoCrashStateText.setVisibility(View.VISIBLE);
            mNoCrashText.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "gray")));
            mNoCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource.getIdByName(getActivity(), "color", "gray")));
        }
    }

}

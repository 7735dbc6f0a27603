/*
 * Bottom dialog that lists the user's bank cards and opens either the add-card screen or the
 * card-payment screen. onCreateView asks the host BaseCashierActivity's pay presenter for card
 * data and registers this dialog as its view. showBankCardList then adds one clickable row per
 * card. The dialog records itself in DialogDismisManager on each resume and removes itself on
 * every close path, so the manager's stack matches what is showing.
 */
package com.na517.cashier.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.androidmobelcashiersdk.AddBankCardActivity;
import com.na517.cashier.androidmobelcashiersdk.BankCardPayActivity;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

public class Na517DialogBankCardListDialogFragment extends Na517BaseDialogFragment implements ICashierPayContract.IShowBankCardList {

    private LinearLayout mLyCardListContainer;
    private ImageView mIvCancel;

    /**
     * Read from the "busType" argument; -1 means none was given. Forwarded to the started
     * activities and compared with the CAR type.
     */
    private int bizType = -1;
    private BankCardInfo bankCardInfo;


    public static Na517DialogBankCardListDialogFragment getInstance(Bundle args) {
        Na517DialogBankCardListDialogFragment fragment = new Na517DialogBankCardListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            // Read here, not in onCreate, so the value is set before the click listeners below
            // capture it.
            this.bizType = this.getArguments().getInt("busType", -1);
        }

        View view = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_dialog_card_list_layout"), container, false);
        mIvCancel = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "cancel_iv"));
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Na517DialogBankCardListDialogFragment.this.dismissSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLyCardListContainer = view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "cashierpaybalance_ll"));
        LinearLayout lyAddCard = view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "ly_add_card"));
        lyAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Na517DialogBankCardListDialogFragment.this.getActivity(), AddBankCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bizType", Na517DialogBankCardListDialogFragment.this.bizType);
                intent.putExtras(bundle);
                // Car orders start the activity for a result with request code 3, so the result
                // returns to the host activity; other types start it without waiting for a result.
                if (bizType == BizType.CAR.getType()) {
                    Na517DialogBankCardListDialogFragment.this.getActivity().startActivityForResult(intent, 3);
                } else {
                    Na517DialogBankCardListDialogFragment.this.getActivity().startActivity(intent);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((BaseCashierActivity) this.getActivity()).getCashierPayPresent().getBankCardInfo();
        ((BaseCashierActivity) this.getActivity()).getCashierPayPresent().setiShowBankCardList(this);
        return view;
    }



    @Override
    public void dismiss() {
        super.dismiss();
        // Both dismiss and dismissSelf unregister, because DialogDismisManager closes dialogs
        // through dismiss while the dialog's own buttons use dismissSelf.
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on every resume; the manager ignores duplicates.
        DialogDismisManager.getInstance().addShowDialog(this);
    }

    @Override
    public void dismissSelf() {
        super.dismissSelf();
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers views torn down without either dismiss path, such as the host finishing.
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void showBankCardList(GetBankCardInfoResult result) {
        // A null result or card list leaves the container untouched. Existing rows are never
        // cleared, so each call appends rows.
        if (result == null || result.card_list == null) {
            return;
        }
        for (BankCardInfo bankCardInfo : result.card_list) {
            addBankCardListView(bankCardInfo);
        }
    }

    private void addBankCardListView(final BankCardInfo bankCardInfo) {
        // Inflated with no parent, so the row's root layout parameters come from the container
        // when it is added.
        View mView = LayoutInflater.from(getActivity()).inflate(
                Na517Resource.getIdByName(getActivity(), "layout", "cashier_bank_card_item"), null);
        TextView bankNameTv = mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "tv_bank_name"));
        TextView bankCardNumTv = mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "tv_bank_card_num"));
        TextView bankTypeTv = mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "tv_bank_type"));
        bankNameTv.setText(bankCardInfo.bank_name);
        // Type 1 shows "储蓄卡" (savings card) and 2 shows "信用卡" (credit card); any other value keeps
        // the layout's default label.
        if (bankCardInfo.card_type == 1) {
            bankTypeTv.setText("储蓄卡");
        } else if (bankCardInfo.card_type == 2) {
            bankTypeTv.setText("信用卡");
        }
        bankCardNumTv.setText(StringUtils.hideIdCardNum(bankCardInfo.card_no, 20));
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key here is "BizType", stored as a Serializable Integer, while the add-card
                // path uses "bizType" with putInt; the receiving activities must read the matching
                // key and type.
                Intent intent = new Intent(Na517DialogBankCardListDialogFragment.this.getActivity(), BankCardPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BankCardInfo", bankCardInfo);
                bundle.putSerializable("BizType", Na517DialogBankCardListDialogFragment.this.bizType);
                intent.putExtras(bundle);
                if (bizType == BizType.CAR.getType()) {
                    Na517DialogBankCardListDialogFragment.this.getActivity().startActivityForResult(intent, 3);
                } else {
                    Na517DialogBankCardListDialogFragment.this.getActivity().startActivity(intent);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView ivBankIcon = mView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "iv_bank_icon"));
        // An id of 0 means no icon matched the bank code, so the layout's default image stays.
        if (GetBankCardIconUtil.getBankCardIconId(this.getActivity(), bankCardInfo.bank_code) != 0) {
            ivBankIcon.setImageResource(GetBankCardIconUtil.getBankCardIconId(this.getActivity(),
                    bankCardInfo.bank_code));
        }
        mLyCardListContainer.addView(mView);
    }
}

/*
 * Shows a six-digit payment-password keypad in a dialog and submits a wallet payment once six
 * digits are entered. onCreate reads the dialog settings from a serialized builder in the
 * arguments and splits the title into account id, balance type, phone number and total amount.
 * Each key press goes from onClick to parseActionType, which edits the digit list, redraws the six
 * boxes through updateUi and, at six digits, encrypts them and passes a WalletPayData to the host
 * PayListActivity's presenter. A forget link opens ForgetPasswordActivity with the account id and
 * phone number. The fragment adds itself to DialogDismisManager in onResume and removes itself on
 * either dismiss path.
 */
package com.na517.cashier.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.na517.cashier.androidmobelcashiersdk.ForgetPasswordActivity;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.widget.KeyboardEnum;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class WritePasswordFragment extends Na517BaseDialogFragment implements View.OnClickListener {

    /**
     * Concatenated password digits, rebuilt from scratch by updateUi when the list reaches six;
     * the submit step encrypts this value.
     */
    private String mPayValue = "";

    private ImageView mZero;
    private ImageView mOne;
    private ImageView mTwo;
    private ImageView mThree;
    private ImageView mFour;
    private ImageView mFive;
    private ImageView mSex;
    private ImageView mSeven;
    private ImageView mEight;
    private ImageView mNine;
    private ImageView mDel;
    private ImageView mNullImg;
    private TextView mPayTitle;
    private TextView mForget;

    private TextView mBox1;
    private TextView mBox2;
    private TextView mBox3;
    private TextView mBox4;
    private TextView mBox5;
    private TextView mBox6;

    /**
     * Entered digit values in press order; parseActionType never lets it grow past six.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    private String mAccounId;
    /**
     * Only set when the dialog title splits into exactly four parts; otherwise it stays null.
     */
    private String mPhoneNum;
    /**
     * Keeps its empty default if the title does not split into exactly four parts.
     */
    private String mBalanceType = "";
    private String mTotalMoney;

    /**
     * Arguments must hold a Na517DialogExchangeModel builder under "CtripHDBaseDialogFragment",
     * because onCreate casts and reads that entry.
     */
    public static WritePasswordFragment getInstance(Bundle arguments) {
        WritePasswordFragment fragment = new WritePasswordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The builder is stored in the bundle and creat() turns it into the model whose title,
            // button texts, content and gravity fill the base-class fields.
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (model != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
                mPositiveBtnTxt = model.getPostiveText();
                mNegativeBtnTxt = model.getNegativeText();
                mContentTxt = model.getDialogContext();
                this.gravity = model.getGravity();
            }
        }

        // The dialog title carries "accountId:balanceType:phoneNum:totalMoney"
        String saveData = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat().getDialogTitle().toString();
        if (saveData != null) {
            // A title such as "A1:2:P1:100.00" gives four parts, which fill account id, balance
            // type, phone and total; a title with any other part count leaves all four fields
            // unchanged.
            String parts[] = saveData.split(":");
            if (parts.length == 4) {
                mAccounId = parts[0];
                mBalanceType = parts[1];
                mPhoneNum = parts[2];
                mTotalMoney = parts[3];
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_item_paypassword"), container, false);
        v.setOnClickListener(mSpaceClickListener);

        LayoutInflater factory = LayoutInflater.from(getActivity());
        // Every key, box and listener below is looked up on this second inflation, and this is the
        // view that is returned.
        View view = factory.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_item_paypassword"), null);

        mDel = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_del"));
        mZero = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_zero"));
        mOne = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_one"));
        mTwo = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_two"));
        mThree = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_three"));
        mFour = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_four"));
        mFive = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_five"));
        mSex = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_sex"));
        mSeven = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_seven"));
        mEight = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_eight"));
        mNine = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_nine"));

        mBox1 = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box1"));
        mBox2 = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box2"));
        mBox3 = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box3"));
        mBox4 = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box4"));
        mBox5 = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box5"));
        mBox6 = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box6"));

        mNullImg = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_space"));
        // All keys share this fragment as listener, so onClick tells them apart by comparing the
        // clicked view with each field.
        mDel.setOnClickListener(this);
        mZero.setOnClickListener(this);
        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mFour.setOnClickListener(this);
        mFive.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mEight.setOnClickListener(this);
        mNine.setOnClickListener(this);
        mNullImg.setOnClickListener(this);

        mPayTitle = ((TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_title")));
        // Tapping the title closes the dialog with no payment.
        mPayTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mForget = ((TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "wangji")));
        mForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the account id and phone number taken from the dialog title; either may
                // be null if the title did not have four parts.
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                intent.putExtra("accountId", mAccounId);
                intent.putExtra("phoneNum", mPhoneNum);
                startActivity(intent);
                dismissSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Box n shows list item n-1 and boxes past the list size are blanked, so three digits fill
     * boxes 1 to 3 and clear 4 to 6. At size six it also rebuilds mPayValue, e.g.
     * ["1","2","3","4","5","6"] gives "123456". A size above six matches no branch and changes
     * nothing.
     */
    private void updateUi() {
        if (mList.size() == 0) {
            mBox1.setText("");
            mBox2.setText("");
            mBox3.setText("");
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 1) {
            mBox1.setText(mList.get(0));
            mBox2.setText("");
            mBox3.setText("");
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 2) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText("");
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 3) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 4) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText(mList.get(3));
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 5) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText(mList.get(3));
            mBox5.setText(mList.get(4));
            mBox6.setText("");
        } else if (mList.size() == 6) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText(mList.get(3));
            mBox5.setText(mList.get(4));
            mBox6.setText(mList.get(5));

            mPayValue = "";
            for (int i = 0; i < mList.size(); i++) {
                mPayValue += mList.get(i);
            }
        }
    }

    private void parseActionType(KeyboardEnum mKeyEnum) {
        if (mKeyEnum.getType() == KeyboardEnum.ActionEnum.add) {
            // A seventh digit press returns here, before the submit check, so a full list is not
            // resubmitted by extra digits.
            if (mList.size() < 6) {
                mList.add(mKeyEnum.getValue());
                updateUi();
            } else {
                return;
            }
        } else if (mKeyEnum.getType() == KeyboardEnum.ActionEnum.delete) {
            // Delete on an empty list does nothing; otherwise it drops the last digit, and going
            // from six to five digits stops the submit below.
            if (mList.size() > 0) {
                mList.remove(mList.size() - 1);
                updateUi();
            }
        } else if (mKeyEnum.getType() == KeyboardEnum.ActionEnum.sure) {
            // With fewer than six digits a toast tells the user the password must be six digits.
            // The onClick in this class sends only digit keys and del, so this branch and the
            // longClick branch are reached only if another caller passes those keys.
            if (mList.size() < 6) {
                Toast.makeText(getActivity(), "支付密码必须6位", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    mPayValue += mList.get(i);
                }
            }
        } else if (mKeyEnum.getType() == KeyboardEnum.ActionEnum.longClick) {
            // Clears every digit and blanks all six boxes.
            mList.clear();
            updateUi();
        }

        // This check runs after every key that is not an ignored extra digit, so holding six digits submits
        // the wallet payment at once, with no confirm key; the cast requires the host activity to
        // be a PayListActivity.
        if (mList.size() == 6) {
            // Amount and balance type come from the parsed dialog title. mPayValue was filled by
            // updateUi when the sixth digit was added. Deleting a digit and typing another one
            // brings the list back to six and submits again.
            WalletPayData walletPayData = new WalletPayData();
            walletPayData.totalMoney = mTotalMoney;
            walletPayData.balanceType = mBalanceType;
            walletPayData.payPassword = EncryptPasswordUtils.getEncryptPassword(getActivity(), mPayValue);
            ((PayListActivity) getActivity()).getCashierPayPresent().walletPay(walletPayData);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds this dialog to the shared manager on each resume; both dismiss paths below remove
        // it.
        DialogDismisManager.getInstance().addShowDialog(this);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The base dismissal runs first, then the manager entry is removed.
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void dismissSelf() {
        // Same cleanup as dismiss, for the base class's own dismiss path.
        super.dismissSelf();
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the fields set in onCreateView; a click from any
        // other view only reaches the tracking call.
        if (v == mZero) {
            parseActionType(KeyboardEnum.zero);
        } else if (v == mOne) {
            parseActionType(KeyboardEnum.one);
        } else if (v == mTwo) {
            parseActionType(KeyboardEnum.two);
        } else if (v == mThree) {
            parseActionType(KeyboardEnum.three);
        } else if (v == mFour) {
            parseActionType(KeyboardEnum.four);
        } else if (v == mFive) {
            parseActionType(KeyboardEnum.five);
        } else if (v == mSex) {
            parseActionType(KeyboardEnum.sex);
        } else if (v == mSeven) {
            parseActionType(KeyboardEnum.seven);
        } else if (v == mEight) {
            parseActionType(KeyboardEnum.eight);
        } else if (v == mNine) {
            parseActionType(KeyboardEnum.nine);
        } else if (v == mDel) {
            parseActionType(KeyboardEnum.del);
        } else if (v == mNullImg) {
            // The blank keypad cell is wired to this listener but only writes an empty debug log,
            // so it never changes the digit list.
            Log.d("", "");
        }
        // Runs after every branch, so each keypad click is reported to the analytics helper,
        // including ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

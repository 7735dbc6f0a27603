/*
 * Collects a bank card number, holder name and ID number, validates them, and asks the presenter
 * for the card's bank details. Validation stops at the first failure with a toast, in this order:
 * empty fields, a Luhn check on the card number, then the ID check. When the detail arrives in
 * loadBankInfoDetail, the screen opens FirstTimeBankCardPayActivity with the card data. For the
 * car business type that screen is started for a result and its extras are passed back; any other
 * result finishes this screen.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.util.Luhn;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.sign.Base64Helper;
import com.na517.cashier.widget.CardInputEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * 添加银行卡页面
 */
public class AddBankCardActivity extends BaseCashierActivity {

    /**
     * This is assigned in initView after the click listener is set, which works because the
     * listener only reads it when clicked.
     */
    private CardInputEditText mEdtCardNo;

    // 银行卡号
    private String mCardNo;
    // 持卡人姓名
    private String mName;
    // 持卡人证件号
    private String mIds;

    private CardInputEditText edit_name;

    private CardInputEditText edit_ids;
    /**
     * This is read from shared preferences and Base64-decoded once, when the view is built.
     */
    private String mAccountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before setContentView, because Na517Resource.getIdByName uses it to
        // resolve the layout and view ids by name.
        mContext = this;
        setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_add_bank_card_layout"));
        setTitle("添加银行卡");
        initView();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // This replaces whatever presenter super.initPresenter created with a CashierPayPresent,
        // whose callbacks come back to this activity's View methods.
        presenter = new CashierPayPresent();
    }


    private void initView() {
        // 获取AccountId
        SPUtils spUtils = new SPUtils(AddBankCardActivity.this);
        // The stored value is Base64-encoded under "AccountId", and the decoded bytes become a
        // String through the platform default charset.
        mAccountId = new String(Base64Helper.decode(spUtils.getValue("AccountId", "")));

        Button btnPay = (Button) findViewById(Na517Resource.getIdByName(mContext, "id", "btn_go_pay"));
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 银行卡号
                mCardNo = mEdtCardNo.getText().toString().trim().replaceAll(" ", "");
                // 持卡人姓名
                mName = edit_name.getText().toString().trim().replaceAll(" ", "");
                // 持卡人证件号
                mIds = edit_ids.getText().toString().trim().replaceAll(" ", "");

                if (StringUtils.isEmpty(mCardNo)) {
                    ToastUtils.showMessage("请输入银行卡号");
                    // Every early return still records the click for analytics, so tracking
                    // happens whether or not validation passes.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtils.isEmpty(mName)) {
                    ToastUtils.showMessage("请输入持卡人姓名");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtils.isEmpty(mIds)) {
                    ToastUtils.showMessage("请输入持卡人证件号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 校验卡号是否合法
                if (!isDataValid()) {
                    ToastUtils.showMessage("银行卡卡号不正确！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 身份证合法性检查
                int bResult = StringUtils.checkCertiCode(mIds);
                if (bResult != 0) {
                    ToastUtils.showMessage("持卡人证件号错误");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 获取银行信息，跳转至绑银行卡支付
                // 银行卡号，accountId，姓名，身份证
                presenter.setParament(mCardNo, mAccountId, mName, mIds);
                presenter.getBankCardInfoDetail();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mEdtCardNo = (CardInputEditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_phonenum_tv"));
        edit_name = (CardInputEditText) findViewById(Na517Resource.getIdByName(mContext, "id", "add_bank_name"));
        edit_ids = (CardInputEditText) findViewById(Na517Resource.getIdByName(mContext, "id", "add_bank_idnum"));


    }

    @Override
    public void showDialog(String msg) {
        // The dialog has an empty title and left button; only the right "确定" button does anything,
        // and it just dismisses the dialog.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", msg, "", "确定");

        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void loadBankInfoDetail(BankCardDetailInfo bankCardDetailInfo) {
        // If the launching intent has no "bizType" extra, the value is -1, which is not the car
        // type, so the next screen starts normally.
        final int bizType = getIntent().getIntExtra("bizType", -1);
        Intent intent = new Intent(AddBankCardActivity.this, FirstTimeBankCardPayActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("BankCardDetail", bankCardDetailInfo);
        bundle.putString("CardNo", mCardNo);
        bundle.putString("name", mName);
        bundle.putString("ids", mIds);
        // The outgoing key is "BizType" with a capital B, while the incoming key is "bizType".
        bundle.putInt("BizType",bizType);

        intent.putExtras(bundle);
        if(bizType == BizType.CAR.getType()){
            // Request code 3 is the one that onActivityResult checks to pass the next screen's
            // result back.
            startActivityForResult(intent,3);
        }else{
            startActivity(intent);
        }
    }

    private boolean isDataValid(){
        // Luhn 校验卡号
        Luhn luhn = new Luhn(mCardNo);
        // This uses the standard Luhn digit check; for example, "79927398713" passes.
        return luhn.check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 3 that carries extras is forwarded through qSetResult;
        // a cancel or any other result finishes this screen instead.
        if(resultCode == RESULT_OK && requestCode == 3 && data.getExtras()!=null){
            qSetResult(data.getExtras());
        }else{
            finish();
        }

    }

}

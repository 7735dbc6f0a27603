/*
 * Form screen for adding a personal frequent traveller. Clicks open pickers for ID type, gender
 * and birthday, and the OK button validates the form and sends an AddPrivatePassenger through the
 * presenter. Before the request is sent, a FrequentPassenger copy of the same data is built and
 * kept in mPassenger. When the presenter reports success through notifyAddOfficialResult, that
 * copy becomes the result. Failures and server messages only show a toast.
 */
package com.na517.selectpassenger;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.nmodel.Idcard;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.PassengerCheckReq;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.model.response.PassengerCheckInfo;
import com.na517.selectpassenger.presenter.AddPersonalPassengerContract;
import com.na517.selectpassenger.presenter.impl.AddPersonalPassengerPresenter;
import com.na517.selectpassenger.utils.PassengerUtils;
import com.na517.selectpassenger.widget.Na517IDTypeDialog;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.ToastUtils;

/**
 * 添加个人常用旅客：校验填写的信息后保存到服务端，保存成功后把该旅客返回给选人页面。
 * 结果同时放在 "Passenger"（CommonPassenger）和 "OuterContact"（FrequentPassenger）下。
 */
public class AddPrivatePassengerActivity extends TitleBarMVPActivity<AddPersonalPassengerContract.Presenter>
        implements AddPersonalPassengerContract.View, View.OnClickListener {

    private EditText et_passenger_name, et_id_number, et_phone;
    private TextView tv_id_type, tv_sex, tv_birthday;
    private Na517IDTypeDialog idTypeDialog, sexDialog;
    private BizType bizType;
    /**
     * Int type code from the ID type dialog. It stays 0 until the user picks one, while the label
     * sent with it comes from tv_id_type's text.
     */
    private int mIdCardType;
    /**
     * 3 表示未选择性别
     */
    private int mGender = 3;
    /**
     * Written by savePassenger before the request goes out and read by notifyAddOfficialResult.
     * The success callback depends on savePassenger having run first.
     */
    private FrequentPassenger mPassenger;

    /**
     * The biz type extra picks the title: FLIGHT and HOTEL have their own titles, and any other
     * value, null included, falls to the last branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bizType = (BizType) getIntent().getSerializableExtra("ext.biz_type");
        setContentView(R.layout.sp_activity_add_private_passenger);
        if (bizType == BizType.FLIGHT) {
            setTitle("添加乘机人");
        } else if (bizType == BizType.HOTEL) {
            setTitle("添加入住人");
        } else {
            setTitle("添加乘车人");
        }
        et_passenger_name = (EditText) findViewById(R.id.et_passenger_name);
        et_id_number = (EditText) findViewById(R.id.et_id_number);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_id_type = (TextView) findViewById(R.id.tv_id_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_id_type.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new AddPersonalPassengerPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            savePassenger();
        } else if (id == R.id.tv_id_type) {
            // Created on first tap and reused afterwards, so the listener is attached once.
            if (idTypeDialog == null) {
                idTypeDialog = new Na517IDTypeDialog(this);
                idTypeDialog.setIDcardTypeListener(new Na517IDTypeDialog.IIDcardTypeDialog() {
                    @Override
                    public void onSelectPosition(Idcard idcard) {
                        mIdCardType = idcard.type;
                        tv_id_type.setText(idcard.name);
                    }
                });
            }
            idTypeDialog.show();
        } else if (id == R.id.tv_sex) {
            if (sexDialog == null) {
                // The same dialog class, built with a second argument of 1, serves as the gender
                // picker; its chosen type value goes into mGender.
                sexDialog = new Na517IDTypeDialog(this, 1);
                sexDialog.setIDcardTypeListener(new Na517IDTypeDialog.IIDcardTypeDialog() {
                    @Override
                    public void onSelectPosition(Idcard idcard) {
                        mGender = idcard.type;
                        tv_sex.setText(idcard.name);
                    }
                });
            }
            sexDialog.show();
        } else if (id == R.id.tv_birthday) {
            // A new birthday picker is created on every tap; only the chosen text is kept, in
            // tv_birthday.
            PopBirthHelper popBirthHelper = new PopBirthHelper(this);
            popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                @Override
                public void onClickOk(String birthday) {
                    tv_birthday.setText(birthday);
                }
            });
            popBirthHelper.show(v);
        }
        // Reports the click to analytics after every branch, including taps that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Collects the form into a PassengerCheckReq for local validation, then copies the accepted
     * values into the server request and into the result object. Nothing is sent when validation
     * fails.
     */
    private void savePassenger() {
        PassengerCheckReq req = new PassengerCheckReq();
        req.isChinese = true;
        req.bizType = bizType;
        req.name = et_passenger_name.getText().toString().trim();
        // The displayed type name is validated and sent, while the numeric type goes separately as
        // mIdCardType.
        req.idCardType = tv_id_type.getText().toString();
        req.idCardNo = et_id_number.getText().toString().trim();
        // All spaces are stripped, so "12 34" becomes "1234"; the name and ID number are only
        // trimmed at the ends.
        req.phoneNo = et_phone.getText().toString().replaceAll(" ", "");
        req.gender = mGender;
        req.birthday = tv_birthday.getText().toString();
        PassengerCheckInfo checkInfo = PassengerUtils.checkRequstData(req);
        // Only code 1 passes. Any other code shows the checker's message and stops before any
        // request is built.
        if (checkInfo.code != 1) {
            ToastUtils.showMessage(checkInfo.message);
            return;
        }

        AccountInfo account = AccountInfo.getAccountInfo();
        AddPrivatePassenger passenger = new AddPrivatePassenger();
        passenger.UserNo = account.getmUserNo();
        passenger.CompanyID = account.getCompanyID();
        passenger.PassengerName = req.name;
        passenger.PassengerCertTypeID = mIdCardType;
        passenger.PassengerCertTypeName = req.idCardType;
        passenger.PassengerCertNum = req.idCardNo;
        passenger.PassengerGender = req.gender;
        passenger.PassengerBirth = req.birthday;
        passenger.PassengerPhone = req.phoneNo;

        // Built now so the success callback can return it without re-reading the form. The
        // passenger type is always set to adult.
        mPassenger = new FrequentPassenger();
        mPassenger.PassengerNameCh = passenger.PassengerName;
        mPassenger.PassengerTypeID = 0;
        mPassenger.PassengerTypeName = "成人";
        mPassenger.passengerCertTypeID = passenger.PassengerCertTypeID;
        mPassenger.passengerCertTypeName = passenger.PassengerCertTypeName;
        mPassenger.passengerCertNum = passenger.PassengerCertNum;
        mPassenger.passengerGender = passenger.PassengerGender;
        mPassenger.passengerBirth = passenger.PassengerBirth;
        mPassenger.passengerPhone = passenger.PassengerPhone;
        mPassenger.UserNo = passenger.UserNo;
        mPassenger.StaffInfo = new StaffTMCInfo();
        mPassenger.StaffInfo.StaffName = passenger.PassengerName;
        // The outcome arrives through notifyAddOfficialResult, renderAddResult or showErrorMsg.
        presenter.savePassenger(passenger);
    }

    /**
     * Wraps mPassenger in a CommonPassenger that references it, then hands both to qSetResult
     * under the keys "Passenger" and "OuterContact".
     */
    @Override
    public void notifyAddOfficialResult() {
        CommonPassenger commonPassenger = new CommonPassenger();
        commonPassenger.PassengerName = mPassenger.PassengerNameCh;
        commonPassenger.PassengerType = mPassenger.PassengerTypeName;
        commonPassenger.PassengerIdNumber = mPassenger.passengerCertNum;
        commonPassenger.PassengerIdType = mPassenger.passengerCertTypeName;
        commonPassenger.PassengerIdTypeNum = mPassenger.passengerCertTypeID;
        commonPassenger.Phone = mPassenger.passengerPhone;
        commonPassenger.Gender = mPassenger.passengerGender;
        commonPassenger.Birthday = mPassenger.passengerBirth;
        commonPassenger.passenger = mPassenger;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Passenger", commonPassenger);
        bundle.putSerializable("OuterContact", mPassenger);
        qSetResult(bundle);
    }

    /**
     * Shows the server's message text as a toast.
     */
    @Override
    public void renderAddResult(OutBaseResponseVo response) {
        ToastUtils.showMessage(response.msg);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void onLeftClose() {
    }
}

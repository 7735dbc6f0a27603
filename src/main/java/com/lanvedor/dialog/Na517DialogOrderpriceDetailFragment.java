/*
 * Shows a price breakdown dialog whose rows are filled from the bundle returned by getBundle().
 * onCreate runs first: it stores the personal/business flag read through SPUtils, then the tag,
 * content and title from the exchange-model builder in the arguments. onCreateView then inflates
 * the layout, binds each row and adds one inflated row per insurance entry. It hides the tax
 * section when no tax fee is given and the delivery section for personal accounts. Every amount
 * gets a "￥" prefix, and every per-person count shown comes from the same "Person" int.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.utils.SPUtils;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 描述：订单的详细描述弹框
 */
public class Na517DialogOrderpriceDetailFragment extends Na517BaseDialogFragment {

    /**
     * 售价
     */
    private TextView mTvSalePrice;
    /**
     * 售价的人数
     */
    private TextView mTvSalePricePerson;
    /**
     * 机建燃油
     */
    private TextView mTvAduFee;
    /**
     * 机建燃油的人数
     */
    private TextView mTvAduPerson;
    /**
     * 保险的容器
     */
    private LinearLayout mLyInsuranceContainer;
    /**
     * 配送费的容器
     */
    private LinearLayout mLyDeliveryFeeContainer;
    /**
     * 服务费
     */
    private TextView mTvServiceFee;
    /**
     * 服务费的人员
     */
    private TextView mTvServiceFeePerson;
    /**
     * 快递费的金额
     */
    private TextView mTvMailFee;
    /**
     * 快递费的人员
     */
    private TextView mTvMailFeePerson;
    /**
     * 机建费的容器
     */
    private LinearLayout mLyTaxFeeContainer;
    /**
     * 机建费的金额
     */
    private TextView mTvTaxFee;
    /**
     * 机建费的人员
     */
    private TextView mTvTaxFeePerson;
    /**
     * 取消按钮
     */
    private ImageView mCancle;
    /**
     * 个人或者公司的tag
     */
    private int mTag = 0;

    /**
     * Factory that attaches the caller's bundle as fragment arguments; onCreate later expects a
     * Na517DialogExchangeModelBuilder serialized under the "CtripHDBaseDialogFragment" key in it.
     */
    public static Na517DialogOrderpriceDetailFragment getInstance(Bundle arguments) {
        Na517DialogOrderpriceDetailFragment dialog = new Na517DialogOrderpriceDetailFragment();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //0说明是个人
        mTag = new SPUtils(getActivity()).getValue("BusinessPersonalTag", 0);
        // The builder stored under "CtripHDBaseDialogFragment" is turned into a model through
        // creat(); when that returns null, the inherited tag, content and title fields keep their
        // previous values.
        if (getArguments() != null) {
            Na517DialogExchangeModel exchangeModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (exchangeModel != null) {
                mDialogTag = exchangeModel.getTag();
                mContentTxt = exchangeModel.getDialogContext();
                mTitleTxt = exchangeModel.getDialogTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = R.layout.dialog_order_pricedetail_fragment;
        View layout = inflater.inflate(id, null);
        mTvSalePrice = (TextView) layout.findViewById(R.id.tv_sale_fee);
        mTvSalePricePerson = (TextView) layout.findViewById(R.id.tv_sale_fee_person);
        mTvAduFee = (TextView) layout.findViewById(R.id.tv_adu_fee);
        mTvAduPerson = (TextView) layout.findViewById(R.id.tv_adu_fee_person);
        mLyInsuranceContainer = (LinearLayout) layout.findViewById(com.na517.R.id.ly_insurance_detail_container);
        mLyDeliveryFeeContainer = (LinearLayout) layout.findViewById(R.id.ly_delivery_detail_container);
        mTvServiceFee = (TextView) layout.findViewById(com.na517.R.id.tv_service_fee);
        mTvServiceFeePerson = (TextView) layout.findViewById(R.id.tv_service_fee_person);
        mTvMailFee = (TextView) layout.findViewById(R.id.tv_mail_fee);
        mTvMailFeePerson = (TextView) layout.findViewById(R.id.tv_mail_fee_person);
        mLyTaxFeeContainer = (LinearLayout) layout.findViewById(com.na517.R.id.ly_tax_detail_container);
        mTvTaxFee = (TextView) layout.findViewById(com.na517.R.id.tv_tax_fee);
        mTvTaxFeePerson = (TextView) layout.findViewById(com.na517.R.id.tv_tax_fee_person);
        mCancle = (ImageView) layout.findViewById(com.tools.R.id.cancel);
        // The close icon dismisses the dialog first and only then reports the click to the Sensors
        // Data tracker.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // getBundle() is inherited; when it returns null every row keeps its layout defaults, and
        // only the delivery rule at the end still applies.
        Bundle bundle = getBundle();
        if (bundle != null) {
            // Missing string keys default to an empty string, so an absent price renders as a bare
            // "￥", and a missing "Person" renders as "x0".
            mTvSalePrice.setText("￥" + bundle.getString("SalePrice", ""));
            mTvSalePricePerson.setText("x" + bundle.getInt("Person", 0));

            mTvAduFee.setText("￥" + bundle.getString("AduFee", ""));
            mTvAduPerson.setText("x" + bundle.getInt("Person", 0));

            mTvServiceFee.setText("￥" + bundle.getString("ServiceFee", ""));
            // The service and mail fee rows use INVISIBLE rather than GONE, so their count column
            // still takes up its space in the row.
            mTvServiceFeePerson.setVisibility(View.INVISIBLE);

            mTvMailFee.setText("￥" + bundle.getString("MailFee", ""));
            mTvMailFeePerson.setVisibility(View.INVISIBLE);

            // Each entry is read as "name,fee": split[0] becomes the row title and split[1] the
            // amount, so "Accident,30" with Person 2 shows Accident, ￥30 and x2; an entry with no
            // comma makes split[1] throw ArrayIndexOutOfBoundsException.
            ArrayList<String> insuranceValueList = (ArrayList<String>) bundle.getSerializable("insuranceValueList");
            if (insuranceValueList != null) {
                for (String string : insuranceValueList) {
                    String[] split = string.split(",");
                    LayoutInflater from = LayoutInflater.from(getActivity());
                    View insuranceLayout = from.inflate(R.layout.insurance_detail_container, null);
                    TextView insuranceDetailTitle = (TextView) insuranceLayout.findViewById(R.id.tv_insurance_fee_name);
                    TextView insuranceDetailFee = (TextView) insuranceLayout.findViewById(com.na517.R.id.tv_insurance_fee);
                    TextView insuranceDetailPerson = (TextView) insuranceLayout.findViewById(R.id.tv_insurance_fee_person);
                    insuranceDetailTitle.setText(split[0]);
                    insuranceDetailFee.setText("￥" + split[1]);
                    insuranceDetailPerson.setText("x" + bundle.getInt("Person", 0));
                    mLyInsuranceContainer.addView(insuranceLayout);
                }
            }

            // The tax row is shown only for a non-empty "taxFee"; an empty or missing value
            // collapses the whole container with GONE.
            String taxFee = bundle.getString("taxFee", "");
            if (!StringUtils.isNullOrEmpty(taxFee)) {
                mLyTaxFeeContainer.setVisibility(View.VISIBLE);
                mTvTaxFee.setText("￥" + taxFee);
                mTvTaxFeePerson.setText("x" + bundle.getInt("Person", 0));
            } else {
                mLyTaxFeeContainer.setVisibility(View.GONE);
            }
        }
        // Personal accounts (mTag 0, also the default when the preference is missing) lose the
        // delivery section whether or not a bundle was supplied.
        if (mTag == 0) {
            mLyDeliveryFeeContainer.setVisibility(View.GONE);
        }

        return layout;
    }
}

/*
 * Popup that lists an order's price breakdown from a Bundle: SalePrice, AduFee, taxFee,
 * ServiceFee, MailFee, insurance rows and an optional delivery-fee row. The constructor reads a
 * tag from preferences. init then inflates the layout, fills the rows, sets the layout as content
 * and measures it. Size, background and touch settings follow. showUp uses the measured size to
 * place the popup centred above an anchor view.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.utils.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Description:订单详情价格明细
 */

public class FlightOderPriceDetaiPop extends PopupWindow {


    private TextView mTvSalePrice;  //门市价
    private TextView mTvSalePricePerson;
    private TextView mTvAduFee;     //机建
    private TextView mTvAduPerson;
    private TextView mTvMailFee;    //快递费
    private TextView mTvMailFeePerson;

    private LinearLayout mLyInsuranceContainer; //保险

    private LinearLayout mLyDeliveryFeeContainer;//配送费
    private LinearLayout mLyTaxFeeContainer;    //燃油费

    private TextView mTvTaxFee;
    private TextView mTvTaxFeePerson;
    private TextView mTvServiceFee; //服务费
    private TextView mTvServiceFeePerson;
    private int popupWidth;
    private int popupHeight;

    /**
     * Read from the BusinessPersonalTag preference with a default of 0. A value of 0 hides the
     * delivery-fee container.
     */
    private int mTag = 0;


    public FlightOderPriceDetaiPop(Context context, Bundle bundle) {
        super(context);

        setAnimationStyle(R.style.mypopwindow_anim_style);
        mTag = new SPUtils(context).getValue("BusinessPersonalTag", 0);
        init(bundle, context);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#ffffff"));
        this.setBackgroundDrawable(dw);
        // Outside-touchable and focusable, so a tap outside the popup dismisses it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void init(Bundle bundle, Context context) {
        View conentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_pricedetail_pop, null);
        mTvSalePrice = (TextView) conentView.findViewById(R.id.tv_sale_fee);
        mTvSalePricePerson = (TextView) conentView.findViewById(R.id.tv_sale_fee_person);

        mTvAduFee = (TextView) conentView.findViewById(R.id.tv_adu_fee);
        mTvAduPerson = (TextView) conentView.findViewById(R.id.tv_adu_fee_person);

        mLyInsuranceContainer = (LinearLayout) conentView.findViewById(com.na517.R.id.ly_insurance_detail_container);
        mLyDeliveryFeeContainer = (LinearLayout) conentView.findViewById(R.id.ly_delivery_detail_container);
        mLyTaxFeeContainer = (LinearLayout) conentView.findViewById(com.na517.R.id.ly_tax_detail_container);
        mTvTaxFee = (TextView) conentView.findViewById(com.na517.R.id.tv_tax_fee);
        mTvTaxFeePerson = (TextView) conentView.findViewById(com.na517.R.id.tv_tax_fee_person);


        // Service-fee row visibility comes from a boolean in a second preferences helper, and the
        // row stays hidden when the key is absent.
        boolean isServicePay = new com.tools.common.util.SPUtils(context).getValue("service_free_param_List", false);
        conentView.findViewById(R.id.ll_service_fee).setVisibility(isServicePay ? View.VISIBLE : View.GONE);
        mTvServiceFee = (TextView) conentView.findViewById(com.na517.R.id.tv_service_fee);
        mTvServiceFeePerson = (TextView) conentView.findViewById(R.id.tv_service_fee_person);

        mTvMailFee = (TextView) conentView.findViewById(R.id.tv_mail_fee);
        mTvMailFeePerson = (TextView) conentView.findViewById(R.id.tv_mail_fee_person);
        // With a null bundle no amounts are filled, and the tax container keeps its layout
        // visibility.
        if (bundle != null) {
            // Amounts are strings shown after a yen sign, and counts appear after an x. A missing
            // key yields just the yen sign or x0, and Person 2 gives x2 on each per-person row.
            mTvSalePrice.setText("￥" + bundle.getString("SalePrice",""));
            mTvSalePricePerson.setText("x" + bundle.getInt("Person", 0));

            mTvAduFee.setText("￥" + bundle.getString("AduFee",""));
            mTvAduPerson.setText("x" + bundle.getInt("Person", 0));

            mTvServiceFee.setText("￥" + bundle.getString("ServiceFee",""));
            // Service and mail fees show no per-person count. INVISIBLE hides the count while
            // keeping its space.
            mTvServiceFeePerson.setVisibility(View.INVISIBLE);

            mTvMailFee.setText("￥" + bundle.getString("MailFee",""));
            mTvMailFeePerson.setVisibility(View.INVISIBLE);

            //动态添加保险
            ArrayList<String> insuranceList = (ArrayList<String>) bundle.getSerializable("insuranceValueList");
            // Each entry is a comma-separated name and price, so "Accident,30" with Person 2 adds
            // a row reading Accident, ￥30, x2. An entry without a comma fills only the name, and
            // fields after the second comma are ignored.
            if (insuranceList != null) {
                for (String s : insuranceList) {
                    String[] insurance = s.split(",");
                    View  view = LayoutInflater.from(context).inflate(R.layout.insurance_detail_container,null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_insurance_fee_name);
                    if(insurance != null && insurance.length >= 1){
                        textView.setText(insurance[0]);
                    }

                     textView = (TextView) view.findViewById(com.na517.R.id.tv_insurance_fee);
                    if(insurance != null && insurance.length >= 2){
                        textView.setText("￥" + insurance[1]);
                    }

                     textView = (TextView) view.findViewById(R.id.tv_insurance_fee_person);
                    textView.setText("x" + bundle.getInt("Person", 0));
                    mLyInsuranceContainer.addView(view);
                }
            }

            // The tax row appears only for a non-empty taxFee; otherwise the whole container is
            // removed from the layout.
            String taxFee = bundle.getString("taxFee","");
            if (!StringUtils.isNullOrEmpty(taxFee)) {
                mLyTaxFeeContainer.setVisibility(View.VISIBLE);
                mTvTaxFee.setText("￥" + taxFee);
                mTvTaxFeePerson.setText("x" + bundle.getInt("Person", 0));
            } else {
                mLyTaxFeeContainer.setVisibility(View.GONE);
            }
        }

        if (mTag == 0) {    //标签为0时不显示配送费
            mLyDeliveryFeeContainer.setVisibility(View.GONE);
        }


        setContentView(conentView);  //设置View
        // measure(0, 0) uses unspecified specs and gives the content's natural size. showUp relies
        // on these values rather than on the MATCH_PARENT width set later.
        conentView.measure(0, 0);
        popupHeight = conentView.getMeasuredHeight();
        popupWidth = conentView.getMeasuredWidth();
    }

    /**
     * 显示popupWindow在view的上方
     */
    public void showUp(View parent) {
        // Centres the popup horizontally on the anchor and puts its bottom at the anchor's top. An
        // anchor at (100, 800) that is 200 wide, with a 300x400 popup, gives x = 100 + 100 - 150 =
        // 50 and y = 800 - 400 = 400.
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }
}

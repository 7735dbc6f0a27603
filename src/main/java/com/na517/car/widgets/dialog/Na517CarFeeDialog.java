/*
 * Shows a bottom sheet with an order's fees: the total, any discount against the original fee, a
 * company/passenger payment split, and one row per fee item. init inflates the layout, binds a
 * BaseListAdapter to mListfee and sizes the window. updateData fills the views from a
 * QuerySaleOrderDetailRes and refills mListfee in place so the adapter sees the change. The
 * constructor calls updateData once with a zero total and an empty fee list, so the sheet shows
 * 0.00 until real data arrives. reset refreshes only the total and the list.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.model.SaleOrderFeeDetailInfoVo;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

public class Na517CarFeeDialog extends Dialog
{
    private View rootView;
    private ImageView mIv_close;
    private TextView mTv_all_price;
    private TextView tv_company_pay;
    private TextView tv_company_pay_title;
    private TextView tv_self_pay;
    private TextView tv_order_total_price;
    private TextView tv_discount_money_list;
    private View ll_discount_detail;
    private TextView tv_discount_money;
    private View ll_mixture;
    private ListView mLv_done_content;
    /**
     * The same instance is handed to the adapter; updateData clears and refills it rather than
     * replacing it, which is why notifyDataSetChanged is enough.
     */
    private ArrayList<SaleOrderFeeDetailInfoVo> mListfee;
    private BaseListAdapter<SaleOrderFeeDetailInfoVo> mBaseListAdapter;

    /**
     * The placeholder response gives the total and list views a value before the caller supplies
     * real data.
     */
    public Na517CarFeeDialog(ParentActivity mContext)
    {
        super(mContext, R.style.MyDialog);
        init(mContext);
        QuerySaleOrderDetailRes querySaleOrderDetailRes = new QuerySaleOrderDetailRes();
        querySaleOrderDetailRes.setOrdertotalprice(0);
        querySaleOrderDetailRes.setListfee(new ArrayList<SaleOrderFeeDetailInfoVo>(0));
        updateData(querySaleOrderDetailRes);
    }

    private void init(Context context)
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.car_dialog_car_fee, null);
        mIv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        mTv_all_price = (TextView) rootView.findViewById(R.id.tv_all_price);
        tv_company_pay = (TextView) rootView.findViewById(R.id.tv_company_pay);
        tv_company_pay_title = (TextView) rootView.findViewById(R.id.tv_company_pay_title);
        tv_self_pay = (TextView) rootView.findViewById(R.id.tv_self_pay);
        tv_discount_money_list = (TextView) rootView.findViewById(R.id.tv_discount_money_list);
        tv_order_total_price = (TextView) rootView.findViewById(R.id.tv_order_total_price);
        ll_discount_detail = rootView.findViewById(R.id.ll_discount_detail);
        tv_discount_money = (TextView) rootView.findViewById(R.id.tv_discount_money);
        ll_mixture = rootView.findViewById(R.id.ll_mixture);
        mLv_done_content = (ListView) rootView.findViewById(R.id.lv_done_content);
        mIv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Na517CarFeeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mListfee = new ArrayList<>();
        mBaseListAdapter = new BaseListAdapter<SaleOrderFeeDetailInfoVo>(context, mListfee, R.layout.car_item_order_fee_detail)
        {
            @Override
            public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo item)
            {
                // The row whose trimmed name equals the literal "TMC服务费" hides layout_fee_info;
                // its name and amount are still set below.
                if ("TMC服务费".equals(item.getFeename().trim()))
                {
                    holder.getView(R.id.layout_fee_info).setVisibility(View.GONE);
                }
                else
                {
                    holder.getView(R.id.layout_fee_info).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_fee_type, item.getFeename());
                // Amounts use two decimals and the 元 suffix, so 12.5 is shown as "12.50元".
                String number_text = String.format("%.2f", item.getFeemoney());
                holder.setText(R.id.tv_fee_number, number_text + "元");
            }
        };
        mLv_done_content.setAdapter(mBaseListAdapter);
        initWindow();
    }

    private void initWindow()
    {
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is fixed at 400 × DisplayUtil.DENSITY pixels, so DENSITY 3.0 makes the sheet 1200
        // px tall, with the WRAP_CONTENT content laid out inside it.
        lp.height = (int) (400 * DisplayUtil.DENSITY);
        getWindow().setAttributes(lp);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void updateData(QuerySaleOrderDetailRes querySaleOrderDetailRes)
    {
        mTv_all_price.setText(String.format("%.2f", querySaleOrderDetailRes.getOrdertotalprice()) + "元");
        tv_order_total_price.setText(String.format("%.2f", querySaleOrderDetailRes.getOrdertotalprice()) + "元");
        // Discount is the original fee minus the charged total: 58.00 − 50.00 shows "(已优惠8.00)"
        // and "- 8.00元". Only a positive value makes the discount views visible, and nothing here
        // hides them again.
        double discountPrice = querySaleOrderDetailRes.getOriginalFee() - querySaleOrderDetailRes.getOrdertotalprice();
        if (discountPrice > 0)
        {
            tv_discount_money.setText("(已优惠" + String.format("%.2f", discountPrice) + ")");
            tv_discount_money_list.setText("- " + String.format("%.2f", discountPrice) + "元");
            ll_discount_detail.setVisibility(View.VISIBLE);
        }
        // The split block is shown only when isMixPay is 1 and payMethod is 1 or 2. The amounts
        // arrive as strings for Double.parseDouble, so a null or non-numeric value throws out of
        // updateData before the fee list is refreshed.
        if (querySaleOrderDetailRes.isMixPay == 1)
        {
            ll_mixture.setVisibility(View.VISIBLE);
            // payMethod 1 shows the company and passenger amounts separately; a company amount of
            // zero hides the company title instead of showing 0.00.
            if (querySaleOrderDetailRes.payMethod == 1)
            {
                double companyPay = Double.parseDouble(querySaleOrderDetailRes.companyPayMoney);
                if (companyPay != 0.00 && companyPay != 0 && companyPay != 0.0)
                {
                    tv_company_pay.setText(String.format("%.2f", companyPay) + "元");
                }
                else
                {
                    tv_company_pay_title.setVisibility(View.GONE);
                }
                double selfPay = Double.parseDouble(querySaleOrderDetailRes.passengerPayMoney);
                tv_self_pay.setText(String.format("%.2f", selfPay) + "元");
            }
            else if (querySaleOrderDetailRes.payMethod == 2)
            {
                tv_company_pay_title.setVisibility(View.GONE);
                // payMethod 2 folds both amounts into the self-pay line: "30.5" and "12" show
                // "42.50元".
                double selfPay = Double.parseDouble(querySaleOrderDetailRes.companyPayMoney) + Double.parseDouble(querySaleOrderDetailRes.passengerPayMoney);
                tv_self_pay.setText(String.format("%.2f", selfPay) + "元");
            }
            else
            {
                ll_mixture.setVisibility(View.GONE);
            }
        }
        else
        {
            ll_mixture.setVisibility(View.GONE);
        }
        // The adapter's list is refilled in place last, after the header views are set.
        mListfee.clear();
        mListfee.addAll(querySaleOrderDetailRes.getListfee());
        mBaseListAdapter.notifyDataSetChanged();
    }

    /**
     * Touches only the header total and the adapter's notityAdapter. The order total, discount and
     * split views keep whatever updateData last set.
     */
    public void reset(QuerySaleOrderDetailRes querySaleOrderDetailRes)
    {
        mTv_all_price.setText(String.format("%.2f", querySaleOrderDetailRes.getOrdertotalprice()) + "元");
        mBaseListAdapter.notityAdapter(querySaleOrderDetailRes.getListfee());
    }
}

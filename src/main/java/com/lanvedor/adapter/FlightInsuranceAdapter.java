/*
 * Shows insurance products, each with a name, a checkbox and a fee line of price per person times
 * passenger count. A product is shown checked when it is bound, preselected or checked by the
 * user; bound products cannot be unchecked. A checkbox click adds or removes the product in a
 * caller-supplied list, updates the product's flags and calls UpdateOrderFeeListener so the order
 * fee can be recalculated. setPassengerSize and setInsuranceProductInfoList should be called
 * before rows are shown or clicked. Tapping the name opens a full-screen description dialog.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.MProductPremiumLimit;
import com.lanvedor.widget.FlightInsuranceFullScreenDialog;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import support.Na517SkinManager;

/**
 * <p/>
 * 选择保险列表Adapter
 */
public class FlightInsuranceAdapter extends ArrayListAdapter<InsuranceProductInfo> {

    /**
     * Multiplier shown in the fee line for checked products; it stays 0 until setPassengerSize is
     * called.
     */
    private int mPassengerSize;
    /**
     * Caller-owned list of chosen products, edited in place by checkbox clicks; it must be set
     * before the first click.
     */
    private List<InsuranceProductInfo> mInsuranceProductInfoList;
    /**
     * The context is held weakly and read with get() at each use. The dialog code casts it to
     * Activity, so an Activity must be passed in.
     */
    private WeakReference<Context> mContext;

    private UpdateOrderFeeListener mUpdateOrderFeeListener;

    public FlightInsuranceAdapter(Context context, UpdateOrderFeeListener updateOrderFeeListener) {
        super(context);
        this.mContext = new WeakReference<Context>(context);
        mUpdateOrderFeeListener = updateOrderFeeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.triangle_btn_selector, null);
            holder = new ViewHolder();
            holder.mTvInsuranceName = (TextView) convertView.findViewById(com.na517.R.id.tv_insurance_name);
            holder.mTvInsuranceFeeDetail = (TextView) convertView.findViewById(com.na517.R.id.tv_insurance_price);
            holder.mInsuranceSelectBtn = (CheckBox) convertView.findViewById(R.id.insurance_checkBox);
            holder.mRlInsuranceContainer = (RelativeLayout) convertView.findViewById(R.id.rl_insurance_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InsuranceProductInfo productInfo = getList().get(position);
        //机票特惠,记录保险折扣价
        final List<MProductPremiumLimit> ProductPremiumLimitList = productInfo.ProductPremiumLimitList;
        // The discount is InsureFee minus SaleFee of the first premium limit only, so the list
        // must be non-empty. For example, 30 - 20 = 10 gives "机票利惠¥10.0/人" on a second line. In
        // that case the span from the end of the title to the end of the text is sized at 10 times
        // the screen density.
        double ticketFee = ProductPremiumLimitList.get(0).InsureFee.doubleValue() - productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
        if (ticketFee != 0) {
            String ticketTitle = productInfo.SubInsuranceTypeName;
            String ticketStr = "机票利惠¥" + ticketFee + "/人";
            String ticketFeeStr = ticketTitle + "\n" + ticketStr;
            SpannableString insuranceFeeSpannableString = new SpannableString(SpannableStringUtils.setRangeSizeText(ticketFeeStr, (int) (10 * DisplayUtil.DENSITY), ticketTitle.length(), ticketFeeStr.length()));
            holder.mTvInsuranceName.setText(insuranceFeeSpannableString);
        } else {
            holder.mTvInsuranceName.setText(productInfo.SubInsuranceTypeName);
        }

        // Any of the three flags checks the box. A rebind after the user unchecks shows it
        // unchecked only because the click handler clears both userChecked and IsChecked.
        if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1 || productInfo.userChecked) {
            holder.mInsuranceSelectBtn.setChecked(true);
        } else {
            holder.mInsuranceSelectBtn.setChecked(false);
        }

        // A bound product's box is disabled, so its container's toast explains why it cannot be
        // removed.
        if (productInfo.IsBinded == 1) {
            holder.mInsuranceSelectBtn.setEnabled(false);
        } else {
            holder.mInsuranceSelectBtn.setEnabled(true);
        }

        // Unchecked products show a count of 0. With 3 passengers and the box checked, the line
        // reads "x3".
        int size;
        if (productInfo.IsBinded == 1 || holder.mInsuranceSelectBtn.isChecked()) {
            size = mPassengerSize;
        } else {
            size = 0;
        }

        holder.mTvInsuranceFeeDetail.setText(getInsuranceDetail(productInfo, size));

        holder.mInsuranceSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is now checked and the product is absent from the list, it is added,
                // so the list never holds duplicates. Any other case removes it.
                if (holder.mInsuranceSelectBtn.isChecked() && mInsuranceProductInfoList.indexOf(productInfo) == -1) {
                    if (mInsuranceProductInfoList.indexOf(productInfo) == -1) {
                        mInsuranceProductInfoList.add(productInfo);
                    }
                } else {
                    mInsuranceProductInfoList.remove(productInfo);
                }
                int size;
                if (holder.mInsuranceSelectBtn.isChecked()) {
                    size = mPassengerSize;
                } else {
                    size = 0;
                }
                holder.mTvInsuranceFeeDetail.setText(getInsuranceDetail(productInfo, size));

                // Records the new state in the flags that getView reads on rebind. The order total
                // is then recalculated by the listener.
                productInfo.userChecked = holder.mInsuranceSelectBtn.isChecked();
                // IsChecked is cleared on uncheck; otherwise the preselection flag would re-check
                // the box the next time the row is bound.
                if (!productInfo.userChecked) {
                    productInfo.IsChecked = 0;
                }

                mUpdateOrderFeeListener.update();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only bound products get the container toast saying each passenger must buy one policy.
        if (productInfo.IsBinded == 1) {
            holder.mRlInsuranceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showMessage("该航班限制每位乘客必须购买1份保险！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        //增加保险说明
        holder.mTvInsuranceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog mFlightInsuranceFullScreenDialog = new FlightInsuranceFullScreenDialog(mContext.get(), productInfo.SubInsuranceTypeName, productInfo.InsuranceRemainder);
                mFlightInsuranceFullScreenDialog.setCancelable(true);
                mFlightInsuranceFullScreenDialog.setCanceledOnTouchOutside(true);
                mFlightInsuranceFullScreenDialog.show();

                // The dialog is shown first and then resized to the full display width and height
                // through its window attributes.
                Display display = ((Activity) mContext.get()).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = mFlightInsuranceFullScreenDialog.getWindow().getAttributes();
                lp.width = display.getWidth(); //设置宽度
                lp.height = display.getHeight();
                mFlightInsuranceFullScreenDialog.getWindow().setAttributes(lp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView mTvInsuranceName;
        TextView mTvInsuranceFeeDetail;
        CheckBox mInsuranceSelectBtn;
        RelativeLayout mRlInsuranceContainer;
    }


    /**
     * InsureFee is formatted with one decimal followed by the count, so 30 with 2 passengers gives
     * "￥30.0/人x2". The text before "/" is colored with the skin's amount color.
     */
    private SpannableString getInsuranceDetail(InsuranceProductInfo productInfo, int passengerSize) {
        String insuranceDetail = String.format("￥%.1f/人x%d", productInfo.ProductPremiumLimitList.get(0).InsureFee.floatValue(), passengerSize);
        SpannableString insuranceFeeSpannableString = new SpannableString(insuranceDetail);
        insuranceFeeSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext.get(), com.na517.car.R.color.the_amount_of_the_font))
                , 0, insuranceDetail.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return insuranceFeeSpannableString;
    }

    /**
     * Sets the count used for every checked product's fee line; call notifyDataSetChanged
     * afterwards to refresh rows already shown.
     */
    public void setPassengerSize(int passengerSize) {
        mPassengerSize = passengerSize;
    }

    public void setInsuranceProductInfoList(List<InsuranceProductInfo> insuranceProductInfoList) {
        mInsuranceProductInfoList = insuranceProductInfoList;
    }

    /**
     * Called after each checkbox click so the owner can recompute the order fee.
     */
    public interface UpdateOrderFeeListener {
        public void update();
    }


}

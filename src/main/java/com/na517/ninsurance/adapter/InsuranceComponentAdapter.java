/*
 * Binds insurance products to checkable list rows and tracks which ones are selected for the
 * order. For each row, convert sets the name, the sale text, the price line and the check state. A
 * row's click handler toggles userChecked, keeps mSelectedInsuranceList in step and notifies the
 * listener after each change. Products with bundleWay 1 or 2 are forced: they show checked with a
 * grey tint and ignore taps. setHideDatas rebuilds the selection without drawing rows, for when
 * the list is hidden.
 */
package com.na517.ninsurance.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.core.graphics.drawable.DrawableCompat;

import com.na517.R;
import com.na517.ninsurance.res.InsuranceProductInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;

public class InsuranceComponentAdapter extends BaseQuickAdapter<InsuranceProductInfo, BaseViewHolder> {


    /**
     * Selected products in the order they were chosen. getSelectedInsuranceList returns this same
     * instance, and the fragment clears and fills it directly, so it is shared state.
     */
    private List<InsuranceProductInfo> mSelectedInsuranceList = new ArrayList<>();
    private OnCreateOrderInsuranceListener mInsuranceListener;
    private boolean mIsRound = false;
    /**
     * Multiplier shown in each row's price line. It stays 0 until setPassengerSize is called.
     */
    private int mPassengerSize;


    public InsuranceComponentAdapter(List<InsuranceProductInfo> obj) {
        super(R.layout.item_insurance_common, obj);
    }

    public InsuranceComponentAdapter(List<InsuranceProductInfo> obj, boolean isRound) {
        super(R.layout.item_insurance_common, obj);
        this.mIsRound = isRound;

    }

    @Override
    protected void convert(BaseViewHolder helper, final InsuranceProductInfo item) {
        helper.setText(R.id.tv_create_order_insurance_name, item.SubInsuranceTypeName);
        helper.setText(R.id.tv_create_order_insurance_pay, item.productSaleInfo);
        final CheckBox insuranceCheckCb = helper.getView(R.id.cb_create_order_insurance_check);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 捆绑保险不可取消选择
                if (item.bundleWay == 1 || item.bundleWay == 2) {
                } else {
                    item.userChecked = !item.userChecked;
                    setInsuranceCheckState(insuranceCheckCb, item.userChecked, item.isQiangzhi);
                    if (item.userChecked) {
                        // The contains check keeps an item from appearing twice, since the
                        // fragment may already have added it when the data loaded.
                        if (!mSelectedInsuranceList.contains(item)) {
                            mSelectedInsuranceList.add(item);
                        }
                    } else {
                        mSelectedInsuranceList.remove(item);
                        // IsChecked is cleared too. Otherwise the next bind of this row would see
                        // IsChecked == 1 and check it again.
                        item.IsChecked = 0;
                    }
                    if (mInsuranceListener != null) {
                        mInsuranceListener.insuranceCheckUpdate();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // isQiangzhi is recomputed from bundleWay on every bind, so a value set elsewhere does not
        // survive a rebind.
        if (item.bundleWay == 1 || item.bundleWay == 2) {
            item.isQiangzhi = true;
        } else {
            item.isQiangzhi = false;
        }
        if (item.bundleWay == 2) {
            helper.setVisible(R.id.tv_feeoffcost, true);
        } else {
            helper.setVisible(R.id.tv_feeoffcost, false);
        }
        // A row shows checked if it is bundled, preset by IsChecked, or ticked earlier by the
        // user. The result is written back to userChecked so the click toggle starts from the
        // state on screen.
        if (item.bundleWay == 1 || item.bundleWay == 2 || item.IsChecked == 1 || item.userChecked) {
            setInsuranceCheckState(insuranceCheckCb, true, item.isQiangzhi);
            item.userChecked = true;
        } else {
            setInsuranceCheckState(insuranceCheckCb, false, false);
            item.userChecked = false;
        }
        helper.setText(R.id.tv_create_order_insurance_price_count, getInsuranceDetail(mIsRound, item, mPassengerSize));
        helper.setOnClickListener(R.id.tv_create_order_insurance_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInsuranceListener != null) {
                    mInsuranceListener.showInsuranceDetailsDialog(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Checked forced items and unchecked items share the grey tint, and only a checked optional
     * item uses the theme color. mutate() keeps the tint from reaching other views that share the
     * same drawable state.
     */
    private void setInsuranceCheckState(CheckBox insuranceCheckCb, boolean userChecked, boolean isQiangzhi) {
        insuranceCheckCb.setChecked(userChecked);
        if (userChecked) {
            if (isQiangzhi) {
                DrawableCompat.setTint(DrawableCompat.wrap(insuranceCheckCb.getBackground()).mutate(), Na517SkinManager.getColorArgbByContext(mContext, R.color.color_cccccc));
            } else {
                DrawableCompat.setTint(DrawableCompat.wrap(insuranceCheckCb.getBackground()).mutate(), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            }
        } else {
            DrawableCompat.setTint(DrawableCompat.wrap(insuranceCheckCb.getBackground()).mutate(), Na517SkinManager.getColorArgbByContext(mContext, R.color.color_cccccc));
        }
    }

    /**
     * The per-person price is the first premium limit's SaleFee, doubled for a round trip, shown
     * to one decimal with the passenger count. For example, SaleFee 20 on a round trip with 3
     * passengers gives "￥40.0/人x3". ProductPremiumLimitList needs at least one entry.
     */
    private String getInsuranceDetail(boolean isRoundTrip, InsuranceProductInfo insuranceProduct, int passenger_Count) {
        if (insuranceProduct.bundleWay == 2) {
            return String.format(Locale.CHINA, "￥%.1f/人x%d", insuranceProduct.ProductPremiumLimitList.get(0).SaleFee.floatValue() * (isRoundTrip ? 2 : 1), passenger_Count);
        } else {
            return String.format(Locale.CHINA, "￥%.1f/人x%d", insuranceProduct.ProductPremiumLimitList.get(0).SaleFee.floatValue() * (isRoundTrip ? 2 : 1), passenger_Count);
        }
    }


    public void setInsuranceListener(OnCreateOrderInsuranceListener onCreateOrderInsuranceListener) {
        mInsuranceListener = onCreateOrderInsuranceListener;
    }

    public void setPassengerSize(int passengerSize){
        this.mPassengerSize = passengerSize;
        // Rebinds all rows so every price line shows the new count.
        notifyDataSetChanged();
    }

    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        return mSelectedInsuranceList == null ? new ArrayList<>() : mSelectedInsuranceList;
    }


    /**
     * Implemented by the host: insuranceCheckUpdate fires after the selection changes, and
     * showInsuranceDetailsDialog fires when a product name is tapped.
     */
    public interface OnCreateOrderInsuranceListener {
        void insuranceCheckUpdate();

        void showInsuranceDetailsDialog(InsuranceProductInfo data);
    }

    /**
     * Used when the rows are hidden: it rebuilds the selection from the given products using the
     * same bundled-or-IsChecked rule as convert, skipping null entries and duplicates. When
     * ObjectUtils reports the input empty, the method returns after clearing and does not notify
     * the listener.
     */
    public void setHideDatas(List<InsuranceProductInfo> mDatas) {
        getSelectedInsuranceList();
        mSelectedInsuranceList.clear();
        if (ObjectUtils.getInstance().isEmpt(mDatas)) {
            return;
        }
        for (InsuranceProductInfo insuranceProduct : mDatas) {
            if (insuranceProduct != null && (insuranceProduct.bundleWay == 1 || insuranceProduct.bundleWay == 2 || insuranceProduct.IsChecked == 1)) {
                if (mSelectedInsuranceList.contains(insuranceProduct)) {
                    continue;
                }
                mSelectedInsuranceList.add(insuranceProduct);
            }
        }
        if (mInsuranceListener != null) {
            mInsuranceListener.insuranceCheckUpdate();
        }
    }
}

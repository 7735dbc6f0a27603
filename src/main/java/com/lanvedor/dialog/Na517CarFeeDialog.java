/*
 * Bottom-sheet style dialog that lists an order's fee items and its total price, built entirely in
 * the constructor from a QuerySaleOrderDetailRes. The constructor inflates the layout and binds
 * the total and the list adapter. It then sizes the window to full width at a fixed height,
 * anchors it to the bottom and sets animation and background. reset lets the same instance show a
 * new response without rebuilding.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.business.car.SaleOrderFeeDetailInfoVo;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

/**
 * 账单弹窗
 */
public class Na517CarFeeDialog extends Dialog {
    /**
     * Kept as a field so reset can push a new fee list into the same adapter.
     */
    private BaseListAdapter<SaleOrderFeeDetailInfoVo> mBaseListAdapter;
    private TextView mTvAllPrice;

    public Na517CarFeeDialog(ParentActivity mParentActivity, QuerySaleOrderDetailRes detailRes) {
        super(mParentActivity, R.style.MyDialog);
        initView(mParentActivity, detailRes);
    }

    private void initView(Context context, QuerySaleOrderDetailRes detailRes) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_car_fee, null);
        mTvAllPrice = (TextView) mView.findViewById(R.id.tv_all_price);
        // Amounts are shown with two decimals and the yuan suffix, e.g. 36.5 becomes "36.50元".
        mTvAllPrice.setText(String.format("%.2f", detailRes.getOrdertotalprice()) + "元");

        //关闭
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ListView mListView = (ListView) mView.findViewById(R.id.lv_done_content);
        mBaseListAdapter = new BaseListAdapter<SaleOrderFeeDetailInfoVo>(context, detailRes.getListfee(), R.layout.item_order_fee_detail) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, SaleOrderFeeDetailInfoVo saleOrderFeeDetailInfoVo) {
                // The name is trimmed before comparison, so padded names still match. That row's
                // fee info layout is hidden, while its name and amount are still bound. Other rows
                // make the layout visible again, which matters because recycled views may arrive
                // hidden.
                if ("TMC服务费".equals(saleOrderFeeDetailInfoVo.getFeename().trim())) {
                    baseViewHolder.getView(R.id.layout_fee_info).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.layout_fee_info).setVisibility(View.VISIBLE);
                }
                baseViewHolder.setText(R.id.tv_fee_type, saleOrderFeeDetailInfoVo.getFeename());
                baseViewHolder.setText(R.id.tv_fee_number, String.format("%.2f", saleOrderFeeDetailInfoVo.getFeemoney()) + "元");
            }
        };
        mListView.setAdapter(mBaseListAdapter);
        // Horizontal window padding is cleared so the width set below really spans the screen edge
        // to edge.
        getWindow().getDecorView().setPadding(0,
                getWindow().getDecorView().getTop(), 0, getWindow().getDecorView().getBottom()); //设置窗口padding
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is fixed at 290 dp converted to pixels, e.g. a density of 3.0 gives 870 px.
        // Longer fee lists scroll inside the ListView.
        params.height = (int) (290 * DisplayUtil.DENSITY);
        getWindow().setAttributes(params);
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style); //设置弹窗动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));//设置背景色
        // Together with the full width, bottom gravity makes the dialog sit like a sheet along the
        // bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Must be called only after construction, since it relies on the views and adapter that
     * initView created. It formats the total the same way as initView.
     */
    public void reset(QuerySaleOrderDetailRes detailRes) {
        mTvAllPrice.setText(String.format("%.2f", detailRes.getOrdertotalprice()) + "元");
        mBaseListAdapter.notityAdapter(detailRes.getListfee());
    }
}

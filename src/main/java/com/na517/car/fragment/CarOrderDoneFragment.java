/*
 * Shows completed orders in the same pull-to-refresh list layout as the other order tabs. setData
 * supplies the rows, and a pull-down asks CarOrderTabActivity to reload all orders. A tap opens
 * CarOrderDetailActivity only for statuses 3, 4, 9 and 20. Taps on other statuses open nothing but
 * are still passed to the analytics helper.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.adapter.CarOrderListAdapter;
import com.na517.car.model.SaleOrderInfoListVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

//已完成订单
public class CarOrderDoneFragment extends AbstractBaseFragment {

    public static final String SALE_ORDER_INFO_LISTVO = "SaleOrderInfoListVo";
    private ListView mLlContent;
    /**
     * Null until setData runs; whichever of setData and initView runs later attaches it to the
     * list.
     */
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        final DropDownListView dropDown = (DropDownListView) $(R.id.ddl_fresh);
        dropDown.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            // The cast assumes the host is CarOrderTabActivity; the callback both ends the refresh
            // and hides the footer again.
            @Override
            public void onRefresh() {
                ((CarOrderTabActivity) getActivity()).queryAllSaleOrderDetail(new CarOrderNoDoneFragment.IQureyComplate() {
                    @Override
                    public void onComplate() {
                        dropDown.RefreshComplete();
                        dropDown.setHideFooter();
                    }
                });
            }

            @Override
            public void onMore() {

            }
        });
        dropDown.setHideFooter();

        mLlContent = dropDown.getListView();
        mLlContent.setDivider(null); //去掉分割线
        mLlContent.setDividerHeight((int) DisplayUtil.DENSITY * 10);
        mLlContent.setSelector(R.drawable.list_selector_car_order);
        dropDown.getListView()
                .setAdapter(mBaseListAdapter);
        dropDown.getListView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the row one position back, so position 1 maps to adapter item 0;
                        // the status comes from the cached list data, not from the server.
                        int status = mBaseListAdapter.getItem(position - 1).getSaleorderstatus();
                        //order detail
                        if (status == 3 || status == 9 || status == 4 || status == 20) {
                            // The tapped order object itself is sent as the serializable extra
                            // with intent_type 2, the same bundle shape the all-orders tab sends.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(SALE_ORDER_INFO_LISTVO, mBaseListAdapter.getItem(position - 1));
                            bundle.putInt("intent_type", 2);
                            IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
    }

    /**
     * Each call builds a new adapter; if the view does not exist yet, initView attaches it later.
     */
    public void setData(Context context, List<SaleOrderInfoListVo> resData) {
        mBaseListAdapter = new CarOrderListAdapter(context, resData);
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }

}

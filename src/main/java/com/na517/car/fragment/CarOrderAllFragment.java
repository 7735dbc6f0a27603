/*
 * Shows every order in a pull-to-refresh list and opens a screen matched to the order's status
 * when a row is tapped. The host activity supplies rows through setData, which builds a
 * CarOrderListAdapter, and initView wires up refresh and clicks. A pull-down asks the host
 * CarOrderTabActivity to reload all orders, and the completion callback ends the refresh
 * animation. A tap chooses between the two entryCar modes of CarComponent and
 * CarOrderDetailActivity, using the status cached in the list data.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.car.CarComponent;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.adapter.CarOrderListAdapter;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

//全部订单
public class CarOrderAllFragment extends AbstractBaseFragment {

    /**
     * Bundle key under which the tapped order goes to CarOrderDetailActivity; the
     * unfinished-orders fragment uses the same literal string.
     */
    public static final String SALE_ORDER_INFO_LISTVO = "SaleOrderInfoListVo";
    private ListView mLlContent;
    /**
     * Null until setData runs; setData may come before or after initView, and whichever of the two
     * runs second puts the adapter on the list.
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
            // The cast fails unless the fragment sits inside CarOrderTabActivity. The refresh
            // animation only stops when the host calls onComplate, so the host has to call it on
            // both success and failure.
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
        // The cast truncates the density before multiplying, so a density of 2.75 gives a 20-pixel
        // gap.
        mLlContent.setDividerHeight((int) DisplayUtil.DENSITY * 10);
        mLlContent.setSelector(R.drawable.list_selector_car_order);
        // Installs whatever adapter exists at this moment, which is null if setData has not run
        // yet.
        dropDown.getListView()
                .setAdapter(mBaseListAdapter);
        dropDown.getListView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row index is shifted down by one before reading the adapter, so a
                        // tap at position 1 reads item 0.
                        SaleOrderInfoListVo listVo = mBaseListAdapter.getItem(position - 1);
                        Bundle bundle;
                        // Statuses 1 and 12 enter the car flow with entryType 4, and statuses 2, 6
                        // and 7 enter it with entryType 5. The eight statuses listed from 3 to 20
                        // open the detail screen with intent_type 2. Any other status opens
                        // nothing, though the tap is still tracked below.
                        switch (listVo.getSaleorderstatus()){
                            case 1:
                            case 12:
                                bundle = new Bundle();
                                bundle.putSerializable("orderKeyData", getEntryWaitModel(listVo));
                                bundle.putInt("entryType", 4);
                                CarComponent.entryCar(mContext, "", bundle);
                                break;
                            case 2:
                            case 6:
                            case 7:
                                bundle = new Bundle();
                                bundle.putSerializable("orderKeyData", getEntryWaitModel(listVo));
                                bundle.putInt("entryType", 5);
                                CarComponent.entryCar(mContext, "", bundle);
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 20:
                                bundle = new Bundle();
                                bundle.putSerializable(SALE_ORDER_INFO_LISTVO,listVo);
                                bundle.putInt("intent_type", 2);
                                IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
    }

    /**
     * Copies the order's ids, creation time, start and destination POIs, order type, departure
     * time, selected platform, status and purchase platform into the model that entryCar receives
     * under orderKeyData.
     */
    private EntryWaitDriverParamModel getEntryWaitModel(SaleOrderInfoListVo listVo) {
        PoiAddressModel startAddrModel = new PoiAddressModel();
        PoiAddressModel derstAddrModel = new PoiAddressModel();
        EntryWaitDriverParamModel entryWaitModel = new EntryWaitDriverParamModel();
        entryWaitModel.setSaleorderid(listVo.getSaleorderid());
        entryWaitModel.setSaleorderkeyid(listVo.getSaleorderkeyid());
        entryWaitModel.setSaleordercreatetime(listVo.getSaleordercreatetime());
        //上车地点
        startAddrModel.setPoiname(listVo.getStartname());
        startAddrModel.setPoiaddress(listVo.getStartaddress());
        startAddrModel.setPoilat(listVo.getStartlat());
        startAddrModel.setPoilng(listVo.getStartlng());
        //下车地点
        derstAddrModel.setPoiname(listVo.getDestname());
        derstAddrModel.setPoiaddress(listVo.getDestaddress());
        derstAddrModel.setPoilat(listVo.getDestlat());
        derstAddrModel.setPoilng(listVo.getDestlng());

        entryWaitModel.setStartAddress(startAddrModel);
        entryWaitModel.setArriveAddress(derstAddrModel);
        entryWaitModel.setOrdertype(listVo.getOrdertype());
        entryWaitModel.setDeparturetime(listVo.getDeparturetime());
        entryWaitModel.setFinishtime(listVo.getDeparturetime());
        entryWaitModel.setUserselectplatid(listVo.getUserselectplatid());
        entryWaitModel.setSaleorderstatus(listVo.getSaleorderstatus());

        entryWaitModel.setBuyorderplatformid(listVo.getBuyorderplatformid());
        entryWaitModel.setBuyorderplatformname(listVo.getBuyorderplatformname());
        return entryWaitModel;
    }

    /**
     * Builds a new adapter on every call, so each call replaces the whole list. Before initView
     * the list view is null, and only the field is set here.
     */
    public void setData(Context context, List<SaleOrderInfoListVo> resData) {
        mBaseListAdapter = new CarOrderListAdapter(context, resData);
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }

}

/*
 * Shows unfinished orders and, unlike the other order tabs, asks the server for each tapped
 * order's current status before navigating. A tap calls querySaleOrderInfoDetail, which shows a
 * loading dialog and posts the order's key id, creation time and order id to the order-detail
 * gateway. On success the reply's status is written into the tapped list item. reFreshOrderStatus
 * then builds the entry model and picks the screen from that new status. Pull-down refresh goes
 * through CarOrderTabActivity, as in the sibling fragments.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.CarComponent;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.adapter.CarOrderListAdapter;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

//未完成订单
public class CarOrderNoDoneFragment extends AbstractBaseFragment {


    private ListView mLlContent;
    /**
     * Null until setData runs; the list gets it in initView or in a later setData.
     */
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        final DropDownListView dropDown = (DropDownListView) $(R.id.ddl_fresh);
        // Refresh requires the host to be CarOrderTabActivity, and the completion callback is what
        // stops the pull animation.
        dropDown.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                ((CarOrderTabActivity) getActivity()).queryAllSaleOrderDetail(new IQureyComplate() {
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
        mLlContent.setAdapter(mBaseListAdapter);
        // A click starts a network lookup instead of navigating at once, so the screen opened
        // depends on the server's answer.
        mLlContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 maps list row 1 to adapter item 0.
                querySaleOrderInfoDetail(mBaseListAdapter.getItem(position - 1));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    public void setData(Context context, List<SaleOrderInfoListVo> resData) {
        mBaseListAdapter = new CarOrderListAdapter(context, resData);
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }

    /**
     * 订单详情
     *
     * @param infoListVo
     */
    private void querySaleOrderInfoDetail(final SaleOrderInfoListVo  infoListVo) {
        // Both onSuccess and onError dismiss this dialog, so any new callback path needs the same
        // dismissal.
        showLoadingDialog();
        // These three fields identify the order in the request body.
        JSONObject param = new JSONObject();
        param.put("keyID", infoListVo.getSaleorderkeyid());
        param.put("orderCreateTime", infoListVo.getSaleordercreatetime());
        param.put("orderID", infoListVo.getSaleorderid());

        NetWorkUtils.startByGateway(getActivity(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/querySaleOrderDetail",
                param, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Only the status is taken from the reply, and it overwrites the cached
                        // list item, so later taps on that row start from the new status.
                        QuerySaleOrderDetailRes receiver = JSON.parseObject(result, QuerySaleOrderDetailRes.class);
                        infoListVo.setSaleorderstatus(receiver.getSaleorderstatus());
                        reFreshOrderStatus(infoListVo,receiver);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                    }
                }
        );
    }

    /**
     * 按刷新后的订单状态进入对应页面
     * @param infoListVo
     * @param receiver
     */
    private void reFreshOrderStatus(SaleOrderInfoListVo infoListVo,QuerySaleOrderDetailRes receiver) {

        // The entry model is rebuilt from the list item's cached fields, and only the status was
        // refreshed by the caller.
        PoiAddressModel startAddrModel = new PoiAddressModel();
        PoiAddressModel derstAddrModel = new PoiAddressModel();
        EntryWaitDriverParamModel entryWaitModel = new EntryWaitDriverParamModel();
        entryWaitModel.setSaleorderid(infoListVo.getSaleorderid());
        entryWaitModel.setSaleorderkeyid(infoListVo.getSaleorderkeyid());
        entryWaitModel.setSaleordercreatetime(infoListVo.getSaleordercreatetime());
        //上车地点
        startAddrModel.setPoiname(infoListVo.getStartname());
        startAddrModel.setPoiaddress(infoListVo.getStartaddress());
        startAddrModel.setPoilat(infoListVo.getStartlat());
        startAddrModel.setPoilng(infoListVo.getStartlng());
        //下车地点
        derstAddrModel.setPoiname(infoListVo.getDestname());
        derstAddrModel.setPoiaddress(infoListVo.getDestaddress());
        derstAddrModel.setPoilat(infoListVo.getDestlat());
        derstAddrModel.setPoilng(infoListVo.getDestlng());

        entryWaitModel.setStartAddress(startAddrModel);
        entryWaitModel.setArriveAddress(derstAddrModel);
        entryWaitModel.setOrdertype(infoListVo.getOrdertype());
        entryWaitModel.setDeparturetime(infoListVo.getDeparturetime());
        entryWaitModel.setFinishtime(infoListVo.getDeparturetime());
        entryWaitModel.setUserselectplatid(infoListVo.getUserselectplatid());
        Bundle bundle;
        // Statuses 1 and 12 enter the car flow with entryType 4, and statuses 2, 6 and 7 enter it
        // with entryType 5. Statuses 5, 8, 10, 11 and 20 open the detail screen. Statuses 3, 4 and
        // 9, which the all-orders tab sends to detail, fall to default here and open nothing. For
        // example, a reply with status 6 leads to entryCar with entryType 5.
        switch(infoListVo.getSaleorderstatus()) {
            case 1:
            case 12:
                bundle = new Bundle();
                bundle.putSerializable("orderKeyData", entryWaitModel);
                bundle.putInt("entryType", 4);
                CarComponent.entryCar(mContext, "", bundle);
                break;
            case 2:
            case 6:
            case 7:
                bundle = new Bundle();
                bundle.putSerializable("orderKeyData", entryWaitModel);
                bundle.putInt("entryType", 5);
                CarComponent.entryCar(mContext, "", bundle);
                break;
            case 5:
            case 8:
            case 10:
            case 11:
            case 20:
                bundle = new Bundle();
                // Same literal key as SALE_ORDER_INFO_LISTVO in the other order fragments, so
                // CarOrderDetailActivity receives the order the same way.
                bundle.putSerializable("SaleOrderInfoListVo",infoListVo);
                bundle.putInt("intent_type", 2);
                IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Completion callback that all three order fragments pass to
     * CarOrderTabActivity.queryAllSaleOrderDetail; the refresh UI ends only when onComplate is
     * called.
     */
    public interface IQureyComplate {
        void onComplate();
    }
}

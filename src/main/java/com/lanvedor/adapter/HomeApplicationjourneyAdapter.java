/*
 * Binds each pending journey of a travel application into a row of a more-journeys dialog. When a
 * row's reserve button is tapped, it opens the booking module for the adapter's business type with
 * that journey's application trip. convert fills the title, route, time and trip-type label, and
 * stores the row's MoreJourneyModel as the button tag. onClick reads that tag back, finds its
 * index in the adapter data and takes the trip at the same index from applyInfoVo. Before
 * launching, a stored travel setting is parsed; when it has entries, it must allow the business
 * type for the trip's mode, or a toast is shown instead.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lanvedor.dialog.HomeApplicationMoreJourneyDialogFragment;
import com.lanvedor.model.TravelApplyMeunModel;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.SPUtils;
import com.na517.R;
import com.na517.approval.data.res.ApplicationTravelTripExts;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.model.MoreJourneyModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class HomeApplicationjourneyAdapter extends BaseQuickAdapter<MoreJourneyModel, BaseViewHolder> implements View.OnClickListener {
    /**
     * Chooses which booking module onClick launches; the constructor overwrites this FLIGHT
     * default with the caller's value.
     */
    private BizType bizType = BizType.FLIGHT;
    /**
     * Trips passed to the booking modules; they must line up index for index with the adapter
     * data, because onClick picks a trip by the position of the tapped model.
     */
    List<ApplicationTravelTripExts>  applyInfoVo;
    /**
     * Dialog that hosts this list; onClick closes it when it is showing, before any navigation
     * starts.
     */
    HomeApplicationMoreJourneyDialogFragment dialog;
/**
 * Reparsed from stored preferences on each click, so a changed setting is picked up without
 * rebuilding the adapter.
 */
private TravelApplyMeunModel applyMeunModel;

    public HomeApplicationjourneyAdapter(List<MoreJourneyModel> datas, BizType bizType, List<ApplicationTravelTripExts>  applyInfoVo, HomeApplicationMoreJourneyDialogFragment dialog) {
        super(R.layout.item_home_dialog_application_journey, datas);
        this.bizType = bizType;
        this.applyInfoVo = applyInfoVo;
        this.dialog = dialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreJourneyModel item) {
        // A null row is left unbound and keeps whatever a recycled view last showed.
        if (item == null) {
            return;
        }

        try {
            helper.setText(com.na517.car.R.id.tv_journey, item.journeyTitle);
            helper.setText(com.na517.car.R.id.tv_address_form_to, item.journeyName);
            helper.setText(com.na517.car.R.id.tv_journey_time, item.journeyTime);
            // The model set as tag is what onClick reads back to locate the matching trip; this
            // one adapter instance is the listener for every row.
            helper.setTag(R.id.tv_goto_reserve, item);
            helper.setOnClickListener(R.id.tv_goto_reserve, this);

            int journeyType = item.journeyType;
            // The label is made visible first because a recycled row may have been hidden by the
            // -1 case below.
            helper.setVisible(com.na517.car.R.id.text_journey_type, true);

            switch (journeyType) {
                // Type -1 hides the label only when the cached application business type is
                // FLIGHT, and otherwise shows the one-way text, as types 0, 1 and any unknown
                // value do; type 2 shows the round-trip text.
                case -1:
                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                        helper.setVisible(com.na517.car.R.id.text_journey_type, false);
                    } else {
                        helper.setText(com.na517.car.R.id.text_journey_type, "单程");
                    }
                    break;
                case 0:
                case 1:
                    helper.setText(com.na517.car.R.id.text_journey_type, "单程");
                    break;
                case 2:
                    helper.setText(com.na517.car.R.id.text_journey_type, "往返");
                    break;
                default:
                    helper.setText(com.na517.car.R.id.text_journey_type, "单程");
                    break;
            }

        } catch (Exception e) {
            // A binding failure is only logged, so the row can be left partly filled.
            LogUtils.d(e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismiss();
        }
        // When the setting is absent or has no travelTypeRelationIndex entries, every branch below
        // launches its module without checking the trip mode.
        applyMeunModel = JSON.parseObject(new SPUtils(mContext).getValue("apply_travel_setting", ""),TravelApplyMeunModel.class);
        MoreJourneyModel model = (MoreJourneyModel) v.getTag();
        // The trip is read at this same index, so the tagged model must still be present in mData
        // when the button is tapped.
        int pos = mData.indexOf(model);
        Bundle bundle = new Bundle();
        ApplicationTravelTripExts  bean = applyInfoVo.get(pos);
        // For trip way 0, a comma-joined arrival pair is split into departure and arrival: arrival
        // "A,B" with ids "1,2" becomes departure A/1 and arrival B/2. The trip is changed in place
        // inside applyInfoVo, so a later tap finds single values and leaves them as they are.
        if (bean.getTripWay() ==0){
            String arrivalCity = bean.getArrivalCity();
            String arrivalCityID = bean.getArrivalCityID();
            if (!TextUtils.isEmpty(arrivalCity) && !TextUtils.isEmpty(arrivalCityID)){
                String[] cityNames = arrivalCity.split(",");
                String[] cityIds = arrivalCityID.split(",");
                // Both the names and the ids need at least two parts; a single city leaves the
                // trip untouched.
                if (cityNames.length >1 && cityIds.length >1){
                    bean.setDepartureCity(cityNames[0]);
                    bean.setDepartureCityID(cityIds[0]);

                    bean.setArrivalCity(cityNames[1]);
                    bean.setArrivalCityID(cityIds[1]);
                }

            }
        }
        // The same bundle is handed to whichever module is launched below.
        bundle.putSerializable("applicationInfo", bean);
        if (bizType == BizType.FLIGHT) {
            // The setting entry for the trip's mode must contain "1" for flight, "2" for train,
            // "4" for car and "3" for hotel. A missing or empty entry shows the matching
            // no-bookable-itinerary toast instead. Business types other than these four launch
            // nothing.
            if (applyMeunModel!=null && applyMeunModel.travelTypeRelationIndex!=null && applyMeunModel.travelTypeRelationIndex.size()>0){
                String type = applyMeunModel.travelTypeRelationIndex.get(bean.getTripMode());
                if (StringUtils.isNotEmpty(type) && type.contains("1")){
                    ComponentUtil.callFlight((Activity) mContext, bundle);
                }else {
                    ToastUtils.showCenterMessage("当前申请单无可预订机票行程");
                }
            }else {
                ComponentUtil.callFlight((Activity) mContext, bundle);
            }

        } else if (bizType == BizType.TRAIN) {
            if (applyMeunModel!=null && applyMeunModel.travelTypeRelationIndex!=null && applyMeunModel.travelTypeRelationIndex.size()>0){
                String type = applyMeunModel.travelTypeRelationIndex.get(bean.getTripMode());
                if (StringUtils.isNotEmpty(type) && type.contains("2")){
                    ComponentUtil.callRailway((Activity) mContext, bundle);
                }else {
                    ToastUtils.showCenterMessage("当前申请单无可预订火车票行程");
                }
            }else {
                ComponentUtil.callRailway((Activity) mContext, bundle);
            }
        } else if (bizType == BizType.CAR) {
            if (applyMeunModel!=null && applyMeunModel.travelTypeRelationIndex!=null && applyMeunModel.travelTypeRelationIndex.size()>0){
                String type = applyMeunModel.travelTypeRelationIndex.get(bean.getTripMode());
                if (StringUtils.isNotEmpty(type) && type.contains("4")){
                    ComponentUtil.callCarModule(mContext, 0, bundle);
                }else {
                    ToastUtils.showCenterMessage("当前申请单无可预订用车行程");
                }
            }else {
                ComponentUtil.callCarModule(mContext, 0, bundle);
            }

        } else if (bizType == BizType.HOTEL) {
            if (applyMeunModel!=null && applyMeunModel.travelTypeRelationIndex!=null && applyMeunModel.travelTypeRelationIndex.size()>0){
                String type = applyMeunModel.travelTypeRelationIndex.get(bean.getTripMode());
                if (StringUtils.isNotEmpty(type) && type.contains("3")){
                    ComponentUtil.callHotel(mContext, bundle);
                }else {
                    ToastUtils.showCenterMessage("当前申请单无可预订酒店行程");
                }
            }else {
                ComponentUtil.callHotel(mContext, bundle);
            }

        }
        // Reports the click to the analytics auto-track helper after navigation has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

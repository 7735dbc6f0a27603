/*
 * Opens ChooseApplyActivity for picking an application form. A Builder collects the business type,
 * cities, round-trip and first-check flags, selected forms and result callback, and build() checks
 * the context and request code. start() then stores the callback in a static field, packs every
 * builder value into a Bundle and launches the activity. Hotel and car types start the activity
 * without waiting for a result, while every other type starts it for a result with the builder's
 * request code.
 */
package com.na517.publiccomponent.applicationForm.entry;

import android.app.Activity;
import android.os.Bundle;

import com.na517.publiccomponent.applicationForm.activity.ChooseApplyActivity;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalMatchRuleCompont {

    // 记录用户是否第一次选择申请单~~~
    public static final String firstCheck = "firstCheck";
    /**
     * This key and the ones below are the Bundle keys that start() writes for ChooseApplyActivity.
     */
    public static final String BIZ_TYPE = "biz_type";
    public static final String SELECTED_CONTACTS = "selected_contacts";
    public static final String roundFlight = "roundFlight";


    public static final String TRIP_TYPE = "trip_type";
    public static final String departCityList = "departCityList"; // 机票时出发城市
    public static final String arriveCityList = "arriveCityList"; // 机票到达城市
    public static final String arriveCity = "arriveCity"; // 到达城市
    public static final String departCity = "departCity";  // 出发城市

    /**
     * Static, so it outlives this component object; each start() call replaces whatever callback
     * an earlier call stored.
     */
    public static ISelectApplyCallback mCallback;

    private Builder builder;
    public ApprovalMatchRuleCompont(Builder builder) {
        this.builder = builder;
    }

    public static final int APPLICATIONFORM_RESULT_CODE = 255;

    public void start(){

        // 1 获取回调结果
        mCallback = builder.callback;

        // 2 封装参数
        Bundle bundle = new Bundle();
        // bizType may be null, since build() does not check it; a null type fails both comparisons
        // below and takes the for-result branch.
        bundle.putSerializable(BIZ_TYPE, builder.bizType);
        bundle.putString(arriveCity, builder.arriveCity);
        bundle.putString(departCity, builder.departCity);
        bundle.putSerializable(departCityList, builder.departCityList);
        bundle.putSerializable(arriveCityList, builder.arriveCityList);
        bundle.putBoolean(roundFlight, builder.roundFlight);
        bundle.putBoolean(firstCheck, builder.firstCheck);
        // The cast accepts null, but a List implementation that is not Serializable throws
        // ClassCastException here.
        bundle.putSerializable(SELECTED_CONTACTS,(Serializable)builder.selectedContacts);

        // 酒店和用车直接跳转，其他业务等待返回结果
        if(builder.bizType == BizType.HOTEL || builder.bizType == BizType.CAR){
            // Uses the application context with no request code, so no onActivityResult comes back
            // for hotel or car; builder.context and requestCode are validated but not used on this
            // path.
            IntentUtils.startActivity(BaseApplication.getInstance(), ChooseApplyActivity.class, bundle);
        }else{
            IntentUtils.startActivityForResult(builder.context, ChooseApplyActivity.class, bundle, builder.requestCode);
        }

    }


    public static class Builder{

        private List<ApplicationFormRes> selectedContacts;
        private Activity context;
        /**
         * -1 marks the code as unset, and build() rejects it, so callers must always call
         * setRequestCode.
         */
        private int requestCode = -1;

        private BizType bizType;
        private boolean roundFlight; // 判断是否往返
        private boolean firstCheck;// 用户第一次申请单选择~~

        private ArrayList<String> departCityList; // 机票出发城市
        private ArrayList<String> arriveCityList; // 机票到达城市
        private String arriveCity; // 到达城市
        private String departCity;  // 出发城市

        private ISelectApplyCallback callback;


        public Builder() {
            // Defaults to true, so a builder that never calls setFirstCheck sends true.
            firstCheck = true;
        }

        public Builder setSelectedContacts(List<ApplicationFormRes> selectedContacts) {
            this.selectedContacts = selectedContacts;
            return this;
        }

        public Builder setBizType(BizType bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setRoundFlight(boolean roundFlight) {
            this.roundFlight = roundFlight;
            return this;
        }

        public Builder setFirstCheck(boolean firstCheck) {
            this.firstCheck = firstCheck;
            return this;
        }

        public Builder setCallback(ISelectApplyCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Unlike most setters here, this and the next three return void, so they cannot sit inside
         * a fluent chain and must be called as separate statements.
         */
        public void setArriveCity(String arriveCity) {
            this.arriveCity = arriveCity;
        }

        public void setDepartCity(String departCity) {
            this.departCity = departCity;
        }

        public void setDepartCityLists(ArrayList<String> departCityList){
            this.departCityList =  departCityList;
        }

        public void setArriveCityLists(ArrayList<String> arriveCityList){
            this.arriveCityList = arriveCityList;
        }

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setRequestCode(int requestCode){
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Only the context and the request code are checked; every other field may be left unset
         * and is put into the Bundle as null or false.
         */
        public ApprovalMatchRuleCompont build(){
            if(context == null){
                throw new IllegalArgumentException("Context is null");
            }

            if(-1 == requestCode){
                throw new IllegalArgumentException("requestCode is null");
            }

            return new ApprovalMatchRuleCompont(this);
        }
    }
}

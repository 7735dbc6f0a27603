/*
 * Builds the settings for the passenger-picker screen and opens it. Callers chain Builder setters
 * and then call build(). build() checks that an Activity was given and that the request code is
 * not -1. start() then copies each Builder field into a Bundle under the string key constants and
 * starts SelectPassengerActivity for a result from that Activity. The component keeps only a
 * reference to the Builder, so any change made to the Builder after build() still affects what a
 * later start() sends.
 */
package com.na517.selectpassenger;

import android.app.Activity;
import android.os.Bundle;

import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 功能说明：选择乘车人
 */
public class SelectPersonComponent {

    public static final int BUSINESS = 0, PERSONAL = 1;

    private Builder builder;
    /**
     * Private, so instances come only from Builder.build(), after its context and requestCode
     * checks have passed.
     */
    private SelectPersonComponent(Builder builder) {
        this.builder = builder;
    }

    /**
     * Bundle keys written by start(). The type under each key follows the put call used there:
     * TOTAL_LIMIT and TRIP_TYPE hold ints, the IS_ keys hold booleans, BIZ_TYPE and the two list
     * keys hold Serializable values, and TITLE, TMC_NO and COMPANY_NO hold Strings.
     */
    public static final String SELECTED_CONTACTS = "selected_contacts";
    public static final String FUNCTION = "function";
    public static final String TITLE = "title";
    public static final String TRIP_TYPE = "trip_type";
    public static final String BIZ_TYPE = "biz_type";
    public static final String TOTAL_LIMIT = "total_limit";
    public static final String IS_SHOW_SEARCH_BAR = "is_show_search_bar";
    public static final String IS_SHOW_FREQUENT = "is_show_frequent";
    public static final String IS_SHOW_OUT_CONTACTS = "is_show_out_contacts";
    public static final String IS_SHOW_CONTACTS = "is_show_contacts";
    public static final String IS_SHOW_APPLICATION_FORMS = "is_show_application_forms";
    public static final String IS_BOOK_PERSON_LIMIT = "is_book_person_limited";
    public static final String IS_AUTO_CHECK_BOOK_PERMISSION = "is_auto_check_book_permission";
    public static final String TMC_NO = "tmc_no";
    public static final String COMPANY_NO = "company_no";
    public static final String APPROVALTITLE = "approvaltitle";
    public static final String APPROVER = "approver";

    /**
     * Values for setFunctionList. start() sends that list exactly as given under FUNCTION, keeping
     * the caller's order and any duplicates.
     */
    public enum FunctionType {
        FREQUENT_CONTACTS,
        ENTERPRISE_CONTACT,
        LOCAL_ADDRESS,
        INVITE_PERSON
    }

    public void start ()  {
        Bundle bundle = new Bundle();
        bundle.putInt(TRIP_TYPE, builder.tripType);
        bundle.putSerializable(BIZ_TYPE, builder.bizType);
        bundle.putInt(TOTAL_LIMIT, builder.totalLimit);
        bundle.putBoolean(IS_SHOW_SEARCH_BAR, builder.isShowSearchBar);
        bundle.putBoolean(IS_SHOW_FREQUENT, builder.isShowFrequent);
        bundle.putBoolean(IS_SHOW_OUT_CONTACTS, builder.isShowOutContacts);
        bundle.putBoolean(IS_SHOW_CONTACTS, builder.isShowContact);
        bundle.putBoolean(IS_SHOW_APPLICATION_FORMS, builder.isShowApplicationForms);
        bundle.putBoolean(IS_BOOK_PERSON_LIMIT, builder.isBookPersonLimit);
        bundle.putBoolean(IS_AUTO_CHECK_BOOK_PERMISSION, builder.isAutoCheckBookPermission);
        // Each cast needs the list to be Serializable at runtime, such as an ArrayList; any other
        // List type throws ClassCastException here. A null list passes the cast and is stored as
        // null.
        bundle.putSerializable(SELECTED_CONTACTS, (Serializable)builder.selectedContacts);
        bundle.putSerializable(FUNCTION, (Serializable)builder.functionList);
        bundle.putString(TITLE, builder.title);
        bundle.putString(TMC_NO, builder.tmcNo);
        bundle.putString(COMPANY_NO, builder.companyNo);
        IntentUtils.startActivityForResult(builder.context, SelectPassengerActivity.class, bundle, builder.requestCode);
    }

    /**
     * Mutable holder for the picker settings; each setter returns this so calls can be chained.
     * Fields never set keep the defaults below: tripType 0, bizType and both lists null, every
     * boolean false, totalLimit 9, the default title, and requestCode -1.
     */
    public static class Builder {
        private int tripType;                          //行程类型
        private BizType bizType;                       //业务类型
        private List<CommonPassenger> selectedContacts;//已选乘车人
        private List<FunctionType> functionList;       //功能选择（常用联系人 企业通讯录 本地通讯录 邀请同事搭乘）
        /**
         * Example: with no setTotalLimit call, start() sends 9 under TOTAL_LIMIT.
         */
        private int totalLimit = 9;                          //总共允许选择的人数（默认为9）
        private boolean isShowSearchBar;               //是否显示搜索条
        private boolean isShowContact;                 //是否展示同事和客人
        private boolean isShowFrequent;                //是否展示常用乘车人
        private boolean isShowOutContacts;             //是否展示外部用户
        private boolean isShowApplicationForms;        //是否申请单
        private boolean isBookPersonLimit;             //是否有本人预订权限限制
        private boolean isAutoCheckBookPermission;     //是否自动检测本人预订权限
        private String tmcNo;
        private String companyNo;
        private String title = "选择乘车人";            //标题默认为：选择乘车人
        private Activity context;                      //跳转上下文
        /**
         * -1 marks "not set" and build() rejects it. setRequestCode must therefore be called with
         * a different value; passing -1 explicitly fails the same way.
         */
        private int requestCode = -1;                  //请求码


        public Builder setFunctionList(List<FunctionType> functionList) {
            this.functionList = functionList;
            return this;
        }

        public Builder setSelectedContacts(List<CommonPassenger> selectedContacts) {
            this.selectedContacts = selectedContacts;
            return this;
        }

        /**
         * Stored without a range check, so 0 or a negative value reaches the Bundle unchanged.
         */
        public Builder setTotalLimit(int totalLimit) {
            this.totalLimit = totalLimit;
            return this;
        }

        public Builder setShowSearchBar(boolean showSearchBar) {
            isShowSearchBar = showSearchBar;
            return this;
        }

        public Builder setShowContact(boolean showContact) {
            isShowContact = showContact;
            return this;
        }

        public Builder setShowFrequent(boolean showFrequent) {
            isShowFrequent = showFrequent;
            return this;
        }

        public Builder setShowOutContacts(boolean showOutContacts) {
            isShowOutContacts = showOutContacts;
            return this;
        }

        public Builder setShowApplicationForms(boolean showApplicationForms) {
            isShowApplicationForms = showApplicationForms;
            return this;
        }

        public Builder setAutoCheckBookPermission(boolean autoCheckBookPermission) {
            isAutoCheckBookPermission = autoCheckBookPermission;
            return this;
        }

        public Builder setBookPersonLimit(boolean bookPersonLimit) {
            isBookPersonLimit = bookPersonLimit;
            return this;
        }

        public Builder setBizType(BizType bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setTripType(int tripType) {
            this.tripType = tripType;
            return this;
        }

        public Builder setCompanyNo(String companyNo){
            this.companyNo =companyNo;
            return this;
        }

        public Builder setTmcNo(String tmcNo) {
            this.tmcNo = tmcNo;
            return this;
        }

        public Builder setContext(Activity context){
            this.context = context;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Checks only context and requestCode; every other field may stay at its default or null.
         * Example: new Builder().setContext(activity).setRequestCode(100).build() succeeds, but
         * leaving out setRequestCode throws IllegalArgumentException.
         */
        public SelectPersonComponent build (){
            if (context == null){
                throw new IllegalArgumentException("Context is null");
            }
            if (-1 == requestCode) {
                throw new IllegalArgumentException("requestCode is null");
            }
            return new SelectPersonComponent(this);
        }

    }

}

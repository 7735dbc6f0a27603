/*
 * Fetches a company's external companies from the repository and keeps a local list of frequent
 * ones per company number in SPUtils, stored as a fastjson array. setCompanyNo must come first, as
 * every storage key and every request uses mCompanyNo. Fetched lists lose their frequent entries
 * before rendering, so a company appears in only one of the two lists. Both server deletions
 * update the local frequent list only after the server call succeeds and then fetch the list
 * again.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.na517.selectpassenger.presenter.SelectCompanyContract;
import com.na517.selectpassenger.utils.SPUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyPresenter extends AbstractPresenter<SelectCompanyContract.View> implements SelectCompanyContract.Presenter {

    private ContactsRepository repository;
    /**
     * Joined with the company number to form the storage key, so each company keeps its own
     * frequent list.
     */
    private static final String FREQUENT_COMPANY = "frequent_company";
    private String mCompanyNo;
    private AccountInfo accountInfo;


    public SelectCompanyPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void setCompanyNo(String companyNo) {
        mCompanyNo = companyNo;
    }

    @Override
    public void getOutCompanyInfo() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                // Removal from the fetched list relies on OutCompanyInfo's equals matching the
                // stored entries.
                List<OutCompanyInfo> infoList = JSON.parseArray(data, OutCompanyInfo.class);
                List<OutCompanyInfo> frequentOutCompany = getFrequentOutCompany();
                if (frequentOutCompany != null && !frequentOutCompany.isEmpty()) {
                    for (OutCompanyInfo companyInfo : frequentOutCompany) {
                        infoList.remove(companyInfo);
                    }
                }
                view.renderCompanyView(infoList);
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        };
        repository.getOutCompanyInfo(mCompanyNo, callback);
    }

    @Override
    public List<OutCompanyInfo> getFrequentOutCompany() {
        // A missing value, an empty string or an empty array all give a new empty list, never
        // null.
        String json = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(json)) {
            List<OutCompanyInfo> infoList = JSON.parseArray(json, OutCompanyInfo.class);
            if (infoList != null && !infoList.isEmpty()) {
                return infoList;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void deleteFrequentOutCompany(OutCompanyInfo info) {
        String json = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(json)) {
            List<OutCompanyInfo> infoList = JSON.parseArray(json, OutCompanyInfo.class);
            if (infoList != null && !infoList.isEmpty()) {
                infoList.remove(info);
                resetFrequentOutCompany(infoList);
            }
        }
    }

    /**
     * Overwrites the whole stored list for the current company.
     */
    public void resetFrequentOutCompany(List<OutCompanyInfo> infoList) {
        SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(infoList));
    }

    /**
     * Adds the company at the end; with 9 already stored the oldest entry at index 0 is dropped
     * first, so the list stays at 9. Duplicates are not checked.
     */
    @Override
    public void sinkFrequentOutCompany(OutCompanyInfo info) {
        String json = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        if (StringUtils.isNullOrEmpty(json)) {
            List<OutCompanyInfo> infoList = new ArrayList<>();
            infoList.add(info);
            SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(infoList));
        } else {
            List<OutCompanyInfo> infoList = JSON.parseArray(json, OutCompanyInfo.class);
            // If the stored text parses to null, nothing is saved.
            if (infoList != null) {
                if (infoList.size() == 9) {//常用公司最多保存9个
                    infoList.remove(0);
                }
                infoList.add(info);
                SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(infoList));
            }
        }
    }

    /**
     * Deletes on the server by keyid; on success removes the company from the local frequent list,
     * re-renders that list and fetches the other companies again.
     */
    @Override
    public void deleteCompanyInFrequent(final OutCompanyInfo info) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                view.dismissLoadingDialog();
                deleteFrequentOutCompany(info);
                view.renderDeleteFrequentCompanyView(getFrequentOutCompany());
                getOutCompanyInfo();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        };
        repository.deleteFrequentCompany(mCompanyNo, info.keyid, callback);
    }

    /**
     * Deletes an external company on the server; on success it also leaves the local frequent list
     * and fetches the company list again, but does not re-render the frequent view.
     */
    @Override
    public void deleteCompanyInOther(final OutCompanyInfo info) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                view.dismissLoadingDialog();
                deleteFrequentOutCompany(info);

                String json = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
                if (!StringUtils.isNullOrEmpty(json)) {
                    List<OutCompanyInfo> infoList = JSON.parseArray(json, OutCompanyInfo.class);
                    if (infoList != null && !infoList.isEmpty()) {
                        infoList.remove(info);
                        resetFrequentOutCompany(infoList);
                    }
                }
                getOutCompanyInfo();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        };
        repository.deleteOutCompany(mCompanyNo, info.keyid, callback);
    }
}

/*
 * Filters the cached application list on a background thread and passes the result to the view on
 * the main thread. searchData first copies the chosen filter options from ApplicationCache into
 * three int fields. It then narrows the raw list in a fixed order: by submitter, by application
 * business type, by validity against the depart date, and finally by a substring match on the
 * search text. Each stage starts from the previous stage's list, so all the filters must match
 * together. An error is printed, and nothing reaches the view in that case.
 */
package com.na517.publiccomponent.napplicationForm.presenter.impl;

import android.text.TextUtils;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.model.ApplicationFilterInner;
import com.na517.publiccomponent.napplicationForm.presenter.ApplicationFilterContract;
import com.tools.common.model.BizType;
import com.tools.common.presenter.AbstractPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplicationFilterPresenter extends AbstractPresenter<ApplicationFilterContract.View> implements ApplicationFilterContract.Presenter {
    /**
     * Selected option per filter group, where 0 means no filtering for that group. These are
     * written on the io thread at the start of each search and read later in the same search.
     */
    private int submitType;
    private int applicationType;
    private int applicationTime;




    @Override
    public void searchData(final String searchContent) {
        // The whole filter runs inside subscribe, so it runs on Schedulers.io() and the cache is
        // read there, not on the caller's thread.
        Observable.create(new ObservableOnSubscribe<List<ApplyInfoVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ApplyInfoVo>> e) throws Exception {
                List<ApplyInfoVo> result = new ArrayList<>();
                // Each stage below builds a new list, starting with submitTypefilters, so the
                // cache's raw list itself is never modified or handed to the view; only its
                // elements are shared.
                List<ApplyInfoVo> datas = ApplicationCache.getInstance().getRawData();
                List<ApplicationFilterInner> filterAlldatas = ApplicationCache.getInstance().getFilterDatas();
                if (filterAlldatas != null) {
                    for (int i = 0; i < filterAlldatas.size(); i++) {
                        ApplicationFilterInner single = filterAlldatas.get(i);
                        // Entries are sorted by sortType: 1 sets the submit filter, 2 sets the
                        // application-type filter, and any other value sets the time filter. A
                        // group missing from a non-null list keeps the value from the previous
                        // search.
                        if (single.sortType == 1) {
                            submitType = single.type;
                        } else if (single.sortType == 2) {
                            applicationType = single.type;
                        } else {
                            applicationTime = single.type;
                        }
                    }
                }else{
                    // With no saved selection, every group falls back to 0, so the raw list passes
                    // through to the text search unchanged.
                    submitType = 0;
                    applicationType = 0;
                    applicationTime = 0;
                }


                // When the raw list is null, result stays the empty list created above, and the
                // view still gets notified with it.
                if (datas != null) {

                    List<ApplyInfoVo> submitTypefilters = new ArrayList<>();
                    //过滤提交类型
                    if (submitType == 0) {
                        submitTypefilters.addAll(datas);
                    } else if (submitType == 1) {
                        //我提交的
                        for (int i = 0; i < datas.size(); i++) {
                            ApplyInfoVo single = datas.get(i);
                            // Option 1 keeps forms whose submitter matches the current staff ID;
                            // any other non-zero option takes the opposite branch and keeps the
                            // forms submitted by someone else.
                            if (ApplicationCache.getInstance().getStaffID().equals(single.submitStaffID)) {
                                submitTypefilters.add(single);
                            }
                        }
                    } else {
                        //代我提交
                        for (int i = 0; i < datas.size(); i++) {
                            ApplyInfoVo single = datas.get(i);
                            if (!ApplicationCache.getInstance().getStaffID().equals(single.submitStaffID)) {
                                submitTypefilters.add(single);
                            }
                        }
                    }

                    // This starts as the same list object as the previous stage, and a new list is
                    // made only when a type filter is active.
                    List<ApplyInfoVo> applicationTypefilters = submitTypefilters;
                    //过滤申请类型
                    if (applicationType != 0) {
                        if (applicationType == 1) {
                            //过滤出差申请的
                            applicationTypefilters = new ArrayList<>();
                            for (int i = 0; i < submitTypefilters.size(); i++) {
                                ApplyInfoVo single = submitTypefilters.get(i);
                                // Option 1 keeps business type 1. Every other non-zero option, not
                                // only 2, keeps business type 11.
                                if (single.applicationBusinessType == 1) {
                                    applicationTypefilters.add(single);
                                }
                            }
                        }else {
                            //过滤出行前申请的
                            applicationTypefilters = new ArrayList<>();
                            for (int i = 0; i < submitTypefilters.size(); i++) {
                                ApplyInfoVo single = submitTypefilters.get(i);
                                if (single.applicationBusinessType == 11) {
                                    applicationTypefilters.add(single);
                                }
                            }
                        }
                    }

                    List<ApplyInfoVo> applicationTimefilters = applicationTypefilters;
                    //过滤申请时间
                    if (applicationTime != 0) {
                        // Option 1 keeps valid forms, and any other non-zero option keeps invalid
                        // ones. Hotel forms use the isApplyValid flag; all other forms compare the
                        // cached depart date with each form's endData.
                        if (applicationTime == 1) {
                            //过滤有效的数据
                            Date departDate = ApplicationCache.getInstance().getDepartDate();
                            applicationTimefilters = new ArrayList<>();
                            for (int i = 0; i < applicationTypefilters.size(); i++) {
                                ApplyInfoVo single = applicationTypefilters.get(i);
                                if(ApplicationCache.getInstance().getBizType() == BizType.HOTEL){
                                    //酒店单独判断
                                    if(single.isApplyValid == 1){
                                        applicationTimefilters.add(single);
                                    }
                                }else {
                                    // A form counts as valid when its end date is on or after the
                                    // depart date. For example, a depart date of the 10th with an
                                    // endData of the 12th is kept, and an endData of the 9th goes
                                    // to the expired branch instead.
                                    if (!departDate.after(single.endData)) {
                                        applicationTimefilters.add(single);
                                    }
                                }
                            }
                        }else {
                            //过滤过期的数据
                            Date departDate = ApplicationCache.getInstance().getDepartDate();
                            applicationTimefilters = new ArrayList<>();
                            for (int i = 0; i < applicationTypefilters.size(); i++) {
                                ApplyInfoVo single = applicationTypefilters.get(i);

                                if(ApplicationCache.getInstance().getBizType() == BizType.HOTEL){
                                    //酒店单独判断
                                    if(single.isApplyValid == 0){
                                        applicationTimefilters.add(single);
                                    }
                                }else{
                                    if (departDate.after(single.endData)) {
                                        applicationTimefilters.add(single);
                                    }
                                }
                            }
                        }
                    }

                    // The text must appear as a substring in either the applicant name or the
                    // journey site, and the match is case-sensitive. Null entries are skipped
                    // here, but only this stage checks for them.
                    if (!TextUtils.isEmpty(searchContent)) {
                        for (int i = 0; i < applicationTimefilters.size(); i++) {
                            ApplyInfoVo applyInfoVo = applicationTimefilters.get(i);
                            if (applyInfoVo == null) {
                                continue;
                            }
                            if ((!TextUtils.isEmpty(applyInfoVo.applicantName) && applyInfoVo.applicantName.contains(searchContent))
                                    || (!TextUtils.isEmpty(applyInfoVo.journeySite) && applyInfoVo.journeySite.contains(searchContent))) {
                                result.add(applyInfoVo);
                            }
                        }
                    } else {
                        // With no search text, the view receives the time-filter stage's list
                        // directly, without a further copy.
                        result = applicationTimefilters;
                    }
                }

                // One emission followed by completion, so each searchData call notifies the view
                // at most once.
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ApplyInfoVo>>() {
            @Override
            public void accept(List<ApplyInfoVo> searchResult) throws Exception {
                // The view can be detached by the time the result arrives on the main thread, so
                // the callback is dropped in that case.
                if(view != null){
                    view.notifySearchData(searchResult);
            }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed search leaves the current list on screen.
                throwable.printStackTrace();
            }
        });
    }
}

/*
 * Supplies approval-module data from fixed values built in memory, after a two-second pause,
 * without using the request objects passed in. reqApplicationList reports loading at once, builds
 * an ApplicationListRes on an RxJava io thread, then serializes it to a JSON string and hands it
 * to the callback on the Android main thread. reqNativeSwitch has no callback: on its own plain
 * thread it parses a literal JSON array of template types and writes the result into shared state,
 * namely the static ApprovalCompont.mUserNative flag and the list held by the ApprovalDataManager
 * singleton. Callers of reqNativeSwitch must read that shared state later, because the method
 * returns before any of it changes.
 */
package com.na517.approval.data.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.ApprovalCompont;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.util.ListUtil;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.network.callback.ResponseCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method fills in one operation of IApprovalDataRepository. None of them throws to its
 * caller, and results arrive only through the ResponseCallback or the shared state.
 */
public class TestApprovalDataRepository implements IApprovalDataRepository {
    /**
     * Answers an application-list request with 5 current-flow entries and 15 older entries, 20 in
     * all. Every entry in each list carries identical field values. The applicationListReq
     * argument is never read, so paging or filter fields in it have no effect on the result.
     */
    @Override
    public void reqApplicationList(ApplicationListReq applicationListReq, ResponseCallback responseCallback) {
        // Runs synchronously on the caller's thread before any delay, so the loading state shows
        // about two seconds before onSuccess.
        responseCallback.onLoading();
        // The emitter body runs once per subscription. BUFFER keeps the single emitted item until
        // the main-thread consumer takes it.
        Flowable.create(new FlowableOnSubscribe<ApplicationListRes>() {
            @Override
            public void subscribe(FlowableEmitter<ApplicationListRes> e) throws Exception {
                // Blocks the io-scheduler thread for 2000 ms. Android's SystemClock.sleep keeps
                // sleeping through interrupts, so disposing cannot cut the wait short.
                SystemClock.sleep(2000);
                ApplicationListRes res = new ApplicationListRes();
                // The list is created before the loop, so the serialized JSON always holds an
                // array here, with five elements.
                res.flowProcInsts = new ArrayList<>();
                ApplicationListRes.FlowProcInstsBean bean;

                // A new bean is made on every pass. Reusing one object would add five references
                // to the same entry.
                for (int i = 0; i < 5; i++) {
                    bean = new ApplicationListRes.FlowProcInstsBean();
                    bean.applyTitle = "李四提交的出差申请";
                    bean.applicationID = "dasdas45fdas45f4asd56f4as56f5sa6";
                    bean.applicantName = "张三,李四,王五";
                    bean.applicationTime = "2016-04-07 15:30";
                    bean.applyArrangement = "出差地点: 北京";
                    bean.applyReason = "到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话";
                    bean.applyOutLine = "出差行程 : 成都-上海（单程）\n开始时间 : 2019-04-25\n结束时间 : 2024-04-25\n出行方式 : 火车";
                    bean.lastApprovalName = "张三";
                    bean.currentApprovalName = "李四";
                    bean.lastApprovalComment = "同意";
                    bean.flowName = "流程";
                    bean.applicationStatus = 1;
                    bean.applicationID = "1906031826342886449vx00649";
                    // Each add appends a distinct bean, so after the loop flowProcInsts.size() is
                    // 5.
                    res.flowProcInsts.add(bean);
                }

                // Older-format entries go in a second list with a different bean type. It is
                // filled the same way, 15 times.
                res.oldApplicationInfos = new ArrayList<>();
                ApplicationListRes.OldApplicationInfosBean old;
                for (int i = 0; i < 15; i++) {
                    old = new ApplicationListRes.OldApplicationInfosBean();
                    old.applicationTitle = "李四提交的出差申请";
                    old.applicationID = "1906031826342886449vx00649";
                    old.applicationTime = "2016-04-07 15:30";
                    old.applyArrangement = "出差地点: 北京";
                    old.applyReason = "到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话";
                    old.lastApprovalName = "张三";
                    old.currentApprovalName = "李四";
                    old.lastApprovalComment = "同意";
                    old.applicationStatus = 1;
                    res.oldApplicationInfos.add(old);
                }
                // Emits exactly one item. The main-thread consumer then calls onSuccess once per
                // call of reqApplicationList.
                e.onNext(res);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplicationListRes>() {
                    // Runs on the Android main thread because of observeOn, so the callback may
                    // touch views directly.
                    @Override
                    public void accept(ApplicationListRes applicationListRes) throws Exception {
                        // The callback receives a String, not the object. fastjson serializes the
                        // bean fields into JSON, and the receiver must parse it back into
                        // ApplicationListRes.
                        responseCallback.onSuccess(JSON.toJSONString(applicationListRes));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Loads template-type settings in the background and returns immediately. No callback is
     * involved, and the result appears only in ApprovalDataManager's list and the ApprovalCompont
     * flag.
     */
    @Override
    public void reqNativeSwitch() {
        // A plain Thread is used, not an Rx scheduler. The body, including the writes to shared
        // state below, runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Delays the update by 2000 ms, so readers of getTemplateTypeRes see the old
                // contents during that time.
                SystemClock.sleep(2000);

                // A JSON array of four template-type objects with identical field sets. Only the
                // first has enableNative 1; the other three have 0. The last one also carries a
                // non-empty iconUrl and a later failureTime.
                String res = "[\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"templateTypeName\": \"申请列表\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 1,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"iconUrl\": \"\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2030-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"tester\",\n" +
                        "\t\t\t\"addStaffName\": \"测试员\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"示例公司\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"templateTypeName\": \"审批列表\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 0,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"iconUrl\": \"\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2030-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"tester\",\n" +
                        "\t\t\t\"addStaffName\": \"测试员\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"示例公司\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"templateTypeName\": \"出差申请\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 0,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"iconUrl\": \"\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2030-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"tester\",\n" +
                        "\t\t\t\"addStaffName\": \"测试员\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"示例公司\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"17030311460000000000000003\",\n" +
                        "\t\t\t\"templateTypeName\": \"报销申请\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 0,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"17030311460000000000000003\",\n" +
                        "\t\t\t\"iconUrl\": \"dist/html/expenseApply_V1.html\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2099-11-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"\",\n" +
                        "\t\t\t\"addStaffName\": \"\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t}\n" +
                        "\t]";


                // TextUtils.isEmpty is true for both null and a zero-length string. Either case
                // leaves the thread before parsing, with no shared state changed.
                if (TextUtils.isEmpty(res)){
                    return;
                }

                // fastjson maps each array object onto a TemplateTypeRes by field name, giving
                // four elements here.
                List<TemplateTypeRes> list = JSON.parseArray(res,TemplateTypeRes.class);

                // The shared state is updated only when ListUtil.hasValue accepts the parsed list.
                if (ListUtil.hasValue(list)){
                    ApprovalCompont.mUserNative = list.get(0).enableNative == 1;
                    // Clearing before addAll replaces the singleton's list instead of appending,
                    // so calling reqNativeSwitch twice still leaves four entries, not eight.
                    ApprovalDataManager.getInstance().getTemplateTypeRes().clear();
                    ApprovalDataManager.getInstance().getTemplateTypeRes().addAll(list);
                }

                ApprovalCompont.mUserNative = true;
            }
        }).start();
    }

    /**
     * 审核历史
     *
     * @param procHistoryQueryReq
     * @param responseCallback
     */
    @Override
    public void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq procHistoryQueryReq, ResponseCallback responseCallback) {

    }

    @Override
    public void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq procHistoryQueryReq, ResponseCallback responseCallback) {

    }

    @Override
    public void oldResignation(OldRetirementReq retirementReq, ResponseCallback responseCallback) {

    }

    @Override
    public void newResignation(NewRetirementReq retirementReq, ResponseCallback responseCallback) {

    }

    @Override
    public void agreeApproval(ApprovalBatchSubmitSonReq sonReq, ResponseCallback responseCallback) {

    }

    @Override
    public void getPendingQuantity(PendingQuantityReq req, ResponseCallback responseCallback) {

    }

    @Override
    public void getAuthSignByUserNo(ResponseCallback responseCallback) {

    }
}

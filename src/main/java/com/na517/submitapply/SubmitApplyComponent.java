/*
 * Collects the inputs for submitting an application and passes them to a dialog activity. A caller
 * calls init with a request, a context and a listener. init resets the shared state, validates the
 * request, caches it when valid, and builds the display rows. show then starts
 * SubmitApplyDialogActivity with the request, the chosen staff and department, and the rows.
 * Later, endComponent hands a SubmitApplyRes to the listener. All state lives in one shared
 * instance, so each init replaces everything the previous call set up.
 */
package com.na517.submitapply;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.na517.submitapply.activity.SubmitApplyDialogActivity;
import com.na517.submitapply.listener.StatusResponse;
import com.na517.submitapply.model.ApplyModel;
import com.na517.submitapply.model.req.ApplyStaffInfo;
import com.na517.submitapply.model.req.DepartmentInfo;
import com.na517.submitapply.model.req.ExtendContent;
import com.na517.submitapply.model.req.SubmitApplyReq;
import com.na517.submitapply.model.res.SubmitApplyRes;
import com.na517.submitapply.utils.CacheUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Holds its state in instance fields that init fills and show reads, so show is only meaningful
 * after init on the same instance.
 */
public class SubmitApplyComponent {

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static final SubmitApplyComponent ourInstance = new SubmitApplyComponent();
    /**
     * Rows passed to the dialog in display order. First come any extend-content rows, then the
     * submitter, applicant and applicant department rows.
     */
    List<ApplyModel> mApplyModels = new ArrayList<>();

    public static final int OVERSTANDARD_AUTO_SUBMIT_APPROVAL_BY_ORGANIZATION = 10002;

    public static final int AUTO_SUBMIT_SELECT_APPROVAL_NEWUI = 10001;


    /**
     * Set by createParams when, in applicant modes 1 and 2, the selected applicant's id differs
     * from the submitter's. The department is then left unresolved and the flag is passed to the
     * dialog.
     */
    boolean isQuery;

    /**
     * Listener replaced on every init. endComponent does nothing while it is null.
     */
    private StatusResponse mResponse;

    private SubmitApplyComponent() {
    }

    public static SubmitApplyComponent getInstance() {
        return ourInstance;
    }
    /**
     * Order matters here. The fields are cleared before createParams appends rows, because
     * mApplyModels would otherwise keep the rows from the previous call.
     */
    public void init(SubmitApplyReq param, Context context, StatusResponse response) {
        mApplyModels.clear();
        isQuery = false;
        mSubmitApplyReq = param;
        currentDepartMentInfo = null;
        currentStaffInfo = null;
        this.context = context;
        this.mResponse = response;
        // The check result only gates caching and show. createParams still runs on an invalid but
        // non-null request.
        isPass = checkParams(param);
        if (isPass) {
            CacheUtils.getInstance().setSubmitApplyReq(param);
        }
        createParams(mSubmitApplyReq);
    }

    /**
     * Forwards the result to the listener from the latest init call only.
     */
    public void endComponent(SubmitApplyRes param) {
        if (mResponse != null) {
            mResponse.onSuccess(param);
        }
    }

    /**
     * Rejects a null request, or one missing any of these: company id, submitter id, submitter
     * name, a non-empty submitter department list, or a non-zero busiType. Each failure shows a
     * toast and returns false.
     */
    private boolean checkParams(SubmitApplyReq param) {
        if (param == null) {
            ToastUtils.showMessage("\u5165\u53c2\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }

        if (!TextUtils.isEmpty(param.companyID) && !TextUtils.isEmpty(param.submitStaffID) && param.busiType != 0 && !TextUtils.isEmpty(param.submitStaffName) && param.submitDepartmentInfo != null && !param.submitDepartmentInfo.isEmpty()) {
            return true;
        } else {
            ToastUtils.showMessage("\u53c2\u6570\u9519\u8bef");
            return false;
        }
    }

    /**
     * Kept public and set by init. createParams may replace its applicantStaffList in place.
     */
    public SubmitApplyReq mSubmitApplyReq;
    Context context;
    boolean isPass;

    /**
     * Department preselected for the applicant. It stays null when the choice is left to the user
     * or must be queried.
     */
    private DepartmentInfo currentDepartMentInfo;
    private ApplyStaffInfo currentStaffInfo;

    /**
     * Mutates req as well as building rows. It drops unusable applicants, and in mode 3 it
     * rebuilds applicantStaffList.
     */
    private void createParams(SubmitApplyReq req) {
        // A null applicant list is treated as empty, so the submitter becomes the applicant.
        if (req == null) return;
        if (req.applicantStaffList == null) req.applicantStaffList = new ArrayList<>();
        // An explicit Iterator is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<ApplyStaffInfo> iterator = req.applicantStaffList.iterator();
        while (iterator.hasNext()) {
            ApplyStaffInfo info = iterator.next();
            if (info == null) continue;
            // Removes entries whose id is empty or exactly 26 characters long. Null entries are
            // skipped, not removed.
            if (TextUtils.isEmpty(info.applicantStaffId) || info.applicantStaffId.length() == 26) {
                iterator.remove();
            }
        }

        List<ExtendContent> showContent = req.showContent;
        if (!ObjectUtils.getInstance().isEmpt(showContent)) {
            // Only the first extend entry is built with 1, and every later one with 2. For
            // example, three entries produce models 1, 2, 2 ahead of the three fixed rows.
            int index = 1;
            for (ExtendContent content : showContent) {
                ApplyModel model;
                if (index == 1) {
                    model = new ApplyModel(1);
                } else {
                    model = new ApplyModel(2);
                }
                model.title = content.title;
                model.content = content.content;
                mApplyModels.add(model);
                index++;
            }
        }

        // These three rows are always added last, whichever branch runs. The applicant row uses
        // type 1 and the department row uses type 2.
        ApplyModel submitStaffModel = new ApplyModel(3);
        submitStaffModel.title = "\u63d0\u4ea4\u4eba";
        submitStaffModel.content = req.submitStaffName;
        submitStaffModel.id = req.submitStaffID;

        ApplyModel applyStaff = new ApplyModel(3);
        applyStaff.title = "\u7533\u8bf7\u4eba";
        applyStaff.type = 1;

        ApplyModel applyDepartMent = new ApplyModel(3);
        applyDepartMent.title = "\u7533\u8bf7\u4eba\u90e8\u95e8";
        applyDepartMent.type = 2;

        // Reached when every supplied applicant was filtered out or none was given.
        // applicantSelect is then ignored.
        if (req.applicantStaffList.isEmpty()) {
            applyStaff.content = req.submitStaffName;
            applyStaff.id = req.submitStaffID;
            currentStaffInfo = new ApplyStaffInfo();
            currentStaffInfo.applicantStaffName = req.submitStaffName;
            currentStaffInfo.applicantStaffId = req.submitStaffID;
            if (req.submitDepartmentInfo != null && !req.submitDepartmentInfo.isEmpty()) {
                // With exactly one department, it is preselected and its name is shown. With
                // several, the row shows a fixed prompt string and isChoose is set so the user
                // picks one.
                if (req.submitDepartmentInfo.size() == 1) {
                    if (req.submitDepartmentInfo.size() == 1) {
                        currentDepartMentInfo = req.submitDepartmentInfo.get(0);
                        applyDepartMent.content = currentDepartMentInfo.submitDepartmentName;
                    }
                    if (req.submitDepartmentInfo.size() > 1) {
                        applyDepartMent.isChoose = true;
                        applyDepartMent.content = "\u8bf7\u9009\u62e9";
                    }
                    applyDepartMent.content = req.submitDepartmentInfo.get(0).submitDepartmentName;
                } else {
                    applyDepartMent.content = "\u8bf7\u9009\u62e9";
                    applyDepartMent.isChoose = true;
                }
            }
        } else {
            // Any applicantSelect value other than 0 to 3 leaves the applicant and department rows
            // without content, and both current selections stay null.
            switch (req.applicantSelect) {
                case 0:
                    applyStaff.content = req.submitStaffName;
                    applyStaff.id = req.submitStaffID;
                    currentStaffInfo = new ApplyStaffInfo();
                    currentStaffInfo.applicantStaffName = req.submitStaffName;
                    currentStaffInfo.applicantStaffId = req.submitStaffID;
                    if (req.submitDepartmentInfo != null && !req.submitDepartmentInfo.isEmpty()) {
                        if (req.submitDepartmentInfo.size() == 1) {
                            if (req.submitDepartmentInfo.size() == 1) {
                                currentDepartMentInfo = req.submitDepartmentInfo.get(0);
                                applyDepartMent.content = currentDepartMentInfo.submitDepartmentName;
                            }
                            if (req.submitDepartmentInfo.size() > 1) {
                                applyDepartMent.isChoose = true;
                                applyDepartMent.content = "\u8bf7\u9009\u62e9";
                            }
                            applyDepartMent.content = req.submitDepartmentInfo.get(0).submitDepartmentName;
                        } else {
                            applyDepartMent.content = "\u8bf7\u9009\u62e9";
                            applyDepartMent.isChoose = true;
                        }
                    }
                    break;
                // Mode 1 takes the first remaining applicant. Its department is resolved locally
                // only when that applicant is the submitter.
                case 1:
                    if (req.applicantStaffList != null && req.applicantStaffList.size() > 0) {
                        currentStaffInfo = req.applicantStaffList.get(0);
                        applyStaff.content = currentStaffInfo.applicantStaffName;
                        applyStaff.id = currentStaffInfo.applicantStaffId;
                    }
                    if (req.submitDepartmentInfo != null && !req.submitDepartmentInfo.isEmpty()) {
                        // Compares ids, not names. A different applicant needs that person's
                        // departments, so isQuery is set instead of choosing from the submitter's
                        // list.
                        if (applyStaff.id.equals(submitStaffModel.id)) {
                            if (req.submitDepartmentInfo.size() == 1) {
                                currentDepartMentInfo = req.submitDepartmentInfo.get(0);
                                applyDepartMent.content = currentDepartMentInfo.submitDepartmentName;
                            }
                            if (req.submitDepartmentInfo.size() > 1) {
                                applyDepartMent.isChoose = true;
                                applyDepartMent.content = "\u8bf7\u9009\u62e9";
                            }
                        } else {
                            isQuery = true;
                        }

                    }

                    break;
                // Same as mode 1, except the applicant row becomes choosable when more than one
                // applicant remains. For example, two applicants give isChoose true, and one gives
                // false.
                case 2:
                    if (req.applicantStaffList != null && req.applicantStaffList.size() > 0) {
                        currentStaffInfo = req.applicantStaffList.get(0);
                        applyStaff.content = currentStaffInfo.applicantStaffName;
                        applyStaff.id = currentStaffInfo.applicantStaffId;
                        if (req.applicantStaffList.size() == 1) {
                            applyStaff.isChoose = false;
                        } else {
                            applyStaff.isChoose = true;
                        }
                    }
                    if (req.submitDepartmentInfo != null && !req.submitDepartmentInfo.isEmpty()) {
                        if (applyStaff.id.equals(submitStaffModel.id)) {
                            if (req.submitDepartmentInfo.size() == 1) {
                                currentDepartMentInfo = req.submitDepartmentInfo.get(0);
                                applyDepartMent.content = currentDepartMentInfo.submitDepartmentName;
                            }
                            if (req.submitDepartmentInfo.size() > 1) {
                                applyDepartMent.isChoose = true;
                                applyDepartMent.content = "\u8bf7\u9009\u62e9";
                            }
                        } else {
                            isQuery = true;
                        }
                    }

                    break;
                // Mode 3 makes the submitter the default applicant and merges them into the
                // supplied list.
                case 3:
                    applyStaff.content = req.submitStaffName;
                    applyStaff.id = req.submitStaffID;
                    ApplyStaffInfo info = new ApplyStaffInfo();
                    info.applicantStaffId = req.submitStaffID;
                    info.applicantStaffName = req.submitStaffName;
                    currentStaffInfo = info;
                    // add the submitter, drop duplicates and keep the submitter first
                    req.applicantStaffList.add(info);
                    // Which entries count as duplicates depends on ApplyStaffInfo's equals and
                    // hashCode. The HashSet also loses list order.
                    HashSet<ApplyStaffInfo> uniqueStaff = new HashSet<>(req.applicantStaffList);
                    req.applicantStaffList = new ArrayList<>(uniqueStaff);
                    if (req.applicantStaffList.size() == 1) {
                        applyStaff.isChoose = false;
                    } else {
                        // The set copy can place the submitter anywhere, so it is moved back to
                        // index 0 when it is not already there.
                        int index = req.applicantStaffList.indexOf(info);
                        if (index != 0) {
                            req.applicantStaffList.remove(info);
                            req.applicantStaffList.add(0, info);
                        }
                        applyStaff.isChoose = true;
                    }
                    if (req.submitDepartmentInfo != null && !req.submitDepartmentInfo.isEmpty()) {
                        if (req.submitDepartmentInfo.size() == 1) {
                            currentDepartMentInfo = req.submitDepartmentInfo.get(0);
                            applyDepartMent.content = currentDepartMentInfo.submitDepartmentName;
                        }
                        if (req.submitDepartmentInfo.size() > 1) {
                            applyDepartMent.isChoose = true;
                            applyDepartMent.content = "\u8bf7\u9009\u62e9";
                        }
                    }
                    break;
            }
        }
        // Added after any extend rows, in the fixed order submitter, applicant, department.
        mApplyModels.add(submitStaffModel);
        mApplyModels.add(applyStaff);
        mApplyModels.add(applyDepartMent);
    }

    /**
     * Does nothing if the last init failed validation.
     */
    public void show() {
        if (isPass) {
            Bundle bundle = new Bundle();
            // The keys req, currentDepartMent, currentStaff, contents and isQuery must match what
            // the dialog activity reads. The row list is cast to Serializable, which relies on it
            // being an ArrayList.
            bundle.putSerializable("req", mSubmitApplyReq);
            bundle.putSerializable("currentDepartMent", currentDepartMentInfo);
            bundle.putSerializable("currentStaff", currentStaffInfo);
            bundle.putSerializable("contents", (Serializable) mApplyModels);
            bundle.putBoolean("isQuery", isQuery);
            // Uses the context saved by init.
            IntentUtils.startActivity(context, SubmitApplyDialogActivity.class, bundle);
        }
    }

}

/*
 * Holds a group of travellers' violation models and picks out those flagged as over standard. It
 * turns them into list rows, a passenger count and footer button flags for the view. setBizType
 * should run first, then initVariable, which copies the models, counts them, builds rows and
 * updates the footer; the other methods read the two lists it creates. The footer path depends on
 * the business type: train ranks control types and also rewrites each shown model's
 * isOverStandard, hotel runs showHotelBtn, and any other type runs showBtn. The model objects are
 * shared with the caller's list, so setReason and the train path change the caller's objects.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.model.BizType;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 违反差标人员
 */
public class ViolatePersonPresenter extends AbstractPresenter<ViolatePersonContract.View> implements ViolatePersonContract.Presenter {

    /**
     * Apart from its initial false, this is only ever set to true, by showBtn or showHotelBtn,
     * when a detail has conditionType 20 on a model with overStandardType 1.
     */
    public boolean isOverPay = false;//默认未选择超标支付
    public BizType bizType;

    /**
     * Folds HOTEL_COLLECT_ROOM into HOTEL, so every HOTEL check in this class also covers
     * collect-room bookings. Call this before initVariable, which otherwise defaults the type to
     * UNKNOWN.
     */
    public void setBizType(BizType bizType) {
        this.bizType = bizType;
        if (bizType == BizType.HOTEL_COLLECT_ROOM) {
            this.bizType = BizType.HOTEL;
        }
    }

    //展示的差标
    private ArrayList<TSViolationModel> mViolationLists;
    //所有的差标
    private ArrayList<TSViolationModel> mViolationAllLists;

    @Override
    public void initVariable(ArrayList<TSViolationModel> violationList) {
        // Both lists are rebuilt on each call. The all-list is a new container but holds the same
        // model objects as the argument.
        mViolationLists = new ArrayList<>();
        mViolationAllLists = new ArrayList<>();
        mViolationAllLists.addAll(violationList);
        for (TSViolationModel violation : mViolationAllLists) {
            // Only models with isOverStandard 1 or 8 are shown. For example, three travellers
            // flagged 1, 0 and 8 give an all-list of 3 and a shown list of 2.
            if (violation.isOverStandard == 1
                    || violation.isOverStandard == 8) {
                mViolationLists.add(violation);
            }

        }

        calViolationCount();
        // Defaulting here keeps the switch in updateFooterViewDispalyState from receiving null,
        // which would throw; UNKNOWN falls to showBtn.
        if (bizType == null) {
            this.bizType = BizType.UNKNOWN;
        }

        // Rows are built before the footer update. On the train path, each bean's isOverStandard
        // therefore reflects the value from before the train method rewrites it.
        assembleAdapterData();

        updateFooterViewDispalyState(bizType, mViolationLists);
    }

    @Override
    public void calViolationCount() {
        // Counts come straight from the two list sizes, so the example above gives
        // setPassengerNum(3, 2).
        int totalCount = mViolationAllLists.size();

        int overCount = mViolationLists.size();
        view.setPassengerNum(totalCount, overCount);
    }

    //提交
    @Override
    public void applyForm(ArrayList<TSViolateListBean> firstclassStaffes) {
        //获取当前选中的差标
        ArrayList<TSViolationModel> selectList = new ArrayList<>();
        // Keeps the order of the shown list and adds each model at most once, matching on staffId.
        // Each bean's staffId must be non-null, because equals is called on it.
        for (TSViolationModel violate : mViolationLists) {
            for (TSViolateListBean bean : firstclassStaffes) {
                if (bean.staffId.equals(violate.staffId)) {
                    selectList.add(violate);
                    break;
                }
            }

        }
        view.applyFormToTrain(selectList);

    }

    @Override
    public TSViolationModel getViolationModel(String station) {
        TSViolationModel violation = null;
        // There is no break, so with duplicate staffIds the last match wins. Returns null when
        // nothing matches, and station must be non-null.
        for (TSViolationModel violate : mViolationLists) {
            if (station.equals(violate.staffId)) {
                violation = violate;
            }
        }
        return violation;
    }

    @Override
    public void removeViolationModel(String station) {
        TSViolationModel violation = null;
        // Stops at the first model with this staffId in the all-list, then removes that same
        // object from both lists. Only the footer flags are recomputed here; counts and rows are
        // not.
        for (TSViolationModel violate : mViolationAllLists) {
            if (station.equals(violate.staffId)) {
                violation = violate;
                break;
            }
        }

        if (violation == null) {
            return;
        }
        if (mViolationAllLists.contains(violation)) {
            mViolationAllLists.remove(violation);
        }
        if (mViolationLists.contains(violation)) {
            mViolationLists.remove(violation);
        }
        updateFooterViewDispalyState(bizType, mViolationLists);
    }

    @Override
    public void showBtn() {
        // This local shadows the field, which the loop sets separately.
        boolean isOverPay = false;//是否显示超标支付按钮
        boolean isRelaApply = false;
        boolean isOverTip = false;
        boolean isSubmitApply = true;
        int max = 0;
        for (TSViolationModel callModel : mViolationLists) {
            if (callModel.isOverStandard == 8) {
                if (bizType == BizType.TRAIN) {
                    isOverTip = true;
                }
            }

            // Any detail with controlType 3 or 2, or any detail at all when the type is HOTEL,
            // turns on the footer tip.
            for (TSViolationDetail detail : callModel.mViolationList) {
                if (detail.controlType == 3
                        || detail.controlType == 2
                        || bizType == BizType.HOTEL) {
                    isOverTip = true;
                }
                if (detail.controlType == 3) {
                    // A controlType 3 detail blocks submitting, unless it is the over-pay case:
                    // conditionType 20 on a model with overStandardType 1.
                    if (detail.conditionType != 20
                            || (detail.conditionType == 20
                            && callModel.overStandardType != 1)) {
                        isSubmitApply = false;
                    }
                }
                if (callModel.isRelaApply == 2) {
                    isRelaApply = true;
                }
                // Over-pay details are left out of max, so max is the largest numeric controlType
                // among the remaining details.
                if (callModel.overStandardType == 1 && detail.conditionType == 20) {
                    isOverPay = true;
                    this.isOverPay = true;
                } else {
                    if (max < detail.controlType) {
                        max = detail.controlType;
                    }
                }

            }
        }

        // Example: an over-pay detail plus a controlType 2 detail gives max 2, so over-pay is
        // hidden. With the over-pay detail alone, max stays 0, so over-pay shows and submit is
        // hidden.
        if (max > 1 && isOverPay) {
            isOverPay = false;
        }
        if (max <= 1 && isOverPay) {
            isSubmitApply = false;
        }

        view.setFooterViewDispalyState(isRelaApply, false, isOverTip, isSubmitApply, isOverPay, false);
    }


    /**
     * Dispatches on bizType, which must be non-null here; initVariable ensures that for its own
     * call.
     */
    private void updateFooterViewDispalyState(BizType bizType, ArrayList<TSViolationModel> mViolationLists) {
        switch (bizType) {
            case TRAIN:
                updateTrainFooterViewDispalyState(mViolationLists);
                break;
            case FLIGHT:
                showBtn();
                break;
            case HOTEL:
            case HOTEL_COLLECT_ROOM:
                showHotelBtn();
                break;
            default:
                showBtn();
        }
    }

    /**
     * Hotel variant of showBtn. It also tracks, per detail, whether the guest must apply, can only
     * over-pay in the one-room case, or can still choose to apply. These override the result at
     * the end.
     */
    public void showHotelBtn() {
        boolean isOverPay = false;//酒店是否显示超标支付按钮
        boolean isRelaApply = false;
        boolean isOverTip = false;//是否展示底部提示
        boolean isSubmitApply = true;//是否显示提交申请按钮
        boolean isOneRoomOnly = false;
        int max = 0;

        boolean isNoOption = false;
        boolean isOverPayOnlyFromOneRoom = false;
        boolean hasCanSelectApply = false;
        for (TSViolationModel callModel : mViolationLists) {

            for (TSViolationDetail detail : callModel.mViolationList) {
                if (detail.controlType == 3
                        || detail.controlType == 2
                        || bizType == BizType.HOTEL) {
                    isOverTip = true;
                }
                // Reads hotelStaffJudgeResultList on every shown model that has a detail, so it
                // must be non-null for those models.
                if (callModel.hotelStaffJudgeResultList.onlyBookOneRoom) {
                    isOneRoomOnly = true;
                }

                boolean cannotBook = false;
                boolean canBook = true;
                boolean canOverPayFromOneRoom = false;
                if (detail.controlType == 3) {
                    // A blocked detail with conditionType 20 on a model with overStandardType 2
                    // counts as over-payable only in the one-room case.
                    if (detail.conditionType == 20
                            && callModel.overStandardType == 2) {
                        cannotBook = true;
                        isOverPayOnlyFromOneRoom = true;
                    }
                    if (!(detail.conditionType == 20
                            && callModel.overStandardType == 1)) {
                        canBook = false;
                        isSubmitApply = false;
                    }
                }
                if (callModel.isRelaApply == 2) {
                    isRelaApply = true;
                }

                if (callModel.overStandardType == 1 && detail.conditionType == 20) {
                    isOverPay = true;
                    this.isOverPay = true;
                    canOverPayFromOneRoom = true;
                } else {
                    if (max < detail.controlType) {
                        max = detail.controlType;
                    }
                }
                // Trace: controlType 1 keeps canBook true, so both flags below are true and
                // canBook ends false. controlType 2 with conditionType 5 leaves both false, and
                // canBook ends true, which marks a selectable apply.
                boolean controlTypeNotSet = canBook == true && detail.controlType < 2;
                boolean canBookRoomState = canBook == true && (detail.controlType < 2
                        || (callModel.overStandardType == 1 && detail.conditionType == 20));

                canBook = canBookRoomState == false && canBook;

                // Example: controlType 3 with conditionType 6 leaves canBook, cannotBook,
                // canOverPayFromOneRoom and controlTypeNotSet all false, so this detail needs an
                // application.
                boolean isNeedApply = canBook == false && cannotBook == false && canOverPayFromOneRoom == false
                        && controlTypeNotSet == false;
                boolean hasOneCanBook = canBook == true;
                isNoOption = isNeedApply || isNoOption;
                hasCanSelectApply = hasOneCanBook || hasCanSelectApply;
            }
        }
        //校验是否是超过最高限价提交费用申请，需要再次校验
        if (max > 1 && isOverPay) {
            isOverPay = false;
        }
        if (max <= 1 && isOverPay) {
            isSubmitApply = false;
        }
        //如果入住人必须申请，则不可超标支付
        if (isNoOption) {
            isSubmitApply = false;
            isOverPay = false;
        } else if (bizType == BizType.HOTEL
                && isOverPayOnlyFromOneRoom &&
                hasCanSelectApply == false) {
            // HOTEL, with only one-room over-pay blocks and no selectable apply: both submit and
            // over-pay are shown.
            isSubmitApply = true;
            isOverPay = true;
        } else if (bizType == BizType.HOTEL
                && isOverPayOnlyFromOneRoom &&
                hasCanSelectApply) {
            // When a selectable apply exists as well, submit shows and over-pay keeps its value
            // from the max checks.
            isSubmitApply = true;
        }
        view.setFooterViewDispalyState(isRelaApply, false, isOverTip, isSubmitApply, isOverPay, isOneRoomOnly);
    }

    /**
     * 更新底部显示
     */
    private void updateTrainFooterViewDispalyState(ArrayList<TSViolationModel> mViolationLists) {
        //所有差标中的最高等级
        TSViolationDetail maxViolationDetail = null;
        boolean isShowApply = false;
        boolean isAllowBook = false;
        boolean isReBook = false;
        boolean isNeedAudit = false;
        boolean isNeedApprove = false;
        boolean isOverridePay = false;

        int nApplyCondition = 6;
        //遍历所有数据
        for (TSViolationModel violationModel : mViolationLists) {
            TSViolationDetail violationDetail = null;
            boolean hasT = false;
            for (int i = 0; i < violationModel.mViolationList.size(); i++) {
                //查询当前差标中的最高级别
                TSViolationDetail currentDetail = violationModel.mViolationList.get(i);
                // Ranks with getControlTypePriority, so controlType 3 outranks 8, 10, 2, 12, 11
                // and 1, in that order. On equal rank the earlier detail is kept.
                if (violationDetail == null
                        || getControlTypePriority(violationDetail.controlType) < getControlTypePriority(currentDetail.controlType)) {
                    violationDetail = currentDetail;
                }
                //查询所有中的最高级别
                if (maxViolationDetail == null
                        || getControlTypePriority(maxViolationDetail.controlType) < getControlTypePriority(currentDetail.controlType)) {
                    maxViolationDetail = currentDetail;
                }

                // conditionType 6 counts as an apply condition only with conditionValue 1, 2 or 3.
                // conditionType 450 counts with any value.
                if (currentDetail.conditionType == nApplyCondition
                        && (currentDetail.conditionValue == 1
                        || currentDetail.conditionValue == 2
                        || currentDetail.conditionValue == 3)) {
                    isShowApply = true;
                }
                if (currentDetail.conditionType == 450) {
                    isShowApply = true;
                }
                if (currentDetail.controlType == 11) {
                    hasT = true;
                }
            }
            if (violationDetail != null) {
                // Rewrites the model's flag from its top control type: 8, 10 and 11 keep their
                // number, and 2 becomes 3. 12 becomes 13 if any detail has controlType 11, else
                // 12. 3, 1 and unknown types leave the flag unchanged.
                if (violationDetail.controlType == 8) {
                    violationModel.isOverStandard = 8;
                } else if (violationDetail.controlType == 10) {
                    violationModel.isOverStandard = 10;
                } else if (violationDetail.controlType == 2) {
                    violationModel.isOverStandard = 3;
                } else if (violationDetail.controlType == 12) {
                    if (hasT) {
                        violationModel.isOverStandard = 13;
                    } else {
                        violationModel.isOverStandard = 12;
                    }
                } else if (violationDetail.controlType == 11) {
                    violationModel.isOverStandard = 11;
                }
            }


        }
        if (maxViolationDetail != null) {
            // Flags come from the top control type across all travellers. 3 only needs approval,
            // while 2 allows booking with approval. With no details at all, every flag stays
            // false.
            switch (maxViolationDetail.controlType) {
                case 1:
                    isAllowBook = true;
                    break;
                case 2:
                    isAllowBook = true;
                    isNeedApprove = true;
                    break;
                case 3:
                    isNeedApprove = true;
                    break;
                case 8:
                    isReBook = true;
                    isNeedApprove = true;
                    break;
                case 10:
                case 11:
                    isNeedAudit = true;
                    isNeedApprove = true;
                    break;
                case 12:
                    isShowApply = true;
                    isNeedApprove = true;
                    isOverridePay = true;
                    break;

            }
        }

        view.setFooterViewDispalyState2(isShowApply, isAllowBook, isReBook, isNeedAudit, isNeedApprove, isOverridePay);
    }

    @Override
    public ArrayList<TSViolationModel> setReason(String reason) {
        // A null reason leaves every model unchanged. The all-list is returned either way, and it
        // also covers travellers not shown in the list.
        if (reason != null) {
            for (TSViolationModel violate : mViolationAllLists) {
                violate.overBookingReason = reason;
            }
        }
        return mViolationAllLists;
    }

    public ArrayList<TSViolationModel> getViolationAllLists() {
        // Returns the presenter's own list, so changes made by the caller affect later counts and
        // lookups.
        return mViolationAllLists;
    }

    /**
     * 拼装adapter布局展示实体类
     */
    private void assembleAdapterData() {
        ArrayList<TSViolateListBean> violateLists = new ArrayList<>();
        for (TSViolationModel violationModel : mViolationLists) {
            TSViolateListBean bean = new TSViolateListBean();
            bean.staffId = violationModel.staffId;
            bean.staffName = violationModel.staffName;//名字

            TSViolationDetail violationDetail = null;
            for (int i = 0; i < violationModel.mViolationList.size(); i++) {
                TSViolationDetail currentDetail = violationModel.mViolationList.get(i);
                // Picks the row's top control type with the same ranking as the train path.
                if (violationDetail == null
                        || getControlTypePriority(violationDetail.controlType) < getControlTypePriority(currentDetail.controlType)) {
                    violationDetail = currentDetail;
                }
                // Unlike the train footer, conditionType 6 shows the apply mark here with any
                // conditionValue.
                if (currentDetail.conditionType == 6 || currentDetail.conditionType == 450) {
                    bean.isShowApply = true;
                }
            }
            bean.isShowStandardValue = false;
            bean.standardValue = "";//标准描述
            if (violationDetail != null) {
                // Types outside these cases leave the text empty and hidden.
                switch (violationDetail.controlType) {
                    case 3:
                        bean.isShowStandardValue = true;
                        bean.standardValue = "不允许预订";
                        break;
                    case 2:
                        bean.isShowStandardValue = true;
                        bean.standardValue = "需审核预订";
                        break;
                    case 8:
                        bean.isShowStandardValue = true;
                        bean.standardValue = "允许预订";
                        break;
                    case 12:
                        bean.isShowStandardValue = true;
                        bean.standardValue = "允许预订";
                        break;
                    case 10:
                        bean.isShowStandardValue = true;
                        bean.standardValue = "需审核预订";
                        break;
                    case 11:
                    case 1:
                        bean.isShowStandardValue = true;
                        bean.standardValue = "允许预订";
                        break;

                }
            }
            // For hotels, a non-empty sign replaces the text but does not change
            // isShowStandardValue.
            if (bizType == BizType.HOTEL) {
                if (StringUtils.isNotEmpty(violationModel.sign)) {
                    bean.standardValue = violationModel.sign;//标准描述
                }
            }
            bean.violateContent = violationModel.overStandardDetail;
            bean.isMoreDeptNo = violationModel.isMoreDeptNo;

            // Only 1 marks a row as over standard; the other shown value, 8, gives false.
            bean.isOverStandard = violationModel.isOverStandard == 1 ? true : false;
            bean.isOuterContact = violationModel.isOuterContact;
            violateLists.add(bean);
        }
        view.notifyAdapter(violateLists);
    }


    /**
     * 控制类型的优先级，数值越大级别越高，未知类型返回-1
     */
    private int getControlTypePriority(int controlType) {
        // Rank is the array length minus the index: 3 gives 7, 8 gives 6 and 1 gives 1. Any type
        // not in the array gives -1, below all of them.
        int position = -1;
        int[] controlDisplayPriority = {3, 8, 10, 2, 12, 11, 1};

        for (int i = 0; i < controlDisplayPriority.length; i++) {
            if (controlType == controlDisplayPriority[i]) {
                position = i;
                break;
            }
        }

        if (position == -1) {
            return -1;
        }
        return controlDisplayPriority.length - position;
    }

    /**
     * 控制类型的文案级别，未知类型返回-1
     */
    private int getControlTypeTextPriority(int controlType) {
        // 12 is not among the listed types, so it gets -1 like an unknown type.
        if (controlType == 3) {
            return 3;
        } else if (controlType == 10
                || controlType == 2) {
            return 2;
        } else if (controlType == 8
                || controlType == 11
                || controlType == 1) {
            return 1;
        }
        return -1;
    }

}

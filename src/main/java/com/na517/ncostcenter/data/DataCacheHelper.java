/*
 * Process-wide cache for the cost center picker. It holds the merged list of fetched items with
 * their selection flags, the component request and result, the rules response, and four switches
 * read from the first rule. setCostCenterDatas merges new lists by baseDataNo, keeping existing
 * objects and copying only onSelected. The selection queries and both coverNodeStatus variants
 * mark items whose ancestry overlaps a selected item through comma-separated parentLevelIds. The
 * four boolean getters read false until getCostcenterConfig has run on a stored rules response.
 */
package com.na517.ncostcenter.data;

import android.text.TextUtils;

import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.BuildBaseDataRules;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.model.res.CostcenterSetBaseRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DataCacheHelper {


    public boolean isApplicablePersonnel() {
        return isApplicablePersonnel;
    }

    public boolean isProportionalAmount() {
        return isProportionalAmount;
    }

    public boolean isApportion() {
        return isApportion;
    }

    public boolean isEnableComponent() {
        return enableComponent;
    }

    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static final DataCacheHelper ourInstance = new DataCacheHelper();

    public static DataCacheHelper getInstance() {
        return ourInstance;
    }

    private DataCacheHelper() {
    }

    public List<CostCenterInfoModel> getCostCenterInfoLists() {
        // The list is created on first access and returned live, so callers such as
        // getDefaultCostCenter clear or fill it in place.
        if(mCostCenterInfoLists == null){
            mCostCenterInfoLists = new ArrayList<>();
        }
        return mCostCenterInfoLists;
    }

    public CostCenterComponentRes getComponentRes() {
        // A fresh result starts with an empty chooseInfos list so callers can add to it without a
        // null check; after setComponentRes(null), the next call builds a new one.
        if(componentRes == null){
            componentRes =new CostCenterComponentRes();
            componentRes.chooseInfos =new ArrayList<>();
        }
        return componentRes;
    }

    public void setComponentRes(CostCenterComponentRes aComponentRes) {
        componentRes = aComponentRes;
    }

    public CostCenterComponentReq getCostCenterComponentReqModel() {
        return reqModel;
    }

    public void setCostCenterComponentReqModel(CostCenterComponentReq aReqModel) {
        reqModel = aReqModel;
    }

    /**
     * Returns the live internal list, not a copy, so changes made by callers alter the cache.
     */
    public List<CostcenterListBaseRes> getCostCenterDatas() {
        return costcenters;
    }

    /**
     * 获取当前选中的
     * @return
     */
    public List<CostcenterListBaseRes> getSelectedCostCenterDatas() {
        // Builds a new list on each call holding the items whose onSelected is set, in cache
        // order; an empty cache gives an empty list.
        List<CostcenterListBaseRes> result = new ArrayList<>();
        for (CostcenterListBaseRes costcenter : costcenters) {
            if (costcenter.baseDataBo.onSelected) {
                result.add(costcenter);
            }
        }
        return result;
    }

    /**
     * Returns false when any selected item's parentLevelIds, a comma-separated id list, holds this
     * node's keyID, meaning this node is an ancestor of a selection. Null input counts as choosable.
     */
    public boolean checkParentNodeChoosable(CostcenterListBaseRes currentCostCenter) {
        if (currentCostCenter == null || currentCostCenter.baseDataBo == null) {
            return true;
        }
        for (CostcenterListBaseRes costcenter : costcenters) {
            // 遍历已选
            if (costcenter.baseDataBo.onSelected) {
                if (!TextUtils.isEmpty(costcenter.baseDataBo.parentLevelIds)
                        && Arrays.asList(costcenter.baseDataBo.parentLevelIds.split(",")).contains(currentCostCenter.baseDataBo.keyID)) {
                    // 当前选中节点是别人的祖先节点，不允许选择祖先节点
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 改变当前选中项的状态
     *
     * @param costcenters 当前列表数据
     */
    public void coverNodeStatus(List<CostcenterListBaseRes> costcenters, CostcenterListBaseRes currentCostCenter) {

        // The first item related to currentCostCenter as ancestor or descendant takes the current
        // item's onSelected as its isLimitSelect, and the break ends the whole loop, so at most
        // one item changes per call. Example: current parentLevelIds "A,B"; only the first item in
        // list order with keyID A or B is updated, or the first whose parentLevelIds contain the
        // current keyID.
        for (CostcenterListBaseRes costcenter : costcenters) {
            if (costcenter == null || costcenter.baseDataBo == null) {
                continue;
            }
            // A null current item stops the loop, so nothing changes.
            if (currentCostCenter == null || currentCostCenter.baseDataBo == null) {
                break;
            }
            if (!TextUtils.isEmpty(currentCostCenter.baseDataBo.parentLevelIds)
                    && Arrays.asList(currentCostCenter.baseDataBo.parentLevelIds.split(",")).contains(costcenter.baseDataBo.keyID)) {
                costcenter.isLimitSelect = currentCostCenter.baseDataBo.onSelected;
                break;
            }
            if (!TextUtils.isEmpty(costcenter.baseDataBo.parentLevelIds)
                    && Arrays.asList(costcenter.baseDataBo.parentLevelIds.split(",")).contains(currentCostCenter.baseDataBo.keyID)) {
                costcenter.isLimitSelect = currentCostCenter.baseDataBo.onSelected;
                break;
            }
        }
    }

    /**
     * 改变当前选中项的状态，数据缓存之用
     *
     * @param costcenters  当前列表数据
     * @param tempCenters  当前所有选中的数据
     */
    public void coverNodeStatus(List<CostcenterListBaseRes> costcenters, List<CostcenterListBaseRes> tempCenters) {

        // Each list item is checked against the selections in order. The first selection related
        // to it by ancestry sets its isLimitSelect, and the inner break only moves on to the next
        // list item.
        for (CostcenterListBaseRes costcenter : costcenters) {
            if (costcenter == null || costcenter.baseDataBo == null) {
                continue;
            }
            for (CostcenterListBaseRes tempCenter : tempCenters) {
                // A null selection ends the inner scan for this item, so selections after it are
                // not consulted.
                if (tempCenter == null || tempCenter.baseDataBo == null) {
                    break;
                }
                if (!TextUtils.isEmpty(tempCenter.baseDataBo.parentLevelIds)
                        && Arrays.asList(tempCenter.baseDataBo.parentLevelIds.split(",")).contains(costcenter.baseDataBo.keyID)) {
                    costcenter.isLimitSelect = tempCenter.baseDataBo.onSelected;
                    break;
                }
                if (!TextUtils.isEmpty(costcenter.baseDataBo.parentLevelIds)
                        && Arrays.asList(costcenter.baseDataBo.parentLevelIds.split(",")).contains(tempCenter.baseDataBo.keyID)) {
                    costcenter.isLimitSelect = tempCenter.baseDataBo.onSelected;
                    break;
                }
            }
        }
    }

    /**
     * Clears isLimitSelect on every item of the given list, leaving onSelected alone.
     */
    public void retSetNodeStatus(List<CostcenterListBaseRes> costcenters) {
        Iterator<CostcenterListBaseRes> iterator = costcenters.iterator();
        while (iterator.hasNext()) {
            iterator.next().isLimitSelect = false;
        }
    }

    public void clearCostCenterDatas() {
        // Empties the cache's list in place; the same list object remains for later merges.
        costcenters.clear();
    }

    public void setCostCenterDatas(List<CostcenterListBaseRes> aCostcenters) {
        // Null input leaves the cache unchanged.
        if (aCostcenters == null) {
            return;
        }
        // An empty cache takes every incoming item as given, duplicates included.
        if (costcenters.isEmpty()) {
            costcenters.addAll(aCostcenters);
        } else {
            // Otherwise each incoming item is matched by baseDataNo: a match keeps the cached
            // object and only takes the incoming onSelected, and an unmatched item is appended.
            // Example: cache [X] and input [X', Y] leave [X carrying X'.onSelected, Y]. A repeat
            // later in the same input matches the copy just appended.
            for (CostcenterListBaseRes temp : aCostcenters) {
                boolean isHas = false;
                for (CostcenterListBaseRes costcenter : costcenters) {
                    if (costcenter.baseDataBo.baseDataNo.equals(temp.baseDataBo.baseDataNo)) {
                        isHas = true;
                        // 设置是否已选, 防止选中状态丢失
                        costcenter.baseDataBo.onSelected = temp.baseDataBo.onSelected;
                        break;
                    }

                }

                if (!isHas) {
                    costcenters.add(temp);
                }
            }
        }
    }


    /**
     * The rules response stored by setCostcenterSet; null until set.
     */
    private CostcenterSetBaseRes mCostcenterSet;

    private CostCenterComponentReq reqModel;

    private CostCenterComponentRes componentRes;

    private List<CostcenterListBaseRes> costcenters = new ArrayList<>();

    private List<CostCenterInfoModel> mCostCenterInfoLists;

    private boolean isApplicablePersonnel;

    private boolean isProportionalAmount;

    private boolean isApportion;

    private boolean enableComponent;

    public void setCostcenterSet(CostcenterSetBaseRes aCostcenterSet) {
        mCostcenterSet = aCostcenterSet;
    }

    public CostcenterSetBaseRes getCostcenteraSets() {

        return mCostcenterSet;
    }

    /**
     * Returns clone() results of every rule across all rule groups, with selectedName blanked, so
     * callers can fill selections without editing the stored rules. A missing or empty response
     * gives an empty list, and a rule whose clone throws CloneNotSupportedException is skipped
     * after its stack trace is printed.
     */
    public List<BaseDataRuleBoList> getCostcenteraSetBybusiType() {
        List<BaseDataRuleBoList> clones = new ArrayList<>();
        if( mCostcenterSet == null ||mCostcenterSet.buildBaseDataRules == null ||mCostcenterSet.buildBaseDataRules == null || mCostcenterSet.buildBaseDataRules.isEmpty()) return clones;
        for (BuildBaseDataRules item : mCostcenterSet.buildBaseDataRules) {
            if (item == null) continue;
            for (BaseDataRuleBoList rule : item.baseDataRuleBoList) {
                try {
                    BaseDataRuleBoList clone = (BaseDataRuleBoList) rule.clone();
                    clone.selectedName = "";
                    clones.add(clone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return clones;
    }

    /**
     * Reads the four switches from the first rule found while scanning the groups in order, where
     * a value of 1 means true and anything else false. When there is no response or no groups, it
     * returns early and leaves the flags as they were.
     */
    public void getCostcenterConfig() {
        if( mCostcenterSet == null ||mCostcenterSet.buildBaseDataRules == null ||mCostcenterSet.buildBaseDataRules == null || mCostcenterSet.buildBaseDataRules.isEmpty()) return;
        for (BuildBaseDataRules item : mCostcenterSet.buildBaseDataRules) {
            if(item == null) continue;

            // 只取第一条规则的配置
            for (BaseDataRuleBoList rule : item.baseDataRuleBoList) {
                isApplicablePersonnel = rule.isApplicablePersonnel == 1;
                isProportionalAmount = rule.isProportionalAmount == 1;
                isApportion = rule.isApportion == 1;
                enableComponent = rule.enableComponent == 1;
                return;
            }
        }
    }
}

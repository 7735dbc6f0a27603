/*
 * MVP contract for the cost center fragment. The View draws the list of cost center entries and
 * runs the checks, while the Presenter holds the entry data and reacts to user actions. Both sides
 * refer to entries by list position. The Presenter handles price and ratio edits, staff and
 * subject selection, and adding and removing entries, and in the end builds the
 * CostCenterComponentRes that the component returns. Checks return a CheckInfo: its passed flag
 * and failure message tell the caller whether to go on, and its isNotSet flag tells whether the
 * user should see a prompt.
 */
package com.na517.ncostcenter.presenter;

import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.inner.LimitDataModel;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 类描述：本类用于成本中心契约类
 */
public interface CostCenterFragmentContract {
    /**
     * Methods the Presenter calls on the screen. They refresh the adapter by info and data type,
     * add or remove rows, and show a new price or ratio together with the running total and a
     * message. The check methods report their result as a CheckInfo instead of acting on it.
     */
    interface View extends BaseView {
        /**
         * 根据type判断适用于哪种情况，然后适配适配器
         */
        void notifyAdapterByType(int infoType, int dataType);

        /**
         * 删除申请人
         */
        void removeItem(int position);

        /**
         * 添加申请人
         */
        void selectStaff(int position, List<StaffInfo> staffList);

        /**
         * 改变贡献额
         */
        void changeCostCenterPrice(int position, float costCenterPrice, float totalPrice, String message);

        /**
         * 改变比例
         */
        void changeCostCenterRatio(int position, float costCenterRatio, float totalRatio, String message);

        /**
         * 新增一项
         */
        void showAddItem(boolean isAdd);

        /**
         * 点击选项
         */
        void onClickSubjecte(BaseDataRuleBoList item, int position);

        /**
         * 检查成本中心设置信息
         */
        CheckInfo checkCostCenter();

        /**
         * 点击查看当行信息
         */
        CheckInfo checkOnclickInfo(int position, boolean isCheckChild);

        /**
         * 判断是不是申请人验证
         */
        CheckInfo isSelectedStaff(int position);
    }

    /**
     * Bound to a View through BasePresenter. checkOnclickInfo has the same signature as the View
     * method of that name. getPrice and getRatio take the same arguments as changePrice and
     * changeRatio, and all four work on the entry at the given position.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 收到数据
         */
        void setDefaultCostCenter(List<CostcenterListBaseRes> dataList);

        /**
         * 选择申请人
         */
        boolean selectStaffResult(int position);

        /**
         * 请求成功后，选择申请人回调方法
         */
        void selectAllStaff(int type);

        /**
         * 删除申请人
         */
        void deleteStaff(StaffInfo item);

        /**
         * 改变比例
         */
        void changeRatio(int position, double ratio);

        /**
         * 改变价格
         */
        void changePrice(int position, double price);

        /**
         * 新增一条数据
         */
        void addCostCenter();

        /**
         * 根据限制项获取Ids
         */
        LimitDataModel getLimitDataIds(int limitType, int position);

        /**
         * 转换选中的数据和申请人
         */
        void convertObject(int currentPosition, List<CostcenterListBaseRes> dataList, List<StaffInfo> staffList, int currentBaseDataType);

        /**
         * 检查点击选项是否正常
         */
        CheckInfo checkOnclickInfo(int position, boolean isCheckChild);

        /**
         * 检查是否设置了子项
         */

        CheckInfo checkIsSetSubject(int position, boolean isScopSelect);

        /**
         * 设置默认适用人员时的验证
         */
        CheckInfo isSelectedStaff(List<StaffInfo> staffList);

        /**
         * 生成组件返回参数
         */
        CostCenterComponentRes generateComponentReturnParams();

        /**
         * 改变贡献额和比例
         */
        void getPrice(int position, double price);

        /**
         * 改变贡献额和比例
         */
        void getRatio(int position, double ratio);

        /**
         * 刷新拿到的成本中心Req
         */
        void refreshComponentReq(CostCenterComponentReq componentReq);

        /**
         * 刷新总贡献额
         */
        void refreshPrice(double price);

        /**
         * 删除一项
         */
        void removeDataItem(int position);

        /**
         * 选择科目
         */
        void selectSubject(CostCenterInfoModel bean, int position);
    }
}

/*
 * Declares the contract between the cost-center fragment's presenter and its view. Presenter
 * operations take a row position and selected models, and they return the row lists and the check
 * results. View operations open a picker for a position, update or remove a row, and refresh the
 * adapter with the list of CCCostInfoModel rows.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface CCCostCenterFragmentContract {


    interface Presenter extends BasePresenter<View> {
		/**
		 * reset Costcnetersettings model
		 *
		 * @param settingsModel
		 */
		void initCostcenterSetting(CCCostCenterSettings settingsModel);

		CCCostCenterSettings getCostCenterSettingsModel();

		/**
		 * get init costcenter model
		 *
		 * @return
		 */
		CCInitCostCenterModel getInitModel();

		void refreshStaffInfo(CCInitCostCenterModel ccInitCostCenterModel);

    	void refreshPrice(double preTotal);

		/**
		 * getPrice/getRatio and changePrice/changeRatio each take a position and a double. The
		 * contract does not say how the two pairs differ, so read the implementation before using
		 * one pair in place of the other.
		 */
		public void getPrice(int pos, double prices);

		public void getRatio(int pos, double ratios);

		
		void start();

		void selectCostCenter(CCCostCenterModel costCenterModel, int position);

		void selectSubject(CCSubjectModel subjectModel, int position);

		void removeDataItem(int pos);
		void addCostCenter();

		
		/*
		 * get result for cost center for binding
		 */
		ArrayList<CCBusinessModel> getCCModelLists();

    	/*
		 * get result for cost center for show
		 */
		ArrayList<CCBusinessCostCenter> getCenterLists();

		public ArrayList<CCCostInfoModel> getCostModelLists();

		/**
		 * checkCostCenter and checkSubject each return a boolean; what counts as passing is left
		 * to the implementation.
		 */
		public boolean checkCostCenter();

		public boolean checkSubject();

		/**
		 * set staff when staff need select CostCenter
		 *
		 * @param position
		 */
		void selectStaff(int position);

		/**
		 * 取消定义人员
		 *
		 * @param pos
		 */
		boolean selectStaffResult(int pos);

		void deleteStaff(CCInitStaffModel initStaffModel);

		/**
		 * 检查本地默认成本中心是否可用
		 */
		public void checkLocalDefaultCostCenterEnable();


		/**
		 * set the selected costcenter Model when receive  selected  accountobdy
		 *
		 * @param costCenterModelInfo
		 * @param type
		 */
		void selectAccountBody(CCAccountBodyInfoVo costCenterModelInfo,int position, int type);

		/**
		 * get other costCenterType,except target position
		 *
		 * @param position
		 * @return
		 */
		List<CCCostCenterModel> getPositionAllCostCenterList(int position);

        void changePrice(int position, double price);

		void changeRatio(int position, double ratio);
        void setCheckInType(int mCheckInType);

		void searchCostCenter(String searchKey,int costCenterType);
	}

    interface View extends BaseView {
		void showAddItem(boolean ishow);
		
		void showCostCenter(boolean  ishow);

		/**
		 * Row updates pass price and ratio to the view as float while the presenter side works in
		 * double, so the values are narrowed when they cross to the view.
		 */
		void changeCostCenterRatio(int position, float price, float ratio, String costcVauleId);

		void changeCostCenterPrice(int position, float price, float ratio, String costcVauleId);

		void removeItem(int position);
		
		/**
		 * 选择成本中心
		 */
		void selectCostCenter(int position);
		
		/**
		 * 选择客户 
		 */
		void selectOutContactCostCenter(int position);


		void selectCostCenterAccount(int position);

		/**
		 * 选择成本中心 科目
		 */
		void selectCostCenterSubject(int position);
		
		//将自定义人 放入进去
		void selectStaff(int position,List<CCStaffModel> list);

		void notifyAdapter(ArrayList<CCCostInfoModel> mCostDataModelList);

		void selectStaff(int position);
	}
}

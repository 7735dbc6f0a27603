/*
 * Reads its request from the arguments, asks the presenter to query insurance products and shows
 * them in a RecyclerView through InsuranceComponentAdapter. The query starts in onCreateView
 * before initView creates the adapter, and showInsuranceProduct uses that adapter, so results are
 * expected after onCreateView returns. showInsuranceProduct filters the products and presets the
 * selection. It then either shows the rows or hides the list and keeps only the selection.
 */
package com.na517.ninsurance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.ninsurance.adapter.InsuranceComponentAdapter;
import com.na517.ninsurance.contract.InsuranceContract;
import com.na517.ninsurance.presenter.InsurancePresenter;
import com.na517.ninsurance.req.InsuranceComponentReq;
import com.na517.ninsurance.res.InsuranceProductInfo;
import com.tools.common.fragment.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class InsuranceFragment extends BaseMvpFragment<InsurancePresenter> implements InsuranceContract.View {


    /**
     * Stored until initView hands it to the adapter. It must be set before the view is created,
     * because later calls do not reach an existing adapter.
     */
    InsuranceComponentAdapter.OnCreateOrderInsuranceListener insuranceListener;
    InsuranceComponentAdapter mFlightInsuranceAdapter;
    /**
     * Backing list handed to the adapter, which showInsuranceProduct clears and refills in place.
     */
    List<InsuranceProductInfo> mDatas = new ArrayList<>();
    private RecyclerView mRvInsuranceList;
    InsuranceComponentReq req;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insurance_layout, container, false);
        getIntentData();
        initView(view);
        return view;
    }

    private void getIntentData() {
        Bundle mBundle = getArguments();
        // Reads the request that InsuranceComponent stored under "initModel".
        req = (InsuranceComponentReq) mBundle.getSerializable("initModel");
        presenter.insuranceProductQuery(req);
    }

    private void initView(View view) {
        mRvInsuranceList = view.findViewById(R.id.rv_insurance_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvInsuranceList.setLayoutManager(linearLayoutManager);
        // The round-trip flag is fixed when the adapter is built.
        mFlightInsuranceAdapter = new InsuranceComponentAdapter(mDatas, req.mIsRoundTrip);
        mRvInsuranceList.setAdapter(mFlightInsuranceAdapter);
        // Passenger size comes from the request here; later changes arrive through
        // setPassengerSize.
        mFlightInsuranceAdapter.setPassengerSize(req.passengerSize);
        mFlightInsuranceAdapter.setInsuranceListener(insuranceListener);
        // Nested scrolling is off so the list scrolls together with its enclosing container.
        mRvInsuranceList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initPresenter() {
        presenter = new InsurancePresenter();
    }

    public void setInsuranceListener(InsuranceComponentAdapter.OnCreateOrderInsuranceListener insuranceListener) {
        this.insuranceListener = insuranceListener;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showInsuranceProduct(List<InsuranceProductInfo> data) {
        if (data == null) {
            return;
        }
        // With no request, isCurrentDay stays false and no product is filtered out.
        boolean isCurrentDay = false;
        if (req!=null){
            isCurrentDay = req.isCurrentDay;
        }

        mDatas.clear();
        mFlightInsuranceAdapter.getSelectedInsuranceList().clear();
        boolean hasHideInsurance = false;
        for (InsuranceProductInfo insuranceProduct : data) {
            // For same-day requests, products with SupportTodayValid 0 are dropped. For example,
            // three products with one such flag leave two rows.
            if (isCurrentDay && insuranceProduct.SupportTodayValid == 0) {
                continue;
            }
            // One product with bundleDisplay 2 is enough to hide the whole list.
            if (insuranceProduct.bundleDisplay == 2) {
                hasHideInsurance = true;
            }
            mDatas.add(insuranceProduct);
            // Presetting follows the adapter's rule: bundled or IsChecked products start checked
            // and selected.
            if (insuranceProduct.bundleWay == 1 || insuranceProduct.bundleWay == 2 || insuranceProduct.IsChecked == 1) {
                insuranceProduct.userChecked = true;
                mFlightInsuranceAdapter.getSelectedInsuranceList().add(insuranceProduct);
            }
        }
        if (hasHideInsurance) {
            if (mRvInsuranceList!=null){
                mRvInsuranceList.setVisibility(View.GONE);
            }
            // setHideDatas clears the selection filled above and rebuilds it from mDatas, then
            // notifies the listener. No rows are drawn.
            mFlightInsuranceAdapter.setHideDatas(mDatas);
        } else {
            if (mRvInsuranceList!=null){
                mRvInsuranceList.setVisibility(View.VISIBLE);
            }
            if (mFlightInsuranceAdapter!=null){
                // Rows are rebound, and convert works out each check mark again from the flags set
                // above.
                mFlightInsuranceAdapter.replaceData(mDatas);
                mFlightInsuranceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showErrorView(String msg) {

    }

    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        if (mFlightInsuranceAdapter!=null){
            return mFlightInsuranceAdapter.getSelectedInsuranceList();
        }
        return new ArrayList<>();
    }

    public void setPassengerSize(int passenger) {
        if (mFlightInsuranceAdapter!=null){
            mFlightInsuranceAdapter.setPassengerSize(passenger);
        }
    }
}

/*
 * Lists the companies the user belongs to and opens a company's details on tap, or opens the
 * add-company screen from the add button. A SearchCompanyAndChildDeptPresent does the loading and
 * reports back through notifySearchCompanyAndChildResult, which this activity implements. The
 * first result creates the adapter, and later results replace its contents. Scrolling near the end
 * of the list asks the presenter for the company list again.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.SearchCompanyAndChildDeptDao;
import com.lanvedor.business.accountinformation.SearchCompanyAndChildDeptPresent;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.response.model.OutQueryUserDeptsTo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.ShadowLayout;

public class MyOrgActivity extends BaseActivity implements SearchCompanyAndChildDeptDao, View.OnClickListener {

    private ListView listView;
    private SearchCompanyAndChildDeptPresent present;
    private BaseListAdapter adapter;
    private ShadowLayout mLayoutAddCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_record);
        setTitle("我的企业");
        listView = (ListView) $(R.id.lv_content);
        present = new SearchCompanyAndChildDeptPresent(mContext, this);
        // Both presenter calls start at creation; their results arrive through
        // notifySearchCompanyAndChildResult.
        present.searchCompanyAndChildDeBusiness();
        present.getCompanyList();
        // The add-company button id comes from com.na517.car.R, not from this module's R.
        mLayoutAddCompany = (ShadowLayout) findViewById(com.na517.car.R.id.ll_add_company);
        mLayoutAddCompany.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int totalItemCount) {
                // Fires whenever the first visible row is within 20 of the item count. Example:
                // with 15 items the threshold is -5, so every scroll callback calls
                // getCompanyList.
                if (firstVisibleItem >= totalItemCount - 20)
                    present.getCompanyList();
            }
        });
    }

    @Override
    public void notifySearchCompanyAndChildResult(final OutQueryUserDeptsTo result) {
        // A null result leaves the current list unchanged.
        if (result == null)
            return;
        if (adapter == null) {
            // The adapter is built once, around the first result's list, and the row callbacks
            // below capture that first result.
            adapter = new BaseListAdapter<OutQueryUserDept>(this, result.outQueryUserDeptsList, R.layout.item_my_org) {
                @Override
                public void getView(BaseViewHolder holder, final OutQueryUserDept out) {
                    holder.setText(R.id.tv_name, out.companyName);
                    // The divider is hidden only on the last row, measured against the captured
                    // result's list. Example: with 4 companies, position 3 hides it.
                    if (holder.getPosition() >= result.outQueryUserDeptsList.size() - 1) {
                        holder.setVisibility(R.id.my_org_diver, View.GONE);
                    } else {
                        holder.setVisibility(R.id.my_org_diver, View.VISIBLE);
                    }
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tapped row's company number, company name and staff number go to
                            // the details screen.
                            Bundle bundle = new Bundle();
                            bundle.putString("companyNO", out.companyNO);
                            bundle.putString("companyName", out.companyName);
                            bundle.putString("staffNO", out.staffNO);
                            IntentUtils.startActivity(MyOrgActivity.this, CompanyInformationActivity.class, bundle);

                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        } else {
            // Later results replace the rows in place: clear and notify, then add all and notify
            // again.
            adapter.getDatas().clear();
            adapter.notifyDataSetChanged();
            adapter.getDatas().addAll(result.outQueryUserDeptsList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-company button is registered with this listener, so any click here opens
        // the add-company screen.
        IntentUtils.startActivity(mContext, AddEnterpriseActivity.class);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

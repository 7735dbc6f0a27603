/*
 * Shows car platforms grouped by car class, lets the user tick which ones to call, and keeps the
 * start button's label in step with the ticks. onCreate must run initView before getIntentData,
 * because getIntentData fills the RecyclerView and button that initView finds. Each tap toggles a
 * platform, redraws its class row, reports the class to CarPlatformObservable and rebuilds the
 * label from the ticks in every row. The start button flags a call on that observable and closes
 * the screen, while tv_all only closes it.
 */
package com.na517.car.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.adapter.CarPlatformSpreadAdapter;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.model.CarTypeModel;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.observable.CarPlatformObservable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

public class CarPlatformSpreadActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView mRecycleView;

    private CarPlatformSpreadAdapter mAdapter;

    private RelativeLayout mRootLayout;
    /**
     * 0：平台列表 1：滴滴
     */
    private int didiType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_car_type_and_price);
        setTitleBarInvisible();
        initView();
        getIntentData();
    }

    private void getIntentData() {
        // Any exception while reading the data pool is swallowed; in scene 0 platformList may then
        // stay null, and no adapter is set.
        try {
            didiType = getIntent().getIntExtra("didiType", 0);
            if (didiType == 0) {
                platformList = Na517CarFactory.getInstance().getDataPoolManage().getCarTypePlatforms().platformList;
            } else {
                ArrayList<PlatformInfoModel> list = new ArrayList<>();
                platformList = new ArrayList<>();
                platformList.add(list);
                platformList.get(0).add(Na517CarFactory.getInstance().getDataPoolManage().getCarTypePlatforms().didiModel);
            }
        } catch (Exception e) {
        }
        // A non-empty "text_title" extra enables the start button and replaces its text.
        String textTitle = getIntent().getStringExtra("text_title");
        if (!TextUtils.isEmpty(textTitle)) {
            mTvStartTravel.setEnabled(true);
            mTvStartTravel.setText(textTitle);
        }
        if (null != platformList) {
            mAdapter = new CarPlatformSpreadAdapter(CarPlatformSpreadActivity.this, R.layout.item_car_type_recycle, this, platformList);
            mRecycleView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds one inner list per car class row; onItemClick labels indexes 0 to 3 as economy,
     * comfort, business and luxury.
     */
    List<ArrayList<PlatformInfoModel>> platformList;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_by_up_to_down);
    }

    CustomFontButton mTvStartTravel;

    private void initView() {
        mRecycleView = (RecyclerView) findViewById(R.id.recycle);
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        findViewById(R.id.tv_all).setOnClickListener(this);
        mTvStartTravel = (CustomFontButton) findViewById(R.id.tv_start_travel);
        mTvStartTravel.setOnClickListener(this);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // A zero change duration makes notifyItemChanged redraw a row without the change
        // animation.
        mRecycleView.getItemAnimator().setChangeDuration(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (didiType == 1) {//滴滴不能单选
            return;
        }
        PlatformInfoModel platModel = (PlatformInfoModel) adapter.getItem(position);
        if (null == platModel) {
            return;
        }

        // A platform with ID -1 cannot be toggled, and an ordinary platform needs a positive
        // orgprice. The -10086 entry is exempt from the price check.
        if (platModel.platformID == -1) {
            return;
        }
        if (platModel.platformID != -10086 && platModel.orgprice <= 0) {
            return;
        }
        platModel.isCheck = !platModel.isCheck;
        // Toggling the -10086 entry gives each of its discountList children the same checked
        // state.
        if (platModel.platformID == -10086) {
            for (PlatformInfoModel childModel : platModel.discountList) {
                childModel.isCheck = platModel.isCheck;
            }
        }
        // The row to redraw is found by matching the first item's innerCarLevelID; if no row
        // matches, row 0 is refreshed.
        int refreshPosition = 0;
        for (int i = 0; i < platformList.size(); i++) {
            ArrayList<PlatformInfoModel> list = platformList.get(i);
            if (null == list || list.isEmpty())
                continue;
            if (platModel.innerCarLevelID == list.get(0).innerCarLevelID) {
                refreshPosition = i;
                break;
            }
        }
        mAdapter.notifyItemChanged(refreshPosition);
        //更新数据
        CarPlatformObservable.getInstance().setInnerCarLevelID(platModel.innerCarLevelID);
        /**根据选择来更新按钮*/
        StringBuilder platformStringBuffer = new StringBuilder("同时呼叫 ");
        ArrayList<CarTypeModel> carTypeList = new ArrayList<>();
        // Counts the ticked platforms in each row. A row past index 3 gets a CarTypeModel with no
        // name.
        for (int i = 0; i < platformList.size(); i++) {
            ArrayList<PlatformInfoModel> typeModel = platformList.get(i);
            int selectNum = 0;
            if (null != typeModel && !typeModel.isEmpty()) {
                for (PlatformInfoModel model : typeModel) {
                    if (null != model && model.isCheck) {
                        selectNum++;
                    }
                }
            }
            CarTypeModel carTypeModel = new CarTypeModel();
            if (i == 0) {
                carTypeModel.name = "经济型";
                carTypeModel.checkNum = selectNum;
            } else if (i == 1) {
                carTypeModel.name = "舒适型";
                carTypeModel.checkNum = selectNum;
            } else if (i == 2) {
                carTypeModel.name = "商务型";
                carTypeModel.checkNum = selectNum;
            } else if (i == 3) {
                carTypeModel.name = "豪华型";
                carTypeModel.checkNum = selectNum;
            }
            carTypeList.add(carTypeModel);
        }
        // Example: ticks in rows 0, 1 and 2 give "同时呼叫 经济型+舒适型等". The first name is appended plain
        // and the second with "+"; the third appends "等" and stops the loop, so the count never
        // exceeds 3.
        int selectTypeCount = 0;
        for (CarTypeModel model : carTypeList) {
            if (null != model && model.checkNum > 0) {
                selectTypeCount++;
                if (selectTypeCount == 3) {
                    platformStringBuffer.append("等");
                    break;
                }
                if (selectTypeCount == 1) {
                    platformStringBuffer.append(model.name);
                } else {
                    platformStringBuffer.append("+" + model.name);
                }
            }
        }

        // With more than one class ticked, the joined label is used. With one or none, the label
        // is the travelTypes entry for the current travel type. Both add "（因公）" when getTripType
        // is 1 and "（因私）" otherwise.
        if (selectTypeCount > 1) {//一块呼
            String type = "（因公）";
            if (Na517CarFactory.getInstance().getDataPoolManage().getTripType() != 1) {
                type = "（因私）";
            }
            mTvStartTravel.setText(platformStringBuffer.append(type).toString());
        } else {//正常呼
            String type = "（因公）";
            if (Na517CarFactory.getInstance().getDataPoolManage().getTripType() != 1) {
                type = "（因私）";
            }
            mTvStartTravel.setText(ConstantCarConfig.travelTypes[(Na517CarFactory.getInstance().getDataPoolManage().getTravelType())] + type);
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_start_travel) {
            // The observable's call flag is set before closing, so the call request goes out
            // through it rather than through a result.
            CarPlatformObservable.getInstance().setCallOnclick(true);
            finish();

        } else if (i == R.id.tv_all) {
            finish();

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

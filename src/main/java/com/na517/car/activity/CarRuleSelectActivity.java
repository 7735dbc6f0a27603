/*
 * Shows a car-use travel standard picker: the user chooses a travel scene and sees its limiting
 * rules, and the choice plus dynamic form data go back through a static listener. onCreate reads
 * the intent extras, builds the fixed-height rule list and renders the dynamic form. It then uses
 * the passed StandardVo when it has standard infos, or otherwise queries the gateway. setPageData
 * drops non-limit conditions, keeps valid classifications, picks the starting scene, fills the
 * grouped list and adds the scene-switch fragment, whose callbacks rebuild the list. The confirm
 * button validates the form, copies the chosen classification and reports it before finishing.
 */
package com.na517.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.adapter.CarRuleSelectAdapter;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.model.StandardConditionVo;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.response.StandardVo;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用车规则选择页面
 */
public class CarRuleSelectActivity extends BaseActivity implements TSStandardTypeFragment.IStandardTypeChangeListener {
    /**
     * Shared by every instance because it is static; it must be set through
     * setOnSelectRuleListener before the activity is created, since onCreate reads it to render
     * the dynamic form.
     */
    private static ISelectRuleListener mISelectRuleListener;
    private StandardVo inParmStandardVo;
    private String inParmStandardName;
    private boolean isFilter;
    private CarRuleSelectAdapter mBaseListAdapter;
    private List<StandardInfoVo> mStandardClassifyVos;

    /**
     * Currently selected travel scene; -1 means none could be chosen, which
     * filterTSBusStandardTypeInfo uses as its fallback condition and which matches no
     * classification in rightBtnClick.
     */
    private int travelScene = -1;

    private RecyclerView ruleLimitListView;
    private TSStandardTypeFragment standardTypeFragment;
    private List<StandardConditionVo> ruleLimitListViewData;

    /**
     * 航旅配置组件
     */
    private ConfigRenderCompont mConfigRenderCompont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate to set the slide-up enter animation; finish pairs it with
        // the slide-down exit.
        overridePendingTransition(R.anim.activity_a_translate_in_down_to_up, R.anim.activity_a_translate_no);

        super.onCreate(savedInstanceState);
        setContentView(com.na517.car.R.layout.activity_car_select_rule_in_car_module);

        initIntentData();
        // initView must run before entryRenderPage, because the render component is handed the
        // RecyclerView created here.
        initView();

        // Starts as an empty list so that rightBtnClick can iterate it without a null check when
        // the user confirms before the network data has arrived.
        mStandardClassifyVos = new ArrayList<>();

        // 加载动态配置
        entryRenderPage();

        // Data passed in the intent takes priority; the network query runs only when it is missing
        // or has no standard infos.
        if (inParmStandardVo != null && inParmStandardVo.standardinfos != null && !inParmStandardVo.standardinfos.isEmpty()) {
            setPageData(inParmStandardVo);
        } else {
            queryUseCarStandard();
        }
    }

    /**
     * Reads the scene nickname used for preselection, the filter flag and the optional StandardVo;
     * a null name becomes "", so getTravelScene returns -1 for it.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        inParmStandardName = intent.getStringExtra("standardName");
        isFilter = intent.getBooleanExtra("isFilter", false);
        if (TextUtils.isEmpty(inParmStandardName)) {
            inParmStandardName = "";
        }
        inParmStandardVo = (StandardVo) getIntent().getSerializableExtra("standardVo");
    }

    /**
     *  初始化页面数据
     */
    private void initView() {
        setTitle("选择标准类型");
        setRightTitle("确定");

        ruleLimitListView = findViewById(com.na517.car.R.id.lv_content);
        initRuleLimitListView();
    }

    /**
     * 初始化用车准则接口列表数据
     */
    private void initRuleLimitListView() {
        ruleLimitListViewData = new ArrayList<>();
        mBaseListAdapter = new CarRuleSelectAdapter(mContext, ruleLimitListViewData);
        // Vertical scrolling is disabled here, and nested scrolling is turned off below, so the
        // list never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ruleLimitListView.setLayoutManager(layoutManager);
        ruleLimitListView.setAdapter(mBaseListAdapter);
        ruleLimitListView.setNestedScrollingEnabled(false);
    }

    private void entryRenderPage() {
        // Builds the form config query from the account's TMC number and company ID; the same 3 is
        // later passed to checkInputValide.
        InQueryEntFormConfigParam inQueryEntFormConfigParam = new InQueryEntFormConfigParam(
                CarAccountInfo.getAccountInfo().getmTMCNo(),
                CarAccountInfo.getAccountInfo().getCompanyID(),
                3,
                "Order_Fill"
        );
        if (mConfigRenderCompont == null)
            mConfigRenderCompont = new ConfigRenderCompont();
        // The form is rendered only when a listener exists, because its initial values come from
        // the listener's getSelectConfig; without one the component is still created but shows
        // nothing.
        if (mISelectRuleListener != null) {
            mConfigRenderCompont.entryConfigRenderCar(
                    this,
                    com.na517.car.R.id.dynamicAddView,
                    inQueryEntFormConfigParam,
                    ruleLimitListView,
                    mISelectRuleListener.getSelectConfig());
        }
    }

    /**
     * 查询用户可用差标
     */
    private void queryUseCarStandard() {
        showLoadingDialog();
        // Posts the user request to the standard query endpoint; a successful response is parsed
        // into a StandardVo and sent to setPageData, and an error shows its message. Both paths
        // dismiss the loading dialog.
        NetWorkUtils.startByGateway(this, "https://car-gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportStandard/queryUseCarStandardNew",
                CarDataWrapper.getInstance().getStandardInfoReq(),
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // An empty response leaves the page with an empty list and no scene
                        // fragment.
                        if (TextUtils.isEmpty(result))
                            return;
                        StandardVo standardVo = JSON.parseObject(result
                                , StandardVo.class);
                        setPageData(standardVo);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     *  设置页面显示数据
     */
    private void setPageData(StandardVo standardVo) {
        // Any exception thrown during setup is caught and dropped, so the page may be left partly
        // built.
        try {
            if (standardVo == null || standardVo.standardinfos == null
                    || standardVo.standardinfos.size() == 0)
                return;

            // 过滤失效的规则
            for (StandardInfoVo standardInfoVo : standardVo.standardinfos) {
                // Removes every condition whose islimit is null or false and marks the
                // classification with hasRemove. Example: conditions [limit true, limit false]
                // keep one entry and set hasRemove true. This mutates the given StandardVo in
                // place, including one passed in the intent.
                if (standardInfoVo != null && standardInfoVo.subStandardInfo != null
                        && !ObjectUtils.getInstance().isEmpt(standardInfoVo.subStandardInfo.standardConditions)) {
                    for (Iterator<StandardConditionVo> iterator = standardInfoVo.subStandardInfo.standardConditions.iterator();
                         iterator.hasNext(); ) {
                        StandardConditionVo standardConditionVo = iterator.next();
                        if (standardConditionVo.islimit == null || !standardConditionVo.islimit) {
                            standardInfoVo.hasRemove = true;
                            iterator.remove();
                        }
                    }
                }
            }

            // 设置用车准则接口列表数据
            ruleLimitListView.setVisibility(View.VISIBLE);
            // Scene choice: first the classification whose nickname equals the intent's
            // standardName, otherwise the first classification with a non-null travelscene,
            // otherwise -1.
            mStandardClassifyVos = filterStandardClassifyVos(standardVo.standardinfos);
            int resTravelScene = getTravelScene(mStandardClassifyVos, inParmStandardName);
            if (resTravelScene == -1) {
                resTravelScene = getFirstTravelScene(mStandardClassifyVos);
            }
            travelScene = resTravelScene;
            updateRuleLimitListView(travelScene);

            // Business type 4 is the same value passed to TSStandardTypeFragment.getInstance and
            // getTravelTypeName.
            TSBusStandardTypeInfo busStandardTypeInfo = TSStandardTypeConfig.newInstance()
                .getBusStandardTypeInfo(4);
            // 过滤没有差标的出差类型
            busStandardTypeInfo = filterTSBusStandardTypeInfo(busStandardTypeInfo, mStandardClassifyVos);
            standardTypeFragment = TSStandardTypeFragment.getInstance(4,
                    busStandardTypeInfo, CarRuleSelectActivity.this);
            if (standardTypeFragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(com.na517.car.R.id.fl_standard_type_container, standardTypeFragment)
                        .commit();
            }

            // The fragment transaction is committed asynchronously, so the checked scene is set
            // 200 ms later, after the fragment has had time to attach.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    standardTypeFragment.setCheckedStandardType(travelScene);
                }
            }, 200);
        } catch (Exception e) {
        }
    }

    /**
     *  过滤没有差标的出差类型
     */
    private TSBusStandardTypeInfo filterTSBusStandardTypeInfo(TSBusStandardTypeInfo busStandardTypeInfo,
                                                              List<StandardInfoVo> standardClassifyVos) {
        // Keeps each standard type bean whose standardType equals the travelscene of a kept
        // classification. A bean is added once per matching classification, so two classifications
        // with the same scene add it twice.
        if (busStandardTypeInfo == null || busStandardTypeInfo.standardTypeList == null || busStandardTypeInfo.standardTypeList.isEmpty())
            return busStandardTypeInfo;
        TSBusStandardTypeInfo result = new TSBusStandardTypeInfo();
        result.isShow = busStandardTypeInfo.isShow;
        result.standardTypeList = new ArrayList<>();
        for (TSBusStandardTypeInfo.StandardTypeBean standardTypeBean : busStandardTypeInfo.standardTypeList) {
            for (StandardInfoVo standardInfoVo : standardClassifyVos) {
                if (standardInfoVo.travelscene != null && standardTypeBean.standardType == standardInfoVo.travelscene.intValue()) {
                    result.standardTypeList.add(standardTypeBean);
                }
            }
        }

        // travelScene is already set at this point, so it is -1 only when no kept classification
        // has a scene; in that case, with nothing matched, every original type is shown.
        if (travelScene == -1 && result.standardTypeList.isEmpty()) {
            for (TSBusStandardTypeInfo.StandardTypeBean standardTypeBean : busStandardTypeInfo.standardTypeList) {
                result.standardTypeList.add(standardTypeBean);
            }
        }
        return result;
    }

    /**
     * 过滤冗余的差标分类数据
     */
    private List<StandardInfoVo> filterStandardClassifyVos(List<StandardInfoVo> standardInfoVos) {
        // Always returns a new list; the input list itself is not changed by this step.
        List<StandardInfoVo> filterStandardClassifyVos = new ArrayList<>();
        if (standardInfoVos == null || standardInfoVos.isEmpty())
            return filterStandardClassifyVos;

        for (StandardInfoVo commonAirStandardVo : standardInfoVos) {
            if (verifyStandardConditions(commonAirStandardVo)) {
                filterStandardClassifyVos.add(commonAirStandardVo);
            }
        }

        return filterStandardClassifyVos;
    }

    /**
     * 核验差标规则是否有效
     */
    private boolean verifyStandardConditions(StandardInfoVo commonAirStandardVo) {
        // A classification is valid if any condition has both a typename and a message. It is also
        // valid if the islimit filter removed all of its conditions (hasRemove true and the list
        // now empty). A list that arrived empty from the server keeps hasRemove false and is
        // dropped.
        if (commonAirStandardVo == null || commonAirStandardVo.subStandardInfo == null
                || commonAirStandardVo.subStandardInfo.standardConditions == null)
            return false;

        for (StandardConditionVo standardConditionVo : commonAirStandardVo.subStandardInfo.standardConditions) {
            if (!StringUtils.isEmpty(standardConditionVo.typename) && !StringUtils.isEmpty(standardConditionVo.message))
                return true;
        }
        // 当子项全部被过滤掉，但是用车规则不为空，是应该展示的
        if (commonAirStandardVo.hasRemove && ObjectUtils.getInstance().isEmpt(commonAirStandardVo.subStandardInfo.standardConditions)) {
            return true;
        }
        return false;
    }

    /**
     * 出差类型, 默认为-1
     */
    private int getTravelScene(List<StandardInfoVo> mStandardClassifyVos, String travelsceneName) {
        // Returns the scene of the first classification whose travelscenenickname equals the name
        // exactly; entries with a null travelscene are skipped.
        if (mStandardClassifyVos == null || mStandardClassifyVos.isEmpty() || TextUtils.isEmpty(travelsceneName))
            return -1;
        for (StandardInfoVo item : mStandardClassifyVos) {
            if (travelsceneName.equals(item.travelscenenickname) && item.travelscene != null) {
                return item.travelscene;
            }
        }
        return -1;
    }

    private int getFirstTravelScene(List<StandardInfoVo> mStandardClassifyVos) {
        if (mStandardClassifyVos == null || mStandardClassifyVos.isEmpty())
            return -1;
        for (StandardInfoVo item : mStandardClassifyVos) {
            if (item.travelscene != null) {
                return item.travelscene;
            }
        }
        return -1;
    }

    /**
     * Fragment callback for a scene switch; it stores the new scene so that rightBtnClick returns
     * it, then rebuilds the list.
     */
    @Override
    public void onStandardTypeChanged(Integer standardType) {
        travelScene = standardType;
        updateRuleLimitListView(travelScene);
    }

    /**
     * 更新用车准则列表数据
     */
    private void updateRuleLimitListView(int travelScene) {
        // With no classifications the list is hidden and emptied. The adapter holds this same list
        // object, so it is cleared in place rather than replaced.
        if (mStandardClassifyVos == null || mStandardClassifyVos.isEmpty()) {
            ruleLimitListView.setVisibility(View.GONE);
            ruleLimitListViewData.clear();
            mBaseListAdapter.notifyDataSetChanged();
            return;
        }
        StandardInfoVo selectedStandardClassify = null;
        for (StandardInfoVo standardInfoVo : mStandardClassifyVos) {
            // Picks the first classification for the scene; if none matches, all three groups stay
            // empty.
            if (standardInfoVo.travelscene != null && standardInfoVo.travelscene == travelScene) {
                selectedStandardClassify = standardInfoVo;
                break;
            }
        }
        // Only conditions in groups 0, 1 and 2 with both typename and message are shown; any other
        // group value is dropped.
        List<StandardConditionVo> groupFirstData = new ArrayList<>();
        List<StandardConditionVo> groupSecondData = new ArrayList<>();
        List<StandardConditionVo> groupThirdData = new ArrayList<>();
        if (selectedStandardClassify != null && selectedStandardClassify.subStandardInfo != null && selectedStandardClassify.subStandardInfo.standardConditions != null) {
            for (StandardConditionVo standardConditionVo : selectedStandardClassify.subStandardInfo.standardConditions) {
                if (standardConditionVo.group == 0 && !StringUtils.isEmpty(standardConditionVo.typename) && !StringUtils.isEmpty(standardConditionVo.message))
                    groupFirstData.add(standardConditionVo);
            }

            for (StandardConditionVo standardConditionVo :selectedStandardClassify.subStandardInfo.standardConditions) {
                if (standardConditionVo.group == 1 && !StringUtils.isEmpty(standardConditionVo.typename) && !StringUtils.isEmpty(standardConditionVo.message))
                    groupSecondData.add(standardConditionVo);
            }

            for (StandardConditionVo standardConditionVo :selectedStandardClassify.subStandardInfo.standardConditions) {
                if (standardConditionVo.group == 2 && !StringUtils.isEmpty(standardConditionVo.typename) && !StringUtils.isEmpty(standardConditionVo.message))
                    groupThirdData.add(standardConditionVo);
            }
        }

        if (groupFirstData.isEmpty() && groupSecondData.isEmpty() && groupThirdData.isEmpty())
            ruleLimitListView.setVisibility(View.GONE);
        else
            ruleLimitListView.setVisibility(View.VISIBLE);

        ruleLimitListViewData.clear();
        // Section header rows are built with this fixed id and a title and are mixed into the
        // adapter's data together with the condition rows.
        Integer _id = 666;

        // The first header is always added, even when group 0 is empty. Example: groups [0, 1, 1]
        // give header, one item, "实时/预约" header, two items. A header is added for a later group
        // only when that group has entries.
        ruleLimitListViewData.add(new StandardConditionVo(_id, "整体标准"));
        ruleLimitListViewData.addAll(groupFirstData);

        if (!groupSecondData.isEmpty()) {
            ruleLimitListViewData.add(new StandardConditionVo(_id, "实时/预约"));
            ruleLimitListViewData.addAll(groupSecondData);
        }

        if (!groupThirdData.isEmpty()) {
            ruleLimitListViewData.add(new StandardConditionVo(_id, "接送机/站"));
            ruleLimitListViewData.addAll(groupThirdData);
        }

        mBaseListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onStandardTypeTipEnable() {
        return false;
    }

    @Override
    public boolean onStandardTypeSwitchEnable() {
        // Scene switching is allowed only when the application cache holds a non-empty application
        // ID.
        return !TextUtils.isEmpty(ApplicationCache.getInstance().getApplicationId());
    }

    @Override
    public boolean isReSelectPerson() {
        return true;
    }

    /**
     * Must be called before starting the activity; the listener stays set for later instances
     * until it is replaced.
     */
    public static void setOnSelectRuleListener(ISelectRuleListener iSelectRuleListener) {
        mISelectRuleListener = iSelectRuleListener;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-down exit matching the enter animation set in onCreate.
        overridePendingTransition(0, R.anim.activity_a_translate_out_up_to_down);
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // With no listener nothing is validated or returned, and the page just closes.
        if (mISelectRuleListener != null) {

            SPUtils sp = new SPUtils(BaseApplication.getContext());
            boolean isPassValidateYWXL = sp.getValue("isPassValidateYWXL", false);
            // Form validation is skipped only when both isGAOGUAN and the saved isPassValidateYWXL
            // flag are true; otherwise a failed check keeps the page open.
            if (!BaseApplication.getInstance().isGAOGUAN() || !isPassValidateYWXL) {
                if (!mConfigRenderCompont.checkInputValide(3))
                    return;
                if (!mConfigRenderCompont.checkInputCharValide()) {
                    ToastUtils.showMessage("不能输入特殊字符");
                    return;
                }
            }
            // If no classification matches travelScene, an empty StandardInfoVo is reported.
            StandardInfoVo selectedStandardClassify = new StandardInfoVo();
            //出差类型设置
            for (StandardInfoVo standardInfoVo : mStandardClassifyVos) {
                // Unboxes the Integer to compare it with the int scene.
                if (standardInfoVo.travelscene == null || standardInfoVo.travelscene != travelScene) continue;
                selectedStandardClassify.travelscene = standardInfoVo.travelscene;
                //出差类型名
                if (TextUtils.isEmpty(standardInfoVo.travelscenename)) {
                    // A missing scene name is looked up from the type config for business type 4;
                    // a missing nickname then falls back to that name.
                    selectedStandardClassify.travelscenename = TSStandardTypeConfig.newInstance()
                        .getTravelTypeName(4, travelScene, false);
                } else {
                    selectedStandardClassify.travelscenename = standardInfoVo.travelscenename;
                }
                //出差类型别名
                if (TextUtils.isEmpty(standardInfoVo.travelscenenickname)) {
                    selectedStandardClassify.travelscenenickname = selectedStandardClassify.travelscenename;
                } else {
                    selectedStandardClassify.travelscenenickname = standardInfoVo.travelscenenickname;
                }
                selectedStandardClassify.subStandardInfo = standardInfoVo.subStandardInfo;
                selectedStandardClassify.travelSceneNo = standardInfoVo.travelSceneNo;
                break;
            }

            mISelectRuleListener.onSelect(selectedStandardClassify);

            //航旅的额外信息和用户信息
            mISelectRuleListener.onSelectConfigt(mConfigRenderCompont.getExtraInfoData(), mConfigRenderCompont.getCurrentData());
        }
        // Runs whether or not a listener was present, except when validation failed and returned
        // earlier.
        finish();
    }

    /**
     * Callback contract: getSelectConfig supplies the prior form values for rendering, onSelect
     * receives the chosen classification copy, and onSelectConfigt receives the form's extra info
     * and current data, in that order.
     */
    public interface ISelectRuleListener {
        void onSelect(StandardInfoVo selectStandardClassifyVo);
        /**
         * 额外信息
         */
        void onSelectConfigt(List<OrderUserExtraInfoDetail> data, List<EntFormConfigVo> userInfoDetails);
        List<EntFormConfigVo> getSelectConfig();
    }
}

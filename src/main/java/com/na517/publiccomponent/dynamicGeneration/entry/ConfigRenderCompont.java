/*
 * Wraps a RenderPageFragment that is already hosted in an activity and forwards validation and
 * data-reading calls to it. An entry method must run before the delegating methods, which
 * dereference the fragment without a check; only getExtraInfoData tolerates a missing fragment by
 * returning null. initData only warms the InitialDataManager cache.
 */
package com.na517.publiccomponent.dynamicGeneration.entry;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;

import java.util.List;

public class ConfigRenderCompont {

    /**
     * Set by either entry method; null until then.
     */
    RenderPageFragment renderPageFragment;

    public void initData(String TMCNumber, String CompanyNO, int BussType, String FormID){
        // BussType is ignored and null is sent instead, with no presenter, so the response only
        // fills the shared cache.
        InitialDataManager.getConfigInfo(TMCNumber, CompanyNO,null, FormID, null);
    }

    public void entryConfigRender(FragmentActivity fragmentActivity,int fragmentId, InQueryEntFormConfigParam entFormConfigParam, View view) {
        // findFragmentById returns null when no fragment is attached under fragmentId, and the
        // next line would then throw, so the fragment must be in place first.
        renderPageFragment = (RenderPageFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(fragmentId);
        renderPageFragment.setParentView(view);
        renderPageFragment.setDatasFromActivity(entFormConfigParam);
    }

    public void entryConfigRenderCar(FragmentActivity fragmentActivity,int fragmentId, InQueryEntFormConfigParam entFormConfigParam, View view, List<EntFormConfigVo> tmc_ref) {
        renderPageFragment = (RenderPageFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(fragmentId);
        renderPageFragment.setParentView(view);
        // Same as entryConfigRender, but the fragment also receives a ready list of field
        // configurations.
        renderPageFragment.setDatasFromActivity(entFormConfigParam,tmc_ref);
    }

    //  检查是否输入框规则
    public boolean checkInputValide(int renderId) {
        return renderPageFragment.checkInputValide(renderId);
    }

    //  检查是否输入特殊字段
    public boolean checkInputCharValide() {
        return renderPageFragment.checkInputCharValide();
    }

    public List<OrderUserExtraInfoDetail> getExtraInfoData() {
        // The one delegating method that checks the fragment first.
        if (renderPageFragment != null) {
            return renderPageFragment.getExtraInfoData();
        }
        return null;
    }

    public List<OrderUserExtraInfoDetailLow> getExtraInfoDataLow() {
        return renderPageFragment.getExtraInfoDataLow();
    }

    public List<EntFormConfigVo> getCurrentData() {
        return renderPageFragment.getCurrentData();
    }

    public boolean hasPageConfig(String TMCNumber, String CompanyNO, int BussType, String FormId) {
        return renderPageFragment.hasPageConfig(TMCNumber, CompanyNO,BussType,FormId);
    }

}

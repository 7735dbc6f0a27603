package com.na517.publiccomponent.dynamicGeneration.present;

import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

/**
 * 动态渲染页面：按差旅公司、企业、业务类型和表单取字段配置，有缓存时直接渲染，否则请求后由refreshPage渲染
 */
public class RenderPagePresenter extends AbstractPresenter<RenderPage.View> implements RenderPage.Presenter {

    private String mTMCNumber;
    private String mCompanyNO;
    private Integer mBussType;
    private String mFormID;

    public void setParament(String TMCNumber, String CompanyNO, Integer BussType, String FormID) {
        mTMCNumber = TMCNumber;
        mCompanyNO = CompanyNO;
        mBussType = BussType;
        mFormID = FormID;
    }

    @Override
    public void getPageConfig() {
        List<EntFormConfigVo> configVos = InitialDataManager.getPageConfig(mTMCNumber, mCompanyNO, mBussType, mFormID, this);
        if (!configVos.isEmpty()) {
            refreshPage(configVos);
        }
    }

    /**
     * 配置就绪后渲染页面
     */
    public void refreshPage(List<EntFormConfigVo> entFormConfigVos) {
        if (view != null) {
            view.refreshView(entFormConfigVos, true);
        }
    }
}

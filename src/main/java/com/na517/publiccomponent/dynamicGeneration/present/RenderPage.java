package com.na517.publiccomponent.dynamicGeneration.present;

import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 动态渲染页面
 */
public interface RenderPage {

    interface View extends BaseView {
        /**
         * 刷新页面字段，isInit为false时清空已填写的值
         */
        void refreshView(List<EntFormConfigVo> entFormConfigVoList, boolean isInit);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取页面配置
         */
        void getPageConfig();
    }
}

package com.na517.userInformationVerification.presenter;

import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.presenter.BaseView;

/**
 * 个人信息维护页 Presenter：页面的提交由 UserInfoCheckHandle 完成，这里只绑定视图
 */
public class UserVerificationPresenter extends AbstractPresenter<BaseView> {
}

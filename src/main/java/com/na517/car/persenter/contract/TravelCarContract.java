/*
 * Pairs a view and a presenter interface for the trip page that add nothing to BaseView and
 * BasePresenter.
 */
package com.na517.car.persenter.contract;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 行程页（CarTravelFragment）的视图和 presenter
 */
public interface TravelCarContract {

    interface IView extends BaseView {
    }

    interface IPresenter extends BasePresenter<IView> {
    }
}

package com.na517.car.persenter.controller;

import com.na517.car.persenter.contract.TravelCarContract;
import com.tools.common.presenter.AbstractPresenter;

/**
 * 行程页 presenter
 */
public class TravelCarPresenter extends AbstractPresenter<TravelCarContract.IView> implements TravelCarContract.IPresenter {
}

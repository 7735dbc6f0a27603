/*
 * Builds order-creation data from a shared data pool. Callers get one factory through getInstance,
 * get or create the pool with getDataPoolManage, and then choose a strategy per travel type or ask
 * for the finished order request. The factory and the pool live in static fields, so destory
 * resets both for the whole process. getDataPoolManage must run before getDataStrategy or
 * getCreateOrderParam so that the pool those methods read already exists.
 */
package com.na517.car.data.factory;

import com.na517.car.data.factory.interfaces.IBaseCarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.manage.DataPoolManage;
import com.na517.car.data.factory.strategy.AppointStrategy;
import com.na517.car.data.factory.strategy.CurrentStrategy;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.ShuttlePickStrategy;
import com.na517.car.data.factory.strategy.ShuttleTransferStrategy;
import com.na517.car.data.factory.strategy.TrainStationStrategy;
import com.na517.car.model.request.CallOrderDetailGatewayReq;
import com.na517.car.utils.GenerateCarOrderParamUtil;
import com.na517.car.config.ConstantCarConfig;

public class Na517CarFactory implements IBaseCarFactory {

	private static Na517CarFactory mFactory;
	/**
	 * Static, so it is shared with every strategy the factory creates and survives until destory.
	 */
	private static IDataPoolManage dataPoolManage;

	/**
	 * Lazily creates the factory on the first call or on the first call after destory.
	 */
	public static IBaseCarFactory getInstance(){
		if (mFactory == null) {
			mFactory = new Na517CarFactory();
		}
		return mFactory;
	}

	@Override
	public IDataPoolManage getDataPoolManage() {
		// Created only on first use; later calls return the same pool, so all screens read and
		// write one set of order data.
		if (dataPoolManage == null) {
			dataPoolManage = new DataPoolManage().newInstance();
		}
		return dataPoolManage;
	}

	/**
	 * Maps travel-type constants to strategies, each built around the current pool. Pairs of
	 * constants share one strategy: CURRENT and SHUTTLE_FROM_CURRENT both use CurrentStrategy. Any
	 * unlisted type falls to default and the method returns null.
	 */
	@Override
	public IDataStrategy getDataStrategy(int travelType) {
		IDataStrategy dataStrategy = null;
		switch (travelType){
			case ConstantCarConfig.CURRENT_CALL_CAR:
			case ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR:
				dataStrategy = new CurrentStrategy(dataPoolManage);
				break;
			case ConstantCarConfig.APPINT_CALL_CAR:
			case ConstantCarConfig.SITE_TO_CALL_CAR:
				dataStrategy = new AppointStrategy(dataPoolManage);
				break;
			case ConstantCarConfig.SHUTTLE_FROM_CALL_CAR:
				dataStrategy = new ShuttlePickStrategy(dataPoolManage);
				break;
			case ConstantCarConfig.SHUTTLE_TO_CALL_CAR:
				dataStrategy = new ShuttleTransferStrategy(dataPoolManage);
				break;
			case ConstantCarConfig.SITE_FROM_CALL_CAR:
				dataStrategy = new TrainStationStrategy(dataPoolManage);
				break;
			default:
				break;
		}
		return dataStrategy;
	}

	@Override
	public CallOrderDetailGatewayReq getCreateOrderParam() {
		// Chooses the strategy from the travel type stored in the pool and passes it, together
		// with the pool's data, to the parameter generator. Calling this before the pool exists
		// ends in a NullPointerException.
		return GenerateCarOrderParamUtil.getInstance().generateOrderParam(
				getDataStrategy(dataPoolManage.getTravelType()), dataPoolManage.getPoolData());
	}

	@Override
	public void destory() {
		// Clearing both fields means the next getInstance and getDataPoolManage calls build a new
		// factory and an empty pool.
		dataPoolManage = null;
		mFactory  = null;
	}

}

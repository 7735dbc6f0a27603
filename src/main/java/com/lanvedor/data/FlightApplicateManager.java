/*
 * Gives callers one shared entry point for two budget requests. Each method hands the request and
 * callback to a newly created implementation, which sends the call and reports through the
 * callback. Nothing is returned, and the manager holds no state.
 */
package com.lanvedor.data;

import com.lanvedor.data.bean.AdjustOccupyMoneyReq;
import com.lanvedor.data.bean.ApplicationBudgetResponse;
import com.lanvedor.data.bean.OutAdjustBudgetOccupyMoneyVoResponse;
import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;
import com.lanvedor.data.impl.AdjustOccupyMoneyReqImpl;
import com.lanvedor.data.impl.QueryApplicationBudgetByAppIDImpl;
import com.lanvedor.data.interfaces.FlightApplicateResponse;

public class FlightApplicateManager {

    private FlightApplicateManager() {

    }

    public static FlightApplicateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The instance is built when getInstance first loads this holder class. Class initialization
     * runs only once, so every caller gets the same object without locking.
     */
    private static class SingletonHolder {
        private static final FlightApplicateManager INSTANCE = new FlightApplicateManager();
    }

    /**
     * Each call makes its own implementation object, so concurrent calls share nothing.
     */
    public void queryFlightTheApplicationBudget(QueryApplicationBudgetByAppIdReq req, FlightApplicateResponse<ApplicationBudgetResponse> response){
        new QueryApplicationBudgetByAppIDImpl().queryApplicationBudgetByAppID(req, response);
    }

    public void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req, FlightApplicateResponse<OutAdjustBudgetOccupyMoneyVoResponse> response){
        new AdjustOccupyMoneyReqImpl().queryAdjustBudgetOccupyMoney(req, response);
    }
}

package com.na517.publiccomponent.db.dbHandle;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.model.RepateBookTicketParam;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : record plane order info
 */
public class RecordFlightOrderInfo {

    /**
     * Uses its own database file, separate from the city data.
     */
    private IDbHandle mRealmHandle = new RealmDBHandle<RepateBookTicketParam>("clyh.realm");
    /**
     * record flight retry detail
     * @param bookTicketInfo detail
     */
    public synchronized void recordFlightRepeatOrder(final RepateBookTicketParam bookTicketInfo) {
        // Methods lock on this instance only, so separate instances do not exclude one another.
        mRealmHandle.insertData(new ArrayList<RepateBookTicketParam>(){{add(bookTicketInfo);}});
    }

    /**
     * get recorded flight orders created within the interval before the given time
     * @return repateBookTicketDetails
     */
    public synchronized List<RepateBookTicketParam> getFlightRepeatOrderList(long time, long interval) {
        List<RepateBookTicketParam> currentList = new ArrayList<>();
        ArrayList<RepateBookTicketParam> result = (ArrayList<RepateBookTicketParam>) mRealmHandle.queryData(RepateBookTicketParam.class, false, "");
        for(RepateBookTicketParam info : result) {
            // Keeps records created after time - interval. Example: time 10000 and interval 3000
            // keep createLocalTime above 7000, including times later than 10000.
            if (info.getCreateLocalTime() - time + interval>0) {
                currentList.add(info);
            }
        }
        return currentList;
    }

    /**
     * delete all recorded flight orders from db.
     * @param currentTime unused
     */
    public synchronized void deleteFlightRepeatOrderList(String currentTime) {
        // Deletes every stored record whatever currentTime holds.
        mRealmHandle.deleteData(RepateBookTicketParam.class);
    }
}

/*
 * Keeps contact and passenger records in LitePal, matched by phone number, and builds the pick
 * lists shown to the user. Each save method inserts a record when no row has its phone. Otherwise
 * it updates the name, time and staff number on every row with that phone. Each list method puts
 * the logged-in account's own entry first, followed by up to 99 stored rows ordered newest time
 * first, so a list holds at most 100 entries.
 */
package com.na517.car.utils;

import android.content.ContentValues;
import android.content.Context;

import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.selectpassenger.model.response.ContractInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CarContactInfoFinalUtil {

    public static void saveContract(ContractInfo info) {
        // have stays true only when the phone lookup finds no row, which selects the insert
        // branch.
        boolean have = true;
        List<ContractInfo> find = LitePal.select("*").where("CommonContactPhone = ?", info.commonContactPhone).find(ContractInfo.class);
        if (find.size() > 0)
            have = false;
        if (have) {
            info.save();
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("commonContactName", info.getCommonContactName());
            contentValues.put("time", info.getTime());
            contentValues.put("staffNo", info.staffNo);
            // The phone is only the match key and is never rewritten here, so this path does not
            // add a second row for a phone that is already stored.
            LitePal.updateAll(ContractInfo.class, contentValues, "CommonContactPhone = ?", info.commonContactPhone);
        }

    }

    public static List<ContractInfo> getContractInfo(Context context) {
        List<ContractInfo> result = new ArrayList<>();

        // The account holder's entry is built fresh on each call and never saved. It leads the
        // list even when a stored row has the same phone.
        ContractInfo info = new ContractInfo();
        info.commonContactName = CarAccountInfo.getAccountInfo().getStaffName();
        info.commonContactPhone = CarAccountInfo.getAccountInfo().getmInfoTo().telephone;
        info.staffNo = CarAccountInfo.getAccountInfo().getmStaffIDForPay();
        result.add(info);

        // Ordered by time, newest first, and capped at 99 rows so the list is at most 100 entries
        // with the account entry.
        List<ContractInfo> fromDB = LitePal.select("*").limit(99).order("time desc").find(ContractInfo.class);
        if (fromDB != null)
            result.addAll(fromDB);
        return result;
    }


    public static void saveCarPassengerInfo(CarPassengerInfo info) {
        List<CarPassengerInfo> find = LitePal.select("*").where("CommonContactPhone = ?", info.commonContactPhone).find(CarPassengerInfo.class);
        // Same insert-or-update rule as saveContract, keyed on CommonContactPhone.
        if (find.isEmpty()) {
            info.save();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("commonContactName", info.getCommonContactName());
        values.put("time", info.getTime());
        values.put("staffNo", info.staffNo);
        LitePal.updateAll(CarPassengerInfo.class, values, "CommonContactPhone = ?", info.commonContactPhone);
    }

    public static List<CarPassengerInfo> getCarPassengerInfoList(Context context) {

        CarPassengerInfo info = new CarPassengerInfo();
        info.commonContactName = CarAccountInfo.getAccountInfo().getStaffName();
        info.commonContactPhone = CarAccountInfo.getAccountInfo().getmInfoTo().telephone;
        info.staffNo = CarAccountInfo.getAccountInfo().getmStaffIDForPay();
        List<CarPassengerInfo> all = LitePal.select("*").limit(99).order("time desc").find(CarPassengerInfo.class);

        List<CarPassengerInfo> result = new ArrayList<>();
        result.add(info);
        if (all != null) {
            result.addAll(all);
        }
        return result;
    }
}

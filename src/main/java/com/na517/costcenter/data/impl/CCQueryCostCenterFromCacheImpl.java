/*
 * Answers cost-center queries from the local SQLite cache instead of the network. getCostCenter
 * starts a background thread, checks through CCCacheImpl that the needed cache keys exist, and
 * builds the list with getCostCenterLists. It then posts the outcome to a main-looper Handler,
 * which calls response.onSuccess with the list (what 1) or onError (what 0). getCostCenterLists
 * reads CostCenterInfoRela rows and keeps each row only if at least one staff member given to the
 * constructor may use it, judged by cost-center type and the auth flags in CCCostCenterSettings.
 * For department rows without full auth, the staff member's departments come from staffTable and,
 * for cascading rows, their ancestors in deptTable. searchSecretCostCenter does nothing in this
 * implementation.
 */
package com.na517.costcenter.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCCacheKeyModel;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.interfaces.CCCacheRepository;
import com.na517.costcenter.data.interfaces.CCQueryCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;


public class CCQueryCostCenterFromCacheImpl implements CCQueryCostCenterRepository {

    /**
     * Per-type auth flags: a value of 1 lets every staff member use every center of that type; any
     * other value applies the per-staff matching in getCostCenterLists.
     */
    private CCCostCenterSettings mCostCenterSetting;
    /**
     * Staff matched against each cached center; a qualifying member is copied onto the model with
     * staff number and name only.
     */
    private ArrayList<CCStaffModel> mStaffModels;

    public CCQueryCostCenterFromCacheImpl(ArrayList<CCStaffModel> staffModels, CCCostCenterSettings costCenterSetting) {

        this.mCostCenterSetting = costCenterSetting;
        this.mStaffModels = staffModels;

    }

    /**
     * The result always arrives on the main thread, so callers may update UI inside the callback;
     * when response is null the result is discarded.
     */
    @Override
    public void getCostCenter(final CCCostCenterReq req, final CCDataResponse response) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bound to the main looper, so handleMessage runs on the UI thread even though the
                // Handler is created on the worker thread.
                Handler mHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (response != null) {
                            if (msg.what == 1) {
                                response.onSuccess(msg.obj);
                            } else if (msg.what == 0) {
                                response.onError("");
                            }
                        }
                    }
                };

                Message msg = Message.obtain();
                try {
                    // Cache keys that must all be present: deptProjectCustomer always, and
                    // deptInfo too when the type is 0 (every type, see getCostCenterLists) or 1
                    // (department).
                    ArrayList<CCCacheKeyModel> deptList = new ArrayList<CCCacheKeyModel>();
                    CCCacheKeyModel info = new CCCacheKeyModel();
                    info.cacheKey = "deptProjectCustomer";
                    info.cacheSubKey = req.companyID;
                    deptList.add(info);
                    if (req.costCenterType == 1 || req.costCenterType == 0) {
                        CCCacheKeyModel infoTest = new CCCacheKeyModel();
                        infoTest.cacheKey = "deptInfo";
                        infoTest.cacheSubKey = req.companyID;
                        deptList.add(infoTest);
                    }
                    CCCacheRepository repository = new CCCacheImpl();
                    // The list is built before the cache check, so a database failure throws into
                    // the catch and is reported as an error even when the keys are cached.
                    msg.obj = getCostCenterLists(req);
                    boolean isHaveCache = repository.haveCache(deptList);
                    // With the keys present the list is rebuilt and sent with what 1; otherwise
                    // what 0 leads to onError with an empty message.
                    if (isHaveCache) {
                        msg.what = 1;
                        msg.obj = getCostCenterLists(req);
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    // Any exception during the key check or the query ends as what 0.
                    msg.what = 0;
                } finally {
                    // Sending in finally means each call posts exactly one message, so the
                    // callback fires once.
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    @Override
    public void searchSecretCostCenter(CCCostCenterSecretReq req, CCDataResponse response) {
        // Not supported for cached data.
    }

    /**
     * Builds the list the staff may see: one model per enabled row, holding only the staff allowed
     * to use it. Example: a project row (type 2) with relaID S01, projectAuth not 1, and staff S01
     * and S02 keeps only S01; a row that matches no staff member is left out.
     */
    private ArrayList<CCCostCenterModel> getCostCenterLists(CCCostCenterReq req) {

        ArrayList<CCCostCenterModel> mCCCostCenterModel = new ArrayList<CCCostCenterModel>();
        Cursor mCursor = null;
        // The database file name comes from shared preferences under DatabaseName, with an empty
        // default.
        String name = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        SQLiteDatabase mDataBase = new DBConnector(name).getDatabase(true);

        String strSql = "";

        // Type 0 selects enabled rows of every type; any other value also filters on
        // costCenterType. isDisable = 0 keeps enabled rows only.
        if (req.costCenterType == 0) {
            strSql = "select * from CostCenterInfoRela where isDisable = 0 and companyID = ?";
            mCursor = mDataBase.rawQuery(strSql, new String[]{req.companyID});
        } else {

            strSql = "select * from CostCenterInfoRela where costCenterType = ? and isDisable = ? and companyID = ?";
            mCursor = mDataBase.rawQuery(strSql, new String[]{req.costCenterType + "", "0", req.companyID});

        }

        while (mCursor.moveToNext()) {
            CCCostCenterModel model = new CCCostCenterModel();
            model.costCenterID = mCursor.getString(mCursor.getColumnIndex("costCenterKeyID"));
            model.costCenterNo = mCursor.getString(mCursor.getColumnIndex("costCenterNo"));
            model.costCenterName = mCursor.getString(mCursor.getColumnIndex("costCenterName"));
            model.costCenterType = mCursor.getInt(mCursor.getColumnIndex("costCenterType"));
            model.relaId = mCursor.getString(mCursor.getColumnIndex("relaID"));
            model.relaName = mCursor.getString(mCursor.getColumnIndex("relaName"));
            model.isCascade = mCursor.getInt(mCursor.getColumnIndex("isCascade"));
            model.firstLetter = mCursor.getString(mCursor.getColumnIndex("firstLetter"));

            // A row with no first letter gets "#", so every returned model has a non-empty
            // firstLetter.
            if (StringUtils.isEmpty(model.firstLetter)) {
                model.firstLetter = "#";
            }

            model.staffModels = new ArrayList<CCStaffModel>();

            for (CCStaffModel staffModel : mStaffModels) {
                // A fresh copy per model, so one CCStaffModel instance is never shared between two
                // cost centers.
                CCStaffModel mStaffModel = new CCStaffModel();
                mStaffModel.staffNo = staffModel.staffNo;
                mStaffModel.staffName = staffModel.staffName;

                // 1: department, 2: project, 3: customer
                if (model.costCenterType == 1) {


                    if (this.mCostCenterSetting.departmentAuth == 1) {
                        model.staffModels.add(mStaffModel);
                    } else {
                        // Cascading rows match the staff member's departments or any ancestor of
                        // them; non-cascading rows match only the departments listed directly in
                        // staffTable.
                        if (model.isCascade == 1) {

                            // Example: staff in D3, where D3's superior is D2, D2's is D1, and D1
                            // is its own superior, gives [D3, D3, D2, D1], so a cascading row with
                            // relaID D1 matches.
                            ArrayList<String> deptList = queryDeptInfo(mStaffModel.staffNo, mDataBase);
                            for (String deptNo : deptList) {
                                if (deptNo.equals(model.relaId)) {
                                    model.staffModels.add(mStaffModel);
                                    break;
                                }
                            }
                        } else {
                            ArrayList<String> deptList = queryCurrentDeptInfo(mStaffModel.staffNo, mDataBase);
                            if (!deptList.isEmpty()) {
                                for (String deptNo : deptList) {
                                    if (deptNo.equals(model.relaId)) {
                                        model.staffModels.add(mStaffModel);
                                        break;
                                    }
                                }
                            }

                        }


                    }
                } else if (model.costCenterType == 2) {

                    if (mCostCenterSetting.projectAuth == 1) {
                        model.staffModels.add(mStaffModel);
                    } else {
                        // For project rows relaID is compared with the staff number, so a
                        // restricted project is visible only to the staff member whose number it
                        // holds.
                        if (mStaffModel.staffNo.equals(model.relaId)) {
                            model.staffModels.add(mStaffModel);
                        }
                    }

                } else if (model.costCenterType == 3) {

                    if (mCostCenterSetting.customerAuth == 1) {

                        model.staffModels.add(mStaffModel);
                    } else {
                        // Customer rows follow the same rule as project rows, using customerAuth.
                        if (mStaffModel.staffNo.equals(model.relaId)) {
                            model.staffModels.add(mStaffModel);
                        }
                    }
                }
            }

            // Centers that no staff member qualifies for are dropped.
            if (!model.staffModels.isEmpty()) {
                mCCCostCenterModel.add(model);
            }
        }

        mCursor.close();
        return mCCCostCenterModel;
    }

    /**
     * Returns one department number per staffTable row for the staff member, so a member listed in
     * several departments yields several entries and an unknown member yields an empty list.
     */
    private ArrayList<String> queryCurrentDeptInfo(String staffNO, SQLiteDatabase dataBase) {

        String deptNO;
        ArrayList<String> deptList = new ArrayList<String>();
        Cursor mCursor = dataBase.rawQuery("select * from staffTable where staffNO = ?", new String[]{String.valueOf(staffNO)});
        while (mCursor.moveToNext()) {
            deptNO = mCursor.getString(mCursor.getColumnIndex("deptNO"));
            deptList.add(deptNO);
        }

        if (mCursor != null) {
            mCursor.close();
        }

        return deptList;
    }

    /**
     * For each direct department, adds the department and then its whole chain from itself up to
     * the root, so every direct department appears twice in the result.
     */
    private ArrayList<String> queryDeptInfo(String staffNO, SQLiteDatabase dataBase) {


        String deptNO;
        ArrayList<String> deptList = new ArrayList<String>();
        Cursor mCursor = dataBase.rawQuery("select * from staffTable where staffNO = ?", new String[]{String.valueOf(staffNO)});
        while (mCursor.moveToNext()) {
            deptNO = mCursor.getString(mCursor.getColumnIndex("deptNO"));
            deptList.add(deptNO);
            ArrayList<String> deptLevelList = queryDeptLevelInfo(deptNO, dataBase);
            deptList.addAll(deptLevelList);
        }

        if (mCursor != null) {
            mCursor.close();
        }

        return deptList;
    }

    // Walks up the department hierarchy until a department is its own superior.
    private ArrayList<String> queryDeptLevelInfo(String deptNO, SQLiteDatabase dataBase) {

        // The chain starts with deptNO itself and ends with the department that is its own
        // superior.
        ArrayList<String> deptList = new ArrayList<String>();

        while (true) {

            String superDeptNO = "";
            String currentDeptNO = "";

            // If several rows match, the last row's values win; if none match, both strings stay
            // empty, compare equal, and the walk stops after adding an empty string.
            Cursor mDeptCursor = dataBase.rawQuery("select * from deptTable where deptNO = ?", new String[]{String.valueOf(deptNO)});
            while (mDeptCursor.moveToNext()) {
                currentDeptNO = mDeptCursor.getString(mDeptCursor.getColumnIndex("deptNO"));
                superDeptNO = mDeptCursor.getString(mDeptCursor.getColumnIndex("superDeptNO"));
            }

            deptList.add(currentDeptNO);
            // A department whose superior is itself marks the top of the hierarchy.
            if (currentDeptNO.equals(superDeptNO)) {

                if (mDeptCursor != null) {
                    mDeptCursor.close();
                }
                break;
            } else {
                mDeptCursor.close();
                // Moves one level up and queries again.
                deptNO = superDeptNO;
            }

        }
        return deptList;
    }
}

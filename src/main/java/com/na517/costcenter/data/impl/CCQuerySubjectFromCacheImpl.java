/*
 * Loads the enabled subjects for a company from the local CostCenterSubjectSetting table and
 * returns them as a CCSubjectRes with type 2. getSubjectInfo runs on the calling thread, because
 * its result is the argument to Flowable.fromIterable; only the emission of items is scheduled on
 * an io thread. The subscriber runs on the main thread: it collects the items into mSubjectLists,
 * and onComplete then reports success or, when nothing was collected, an error.
 */
package com.na517.costcenter.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.data.interfaces.CCSubjectRepository;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;


public class CCQuerySubjectFromCacheImpl implements CCSubjectRepository {

    /**
     * Collects the items emitted for the current call; it is replaced at the start of each call so
     * results from earlier calls don't pile up.
     */
    private ArrayList<CCSubjectModel> mSubjectLists = new ArrayList<CCSubjectModel>();

    @Override
    public void getSubjectList(CCSubjectReq req, final CCDataResponse response) {
        mSubjectLists = new ArrayList<CCSubjectModel>();

        Flowable.fromIterable(getSubjectInfo(req.companyID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CCSubjectModel>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests an unbounded number of items, so every subject is delivered without
                // backpressure.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(CCSubjectModel subjectModel) {
                mSubjectLists.add(subjectModel);
            }

            @Override
            public void onError(Throwable t) {
                if (response != null) {
                    response.onError(t.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (response != null) {
                    // An empty list counts as a failure, whether the table had no rows or the
                    // query threw and getSubjectInfo returned an empty list.
                    if (mSubjectLists.isEmpty()) {
                        response.onError("科目数据拉取失败");
                    } else {

                        CCSubjectRes res = new CCSubjectRes();
                        // Type 2 marks cache results; the network implementation sets type 1.
                        res.type = 2;
                        res.subjectLists = mSubjectLists;

                        response.onSuccess(res);

                    }
                }
            }
        });
    }

    private List<CCSubjectModel> getSubjectInfo(String companyID) {

        List<CCSubjectModel> mSubjectList = new ArrayList<CCSubjectModel>();

        // The database file name comes from shared preferences under DatabaseName.
        String name = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        SQLiteDatabase mDataBase = new DBConnector(name).getDatabase(true);
        Cursor mCursor = null;
        try {


            // isDisable = 0 keeps enabled subjects only.
            String strSql = "select * from CostCenterSubjectSetting  where companyID = ? and isDisable = 0";
            mCursor = mDataBase.rawQuery(strSql, new String[]{String.valueOf(companyID)});
            while (mCursor.moveToNext()) {
                CCSubjectModel model = new CCSubjectModel();
                model.subjectCode = mCursor.getString(mCursor.getColumnIndex("subjectCode"));
                model.subjectName = mCursor.getString(mCursor.getColumnIndex("subjectName"));
                mSubjectList.add(model);
            }

            mCursor.close();
        } catch (Exception e) {

            // Any failure gives an empty list, which getSubjectList's onComplete then reports as
            // an error.
            mSubjectList = new ArrayList<CCSubjectModel>();

        }
        return mSubjectList;
    }
}

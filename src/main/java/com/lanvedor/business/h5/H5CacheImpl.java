/*
 * Lets a WebView page read locally cached data through JavaScript. The status lookup runs on the
 * calling thread and returns a JSON string at once. The data lookup queues work on a Dispatch,
 * picks a query class by sqlID, and later posts the result to the WebView, which delivers it by
 * calling the page's notifyData function with escaped JSON. The query classes read the cached
 * staff, ID card and department tables through CacheDataSupport.
 */
package com.lanvedor.business.h5;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.h5.model.CacheResult;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class H5CacheImpl implements IH5Cache {

    /**
     * Exact sqlID strings the page sends to choose DepartmentQuery or ArchitectureQuery; any other
     * value ends in an error callback.
     */
    private static final String QUERY_DEPARTMENT = "Department";
    private static final String QUERY_ARCHITECTURE = "Architecture";

    private WebView mWebView;
    private Dispatch mDispatch;

    public H5CacheImpl(WebView webView) {
        mWebView = webView;
        mDispatch = new Dispatch();
    }

    /**
     * 转义后可安全放入js单引号字符串
     */
    private static String escapeForJsString(String value) {
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash just added to each quote. Example: a\b becomes a\\b and it's becomes it\'s, so
        // the text can sit inside the single-quoted argument built below.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @JavascriptInterface
    @Override
    public String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String tableName, String cacheKey, String cacheSubKey) {
        // A status row must match all three keys at once; when several match, only the first is
        // read.
        List<AppCacheItemStatus> appCacheItemStatusList = CacheDataSupport.find(AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ? and TableName = ?", new String[]{cacheKey, cacheSubKey, tableName});
        CacheResult cacheResult = new CacheResult();
        if (appCacheItemStatusList != null && !appCacheItemStatusList.isEmpty()) {
            AppCacheItemStatus status = appCacheItemStatusList.get(0);
            // True only when the row is valid and its config flag is exactly 1; with no matching
            // row the CacheResult is serialized as constructed.
            cacheResult.result = status.IsValid && (status.IsConfigValid == 1) ? true : false;
        }
        return JSON.toJSONString(cacheResult);
    }

    @JavascriptInterface
    @Override
    public void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(final String tableName, final String cacheKey, final String cacheSubKey, final String sqlID, String arguments) {
        // An empty or null sqlID returns at once with no callback, so the page gets no notifyData
        // call for that request.
        if (StringUtils.isNullOrEmpty(sqlID)) {
            return;
        }
        // The argument string is split on commas: "D01" gives one element, "D01,D02" gives two,
        // which makes both queries return an empty list. arguments must not be null.
        final String[] argumentArray = arguments.split(",");
        final QueryCallback callback = new QueryCallback() {
            @Override
            public void onSuccess(final Collection result) {
                // The callbacks run on the Dispatch thread, so the result is posted to the
                // WebView's thread before loadUrl is called.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult queryResult = new QueryResult();
                        queryResult.errorMsg = null;
                        queryResult.success = true;
                        queryResult.result = result;
                        String value = JSON.toJSONString(queryResult);
                        String url = "javascript:notifyData('" + escapeForJsString(value) + "')";

                        // The URL goes first to the analytics hook and is then loaded, which runs
                        // notifyData in the page.
                        JSHookAop.loadUrl(mWebView, url);
                        mWebView.loadUrl(url);
                    }
                });

            }

            @Override
            public void onError(final Exception e) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult queryResult = new QueryResult();
                        // The exception message may be null; then only success set to false marks
                        // the failure.
                        queryResult.errorMsg = e.getMessage();
                        queryResult.success = false;
                        queryResult.result = null;
                        String value = JSON.toJSONString(queryResult);
                        String url = "javascript:notifyData('" + escapeForJsString(value) + "')";

                        JSHookAop.loadUrl(mWebView, url);
                        mWebView.loadUrl(url);
                    }
                });
            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                IQueryData queryData = null;
                if (sqlID.equals(QUERY_ARCHITECTURE)) {
                    queryData = new ArchitectureQuery();
                } else if (sqlID.equals(QUERY_DEPARTMENT)) {
                    queryData = new DepartmentQuery();
                }
                if (queryData != null) {
                    try {
                        // Any exception thrown by the query, including from the database layer,
                        // becomes an error callback instead of escaping the queued task.
                        callback.onSuccess(queryData.query(tableName, cacheKey, cacheSubKey, argumentArray));
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                } else {
                    callback.onError(new Exception("未知查询种类"));
                }
            }
        };

        mDispatch.enqueue(runnable);
    }

    @Override
    public String h5AddSingleDataByColumnsToTableOfCacheKey(String tableName, String cacheKey, String cacheSubKey, String columns) {
        return null;
    }

    @Override
    public String h5ModifySingleDataByColumnsToTableOfCacheKey(String tableName, String cacheKey, String cacheSubKey, String columns) {
        return null;
    }

    @Override
    public String h5RemoveDataByKeyIDsFromTableOfCacheKey(String tableName, String cacheKey, String keyIDs) {
        return null;
    }

    @Override
    public String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String tableName, String cacheKey, String keyID) {
        return null;
    }

    public interface QueryCallback<T extends Collection> {
        public void onSuccess(T result);

        public void onError(Exception e);
    }

    static class DepartmentQuery implements IQueryData<List<StaffTable>> {
        @Override
        public List<StaffTable> query(String tableName, String cacheKey, String cacheSubKey, String[] arguments) {
            // Exactly one argument, the department number, is required; otherwise the shared
            // immutable empty list is returned.
            if (arguments != null && arguments.length == 1) {
                List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", arguments);
                // Each staff row triggers one more lookup for its ID cards by staffNO, so a
                // department with N staff costs N+1 queries. Each staff gets a fresh list even
                // when no cards match.
                for (StaffTable staffTable : staffTableList) {
                    staffTable.identyCardTableList = new ArrayList<>();
                    List<IdentyCardTable> identyCardTableList = CacheDataSupport.find(IdentyCardTable.class, "staffNO = ?", new String[]{staffTable.staffNO});
                    for (IdentyCardTable identyCardTable : identyCardTableList) {
                        staffTable.identyCardTableList.add(identyCardTable);
                    }
                }
                return staffTableList;
            } else {
                return Collections.EMPTY_LIST;
            }
        }
    }

    static class ArchitectureQuery implements IQueryData<List<DeptTable>> {
        @Override
        public List<DeptTable> query(String tableName, String cacheKey, String cacheSubKey, String[] arguments) {
            if (arguments != null && arguments.length == 1) {
                // Lists the departments whose companyNO equals the single argument.
                return CacheDataSupport.find(DeptTable.class, "companyNO = ?", arguments);
            } else {
                return Collections.EMPTY_LIST;
            }
        }
    }

    interface IQueryData<T extends Collection> {
        public T query(String tableName, String cacheKey, String cacheSubKey, String[] arguments);
    }

    /**
     * Serialized by fastjson into the JSON passed to notifyData: success, errorMsg and the
     * collection of rows.
     */
    static class QueryResult implements Serializable {
        public String errorMsg;
        public boolean success;
        public Collection result;
    }


}

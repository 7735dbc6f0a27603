/*
 * Pages through external contacts for a company. Each response is parsed into a field, and then an
 * AsyCall on the Dispatcher stores the contacts and the returned timestamp. Its onSuccess callback
 * raises the page index, reads the stored timestamp back, and calls requestData again until the
 * response reports isend. mRequest and mResponse hold the state of the current page and are
 * overwritten each round.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.ExternalContactsRequest;
import com.lanvedor.business.addressBook.response.ExternalContactsResponse;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.asy.AsyCall;
import com.lanvedor.business.cache.Internal.network.asy.CacheCallback;
import com.lanvedor.business.cache.Internal.network.asy.Dispatcher;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * desc : 外部联系人网络请求
 */

public class ExternalContactsNetworkUtil implements Request<ExternalContactsRequest> {
    private WeakReference<Context> mContextWr = null;
    private ExternalContactsRequest mRequest;
    private ExternalContactsResponse mResponse;

    public ExternalContactsNetworkUtil(Context c) {
        this.mContextWr = new WeakReference<>(c);
    }

    @Override
    public void requestData(final ExternalContactsRequest parameter) {
        mRequest = parameter;
        NetWorkUtils.start(mContextWr.get(), UrlUserPath.USER_ROOT_PATH, "getCompDepInfoAndContact", parameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo info) {

            }


            @Override
            public void onSuccess(String data) {
                mResponse = JSON.parseObject(data, ExternalContactsResponse.class);
                // A null parse stops paging without queuing any database work.
                if (mResponse == null) return;
                // 将数据库操作置于子线程中,并且拉取下一页需要等数据库维护完当前数据后再次拉取
                Dispatcher.enqueue(new AsyCall(new CacheCallback() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onSuccess() {
                        if (mResponse.isend) {
                            return;
                        }
                        // This runs after execute even when execute threw, because AsyCall calls
                        // onSuccess from finally. Page index 1 becomes 2, for example, and time is
                        // read back from the database by company number.
                        mRequest.pageindex++;
                        mRequest.time = DatabaseUtils.getInstance().queryTimespanLocked(mRequest.companyno);
                        requestData(mRequest);
                    }
                }) {
                    @Override
                    public void execute() {
                        // Contacts are written before the timestamp, so the saved time follows a
                        // page that is already stored.
                        DatabaseUtils.getInstance().updateExternalContactInfo(mResponse.outcontactsinfolist);
                        DatabaseUtils.getInstance().updateTimespanLocked(mResponse.time, mRequest.companyno);
                    }
                });
            }
        });
    }
}

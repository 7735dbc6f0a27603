/*
 * Background thread that asks the server which cached files need updating and passes the answer to
 * FileHandleManage. Each pass checks connectivity, copies the stored FileConfigBean rows into a
 * FileConfigReq and posts it through NetWorkUtils.startSynch. The response callback then either
 * waits and lets the loop retry, or clears mThreadSync and dispatches the returned list for
 * download.
 */
package com.na517.publiccomponent.fileCompont.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.model.FileConfigReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * 后台更新数据处理类
 */
public class UpdateDataManage extends Thread {

    /**
     * Loop flag, cleared only by onSuccess; errors leave it true, so requests repeat until one
     * succeeds.
     */
    private boolean mThreadSync = true;
    //获取网络是否正常标识位
    private boolean mNetWorkIsOk = true;

    @Override
    public void run() {
        while (mThreadSync) {
            // When offline, a pass waits five seconds and sends nothing; the next pass checks the
            // network again.
            if(!NetworkRequest.isNetworkConnected()){//网络不正常
                try {
                    mNetWorkIsOk = false;
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                mNetWorkIsOk = true;
            }

            if(mNetWorkIsOk){
                FileConfigReq fileConfigReq = new FileConfigReq();
                fileConfigReq.fileConfigBeans = new ArrayList<FileConfigBean>();
                RealmDBHandle iDbHandle = new RealmDBHandle();
                ArrayList<FileConfigBean> fileConfigBeans = (ArrayList<FileConfigBean>) iDbHandle.queryData(FileConfigBean.class, false, "");
                ArrayList<FileConfigBean> newConfigBeans = new ArrayList<FileConfigBean>();
                // With no stored rows the request is still sent, with an empty list.
                if (fileConfigBeans != null && !fileConfigBeans.isEmpty()) {
                    for (int i = 0; i < fileConfigBeans.size(); i++) {
                        FileConfigBean fileConfigBean = fileConfigBeans.get(i);
                        File file = new File(fileConfigBean.getLocalAddress());

                        // Each copy carries index, name, net address, storage type name, type and
                        // update date, but leaves the local address unset.
                        FileConfigBean newFileConfigBean = new FileConfigBean();
                        newFileConfigBean.setFileIndex(fileConfigBean.getFileIndex());
                        newFileConfigBean.setFileName(fileConfigBean.getFileName());
                        newFileConfigBean.setNetAddress(fileConfigBean.getNetAddress());
                        newFileConfigBean.setStorageTypeName(fileConfigBean.getStorageTypeName());
                        newFileConfigBean.setStorageType(fileConfigBean.getStorageType());
                        newFileConfigBean.setUpdateDate(fileConfigBean.getUpdateDate());

                        newConfigBeans.add(newFileConfigBean);
                    }
                    fileConfigReq.fileConfigBeans.addAll(newConfigBeans);
                }
                iDbHandle.closeDb();
                NetWorkUtils.startSynch(ApplicationFormPath.FILE_CONFIG_URL, "getFileConfigTables", fileConfigReq, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        try {
                            // Sleeps ten seconds in the callback and keeps the flag set, so the
                            // loop sends another request.
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mThreadSync = true;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The flag is cleared even for an empty result, so the loop ends after
                        // this pass. A non-empty body must be a JSON object whose
                        // "fileConfigBeans" key holds an array of beans.
                        mThreadSync = false;
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject object = JSON.parseObject(result);
                            ArrayList<FileConfigBean> fileConfigBeans = (ArrayList<FileConfigBean>) JSON.parseArray(object.getString("fileConfigBeans"), FileConfigBean.class);
                            FileHandleManage.getInstance().handleFile(fileConfigBeans);
                        }
                    }

                });
            }
        }
    }
}

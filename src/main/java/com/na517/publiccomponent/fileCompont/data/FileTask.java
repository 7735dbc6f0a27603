/*
 * Downloads one configured file into the "cacheFile" folder under the app's external downloads
 * directory, then hands the bean to a storage handler chosen by storage type. run first rejects
 * names that would resolve outside that folder. It then records the local path on the bean and
 * starts the download with an internal listener. That listener saves the file, then forwards
 * success, progress and failure to the optional caller listener.
 */
package com.na517.publiccomponent.fileCompont.data;

import android.os.Environment;

import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.action.IHandleFile;
import com.na517.publiccomponent.fileCompont.action.impl.HandleFileForDatabase;
import com.na517.publiccomponent.fileCompont.action.impl.HandleFileForText;
import com.tools.common.BaseApplication;
import com.tools.common.interfaceUtil.OnDownloadListener;
import com.tools.common.util.FileUploadAndDownLoadUtils;

import java.io.File;
import java.io.IOException;

/**
 * 文件下载线程，用来管理文件下载逻辑，传递进来的文件下载信息不能为null
 */
public class FileTask implements Runnable{

    //文件存储的本地地址
    private String mStorageAddress = null;
    //文件信息
    private FileConfigBean mFileConfigBean;
    //回调接口
    private OnDownloadListener mDownLoadListener;

    public FileTask(FileConfigBean fileConfigBean){
        // The folder path ends with a slash, so run appends the file name directly.
        mStorageAddress = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS )+ "/cacheFile/";
        mFileConfigBean = fileConfigBean;
    }

    public FileTask(FileConfigBean fileConfigBean,OnDownloadListener downloadListener){
        mStorageAddress = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS )+ "/cacheFile/";
        mFileConfigBean = fileConfigBean;
        mDownLoadListener = downloadListener;
    }

    /**
     * Returns true for null or empty names; otherwise compares canonical paths. For example,
     * "a.json" under the base passes, while "../a.json" resolves to the parent and fails. The
     * trailing separator also rejects a sibling folder whose name merely starts with the base
     * name, and I/O errors count as outside.
     */
    private boolean isInsideStorage(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return true;
        }
        try {
            String base = new File(mStorageAddress).getCanonicalPath();
            String target = new File(mStorageAddress, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void run() {
        if (!isInsideStorage(mFileConfigBean.getFileName())) {
            if (null != mDownLoadListener) {
                mDownLoadListener.onDownloadFailed("invalid file name");
            }
            return;
        }
        // Set before downloading so the handlers can read the path when onDownloadSuccess runs; it
        // joins the same folder and name that are passed to downloadFile.
        mFileConfigBean.setLocalAddress(mStorageAddress + mFileConfigBean.getFileName());
        OnDownloadListener downloadListener = new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {//文件下载成功进行文件逻辑处理
                IHandleFile handleFile;
                //存储类型为2时解析入库
                if(mFileConfigBean.getStorageType() == 2){
                    handleFile = new HandleFileForDatabase();
                }else{
                    handleFile = new HandleFileForText();
                }

                handleFile.saveFile(mFileConfigBean);

                if(null != mDownLoadListener){
                    mDownLoadListener.onDownloadSuccess(file);
                }
            }

            @Override
            public void onDownloading(float progress) {

                if(null != mDownLoadListener){
                    mDownLoadListener.onDownloading(progress);
                }
            }

            @Override
            public void onDownloadFailed(String error) {

                if(null != mDownLoadListener){
                    mDownLoadListener.onDownloadFailed(error);
                }
            }
        };

        FileUploadAndDownLoadUtils.getInstance().downloadFile(mFileConfigBean.getNetAddress(),
                mStorageAddress,mFileConfigBean.getFileName(),downloadListener);
    }
}

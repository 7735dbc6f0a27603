package com.tools.common.interfaceUtil;

import java.io.File;

/**
 * 文件下载回调
 */
public interface OnDownloadListener {
    /**
     * 下载完成
     */
    void onDownloadSuccess(File file);

    /**
     * 下载进度
     */
    void onDownloading(float progress);

    /**
     * 下载失败
     */
    void onDownloadFailed(String error);
}

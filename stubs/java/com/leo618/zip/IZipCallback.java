// Stand-in for the zip helper library's com.leo618.zip.IZipCallback (not served by a registry).
package com.leo618.zip;

/**
 * 解压进度回调
 */
public interface IZipCallback {

    void onStart();

    /**
     * @param percentDone 已解压的百分比 0-100
     */
    void onProgress(int percentDone);

    /**
     * @param success 是否成功
     * @param info    结果说明，失败时为原因
     */
    void onFinish(boolean success, String info);
}

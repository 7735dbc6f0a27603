/*
 * Tracks an upload's id, a string, an uploading flag and a smoothed progress percentage.
 * setDonePercent records real progress, and getDonePercent moves the shown value toward it step by
 * step. Call start first to reset the shown value and the step timer.
 */
package com.lanvedor.model;

/**
 * 上传进度
 */
public class UploadEntity {
    private long uid;
    private int donePercent, prePercent;
    private long startTime, preTime;
    private String ustr = "";

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUstr(String ustr) {
        this.ustr = ustr;
    }

    public String getUstr() {
        return ustr;
    }

    public int getDonePercent() {
        long curTime = System.currentTimeMillis();
        // 每隔至少PER_PERCENT_ADDED_MIN_TIME毫秒，显示进度向实际进度靠近差值的1/5再加1
        if (curTime - preTime >= PER_PERCENT_ADDED_MIN_TIME
                && (donePercent > prePercent && donePercent != 100)) {
            preTime = curTime;
            // Steps at most once per 50 ms, by a fifth of the gap plus one, using integer
            // division: shown 20 and real 70 give 20 + 10 + 1 = 31. The shown value never passes
            // the real one, and a real value of 100 is shown at once.
            return prePercent += (donePercent - prePercent) / 5 + 1;
        } else if (donePercent >= 100) {
            return 100;
        } else {
            return prePercent;
        }
    }

    public void setDonePercent(int donePercent) {
        this.donePercent = donePercent;
    }

    public static final long PER_PERCENT_ADDED_MIN_TIME = 50;

    public void start() {
        startTime = preTime = System.currentTimeMillis();
        prePercent = 0;
    }

    private boolean isUploading = false;

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }
}

// Stand-in for the ZXing scanner screen's com.google.zxing.activity.CaptureActivity (a camera
// screen from a ZXing sample app served by no registry). There is no camera preview or decoder here:
// the screen only says so, and the callback never receives a result.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.callback.ScanCallBack;

public class CaptureActivity extends Activity {

    private static ScanCallBack sScanCallBack;

    /** 扫码结果的接收者，扫到二维码时调用 */
    public static void setScanCallBack(ScanCallBack scanCallBack) {
        sScanCallBack = scanCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("当前设备无法扫码");
        setContentView(textView);
    }
}

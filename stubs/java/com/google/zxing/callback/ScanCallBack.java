// Stand-in for the ZXing scanner screen's com.google.zxing.callback.ScanCallBack (a copy of a ZXing
// sample app served by no registry): receives the text of a scanned code.
package com.google.zxing.callback;

public interface ScanCallBack {

    void setScanResult(String result);
}

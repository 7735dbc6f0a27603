// Stand-in for the JPush SDK's cn.jpush.android.service.JCommonService (not served on Maven
// Central): the SDK's long-running service. With no push service it does nothing and cannot be
// bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

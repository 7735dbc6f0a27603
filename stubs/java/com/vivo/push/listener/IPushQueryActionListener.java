// Stand-in for the vivo push SDK's com.vivo.push.listener.IPushQueryActionListener (not served on
// Maven Central): the result of a query such as the reg id.
package com.vivo.push.listener;

public interface IPushQueryActionListener {

    void onSuccess(String result);

    void onFail(Integer errorCode);
}

// Stand-in for the vivo push SDK's com.vivo.push.ups.UPSRegisterCallback (not served on Maven
// Central).
package com.vivo.push.ups;

public interface UPSRegisterCallback {

    void onResult(TokenResult result);
}

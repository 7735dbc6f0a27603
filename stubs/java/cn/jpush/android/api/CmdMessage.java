// Stand-in for the JPush SDK's cn.jpush.android.api.CmdMessage (not served on Maven Central): the
// result of an SDK command.
package cn.jpush.android.api;

public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}

// Stand-in for the Bonree APM agent (com.bonree.agent.android.Bonree), which is not served by a public
// registry. Starting the agent only logs that it started.
package com.bonree.agent.android;

import android.content.Context;
import android.util.Log;

public class Bonree {

    private Bonree() {
    }

    /**
     * The token is ignored in this stub; the real agent uses it to identify the app.
     */
    public static Bonree withApplicationToken(String appToken) {
        return new Bonree();
    }

    public void start(Context context) {
        Log.i("Bonree", "agent started for " + context.getPackageName());
    }
}

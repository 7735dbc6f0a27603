// Stand-in for the Bonree APM agent's Statistics (com.bonree.agent.android.harvest), which is not served
// by a public registry. The member id that the agent would attach to its reports goes to the log.
package com.bonree.agent.android.harvest;

import android.util.Log;

public class Statistics {

    public static void onMemberId(String memberId) {
        Log.d("Bonree", "member " + memberId);
    }
}

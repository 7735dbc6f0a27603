/*
 * Sends the calendar events supplied by the IBuinessAddSchedule callback to the schedule API and,
 * on success, stores the last sent event's ID. addSchedule sends nothing when the request has no
 * schedule infos. The loading and error callbacks are empty, so a failed request leaves the stored
 * ID unchanged and the same events qualify again next time.
 */
package com.lanvedor.business.reschedule;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.utils.SPUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;

public class AddSchedulePresent {

    private Context mContext;

    private IBuinessAddSchedule mIBuiness;

    public AddSchedulePresent(Context context, IBuinessAddSchedule iBuinessAddSchedule) {
        mContext = context;
        this.mIBuiness = iBuinessAddSchedule;

    }

    public void addSchedule() {
        AddScheduleResquestParam param = mIBuiness.getAddScheduleRequestParam();
        if (param.scheduleinfos != null && param.scheduleinfos.size() != 0) {
            NetWorkUtils.start(mContext, "https://schedule-api.example/schedule/api", "addScheduleInfos", param, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String response) {
                    JSONObject responseJson = JSON.parseObject(response);
                    String resultString = responseJson.getString("result");
                    // Success requires the result field to be the exact string "true"; a missing
                    // field reads as null and is ignored.
                    if (resultString != null && resultString.equals("true")) {
                        mIBuiness.addScheduleNotifyResult();
                        SPUtils spUtils = new SPUtils(mContext);
                        // The list is fetched again through the callback rather than taken from
                        // the param that was sent.
                        ArrayList<InScheduleInfoVo> infolist = mIBuiness.getAddScheduleRequestParam().scheduleinfos;
                        // This key is the same string as RESCHEDULE_LAST_ID, which checkEventId
                        // reads, so later queries only return events whose _ID is greater than
                        // this one.
                        spUtils.setValue("reschedule_last_id", infolist.get(infolist.size() - 1).schedulebaseinfo.eventid);
                    }

                }

                @Override
                public void onError(ErrorInfo error) {

                }
            });
        }

    }
}

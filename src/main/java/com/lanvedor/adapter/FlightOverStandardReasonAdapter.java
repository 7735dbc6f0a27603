/*
 * Builds a fresh SingleChoiceView for each over-standard reason, titled with ReasonContent. The
 * row whose content equals the reason passed to the constructor is switched on by default. If that
 * reason is "其他" (Other), the DefaultChceked callback fires so the caller can show its extra
 * input. Because this runs in getView, the callback can fire again each time that row is bound.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.business.response.model.StandardOverReason;
import com.lanvedor.widget.SingleChoiceView;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class FlightOverStandardReasonAdapter extends ArrayListAdapter<StandardOverReason> {

    private String mReason;
    private DefaultChceked mDefualtChcek;

    public interface DefaultChceked {
        public void show();
    }

    public FlightOverStandardReasonAdapter(Context context, String reason, DefaultChceked defualtChcek) {
        super(context);
        mReason = reason;
        mDefualtChcek = defualtChcek;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleChoiceView singleChoiceView = new SingleChoiceView(mContext);
        String mReasonContent = getItem(position).ReasonContent;
        singleChoiceView.setTitle(getItem(position).ReasonContent);
        // A null or empty preset reason leaves every row switched off.
        if (!StringUtils.isEmpty(mReason)) {
            if (mReason.equals(mReasonContent)) {
                singleChoiceView.defaultSwitch();
                if (mReason.equals("其他")) {
                    mDefualtChcek.show();
                }
            }
        }

        return singleChoiceView;
    }

}

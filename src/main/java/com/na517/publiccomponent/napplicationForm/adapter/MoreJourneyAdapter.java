/*
 * Binds each MoreJourneyModel to a journey row. The title, route name and time are shown as text,
 * and a trip-type label is chosen from journeyType and, for -1, from the cached business type.
 */
package com.na517.publiccomponent.napplicationForm.adapter;

import com.na517.R;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.model.MoreJourneyModel;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.LogUtils;

import java.util.List;

public class MoreJourneyAdapter extends BaseQuickAdapter<MoreJourneyModel, BaseViewHolder> {
    public MoreJourneyAdapter(List<MoreJourneyModel> data){
        super(R.layout.item_dialog_application_journey,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreJourneyModel item) {
        // A null item leaves the recycled row showing whatever it held before.
        if(item == null) return;
        try {
            helper.setText(R.id.tv_journey, item.journeyTitle);
            helper.setText(R.id.tv_address_form_to, item.journeyName);
            helper.setText(R.id.tv_journey_time, item.journeyTime);
            int journeyType = item.journeyType;
            // Made visible first because a recycled row may have been hidden by the flight case
            // below.
            helper.setVisible(R.id.text_journey_type, true);
            switch (journeyType) {
                // Types 1 and 2 both show the round-trip label. Type 0 and any unlisted value show
                // one-way.
                case 1:
                case 2:
                    helper.setText(R.id.text_journey_type,"往返");
                    break;
                case 0:
                    helper.setText(R.id.text_journey_type,"单程");
                    break;
                case -1:
                    // Type -1 hides the label for flights and shows one-way for other business
                    // types.
                    if(ApplicationCache.getInstance().getBizType() == BizType.FLIGHT){
                        helper.setVisible(R.id.text_journey_type, false);
                        return;
                    }
                    helper.setText(R.id.text_journey_type,"单程");
                    break;
                default:
                    helper.setText(R.id.text_journey_type,"单程");
                    break;
            }
        }catch (Exception ex){
            // Any binding error is only logged at debug level, which can leave the row partly
            // filled.
            LogUtils.d(ex.toString());
        }
    }
}

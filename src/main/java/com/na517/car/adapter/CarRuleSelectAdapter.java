/*
 * Binds the rows of a car-rule list. Rows of type 666 show only a section header with typename.
 * Every other row shows typename plus a content string: message with "<br />" turned into
 * newlines, followed by a comma and controltypename when that differs from the message. Rows whose
 * name contains "时间", "金额" or "地址" are measured, and if the text needs more than two lines at the
 * available width, a toggle switches between two copies of the content.
 */
package com.na517.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.model.StandardConditionVo;
import com.na517.car.utils.TextViewLinesUtil;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;

import java.util.List;

public class CarRuleSelectAdapter extends BaseRecyclerViewAdapter<StandardConditionVo>{

    public CarRuleSelectAdapter(Context context, List<StandardConditionVo> list) {
        super(context, list, R.layout.item_car_rule_limit);
    }

    @Override
    public void getView(BaseRecyclerViewHolder holder, StandardConditionVo bean, int position) {
        // Header rows hide all four limit views so a recycled detail row does not leak its content
        // into a header.
        if(bean.type == 666){
            holder
                    .setVisibility(R.id.item_car_standar_titlell,View.VISIBLE)
                    .setVisibility(R.id.tv_limit_name,View.GONE)
                    .setVisibility(R.id.tv_limit_content_copy,View.GONE)
                    .setVisibility(R.id.tv_limit_moretext,View.GONE)
                    .setVisibility(R.id.tv_limit_content,View.GONE);
            holder.setText(R.id.item_car_standard_name,bean.typename);

        }else{
            holder
                    .setVisibility(R.id.item_car_standar_titlell,View.GONE)
                    .setVisibility(R.id.tv_limit_name,View.VISIBLE)
                    .setVisibility(R.id.tv_limit_content,View.VISIBLE);

            String spancontent;
            StringBuilder spancontent1 = new StringBuilder();
            // message must be non-null, since replace is called on it and contains is called on it
            // below.
            spancontent1.append(bean.message.replace("<br />","\n"));
            if(StringUtils.isNotEmpty(bean.controltypename)){
                // controltypename is appended only when it is non-empty and not equal to the
                // message. For example, message "09:00-18:00" with controltypename "工作日" gives
                // "09:00-18:00,工作日".
                if(!bean.controltypename.equals(bean.message)){
                    spancontent1.append(",").append(bean.controltypename);
                }
            }
            spancontent = spancontent1.toString();
            String typename = bean.typename;
            if(!bean.message.contains("\n") && bean.type == 70){
                typename = ""+bean.typename;
            }
            holder.setText(R.id.tv_limit_name,typename);

            if(typename.contains("时间") ||typename.contains("金额") ||typename.contains("地址")){
                TextView tv_limit_content = (TextView)holder.getView(R.id.tv_limit_content);
                // The text is set before measuring so the line count below is computed for this
                // row's content.
                tv_limit_content.setText(spancontent);

                // textview 可用的宽度
                int j = PixelUtil.getWindowWidth((Activity) mContext)- PixelUtil.dp2px(mContext, 110);
                // 文本在该宽度下占用的行数
                int textViewLines = TextViewLinesUtil.getTextViewLines(tv_limit_content, j);

                // Over two lines, the row starts with the copy view shown, the plain content
                // hidden, and the toggle reading "查看更多".
                if(textViewLines > 2){
                    holder
                            .setText(R.id.tv_limit_moretext,"查看更多")
                            .setVisibility(R.id.tv_limit_moretext,View.VISIBLE)
                            .setText(R.id.tv_limit_content_copy,spancontent)
                            .setVisibility(R.id.tv_limit_content_copy,View.VISIBLE)
                            .setVisibility(R.id.tv_limit_content,View.GONE);
                }else{
                    holder
                            .setVisibility(R.id.tv_limit_content_copy,View.GONE)
                            .setVisibility(R.id.tv_limit_moretext,View.GONE)
                            .setVisibility(R.id.tv_limit_content,View.VISIBLE);
                }


                // The listener is installed on every bind and reads the current visibility of the
                // copy view, so the expanded state lives in the views and not in the bean. A
                // rebind resets it to the initial state set above.
                holder.setOnClickListener(R.id.tv_limit_moretext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(holder.getView(R.id.tv_limit_content_copy).getVisibility() == View.VISIBLE){
                            holder.setText(R.id.tv_limit_moretext,"收起更多")
                                    .setVisibility(R.id.tv_limit_content,View.VISIBLE)
                                    .setVisibility(R.id.tv_limit_content_copy,View.GONE);
                        }else{
                            holder.setText(R.id.tv_limit_moretext,"查看更多")
                                    .setVisibility(R.id.tv_limit_content,View.GONE)
                                    .setVisibility(R.id.tv_limit_content_copy,View.VISIBLE);
                        }

                        // Reports the click to the Sensors Data auto-track helper after the views
                        // have been toggled.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }else{
                // Rows outside the three measured name types always show the full content, with
                // the toggle, the copy and the expand view hidden.
                holder
                        .setVisibility(R.id.tv_limit_content_expand,View.GONE)
                        .setVisibility(R.id.tv_limit_content_copy,View.GONE)
                        .setVisibility(R.id.tv_limit_moretext,View.GONE)
                        .setVisibility(R.id.tv_limit_content,View.VISIBLE);

                holder.setText(R.id.tv_limit_content, spancontent);
            }
        }
    }
}

/*
 * Renders FuntionBean entries as home-screen function tiles, using two item layouts registered for
 * view types 0 and 1. Each bound tile is tagged with its name and recorded in the shared
 * name-to-view map, and its touch and click events are routed to the HomeFragment. Hidden items
 * are collapsed to GONE. Visible items get an icon chosen by comparing the name with string
 * resources, and the shenpi tile shows a count badge that setUnReadMsgCount updates.
 */
package com.lanvedor.adapter.homefunctions;

import android.view.View;
import android.widget.TextView;

import com.lanvedor.business.permission.FuntionBean;
import com.lanvedor.fragment.HomeFragment;
import com.na517.lanvedor.R;
import com.tools.common.adapter.base.BaseMultiItemQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import support.widget.custom.SVGImageView;

/**
 * 其他功能adapter
*/
public class OtherFuntionMultiAdapter extends BaseMultiItemQuickAdapter<FuntionBean, BaseViewHolder> {

	private HashMap<String,View> functionMap;
	private HomeFragment mHomeFragment;
    /**
     * Type 0 uses layout_item_assist_service2 and type 1 uses layout_item_assist_service. The map
     * may be null, in which case tile views are not recorded.
     */
    public OtherFuntionMultiAdapter(List<FuntionBean> data,HashMap<String,View> map,HomeFragment homeFragment) {
        super(data);
        addItemType(0, R.layout.layout_item_assist_service2);
		addItemType(1, R.layout.layout_item_assist_service);
		functionMap=map;
		mHomeFragment= homeFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, FuntionBean item) {
		if (item== null)
			return;
		String name= item.name;
		boolean isShow = item.isShow;

		// The name serves as both the view tag and the map key, so if two items share a name, the
		// map keeps only the view bound last.
		helper.itemView.setTag(name);
		if (functionMap!=null)
			functionMap.put(name,helper.itemView);
		helper.itemView.setOnTouchListener(mHomeFragment);
		helper.itemView.setOnClickListener(mHomeFragment);

		SVGImageView svg_logo = helper.itemView.findViewById(R.id.iv_service);
		// A hidden item returns before its badge, icon and title are set.
		if(isShow){
			helper.itemView.setVisibility(View.VISIBLE);
		}else{
			helper.itemView.setVisibility(View.GONE);
			return;
		}

		if(name.equals(mContext.getResources().getString(R.string.shenpi))){
			TextView tv_circle = (TextView) helper.itemView.findViewById(R.id.tv_my_approval_circle);
			// A count of 0 hides the badge, a count above 99 shows "99+" (for example, 150 gives
			// "99+"), and any other value is shown as it is. Hidden items have already returned,
			// so both inner isShow checks hold here.
			if(item.count ==0){
				tv_circle.setVisibility(View.GONE);
			}else if(item.count >99){
				if(item .isShow) {
					tv_circle.setVisibility(View.VISIBLE);
					tv_circle.setText("99+");
				}
			}else{
				if(item .isShow) {
					tv_circle.setVisibility(View.VISIBLE);
					tv_circle.setText(String.valueOf(item.count));
				}
			}
			svg_logo.setSvgRes(R.drawable.svg_icon_aproval_tag);
		}else if(name.equals(mContext.getResources().getString(R.string.chailvbiaozhun))){
			svg_logo.setSvgRes(R.drawable.svg_icon_standard_tag);
		}else if(name.equals(mContext.getResources().getString(R.string.chailvbaogao))){
			svg_logo.setImageResource(R.drawable.icon_cl_report_tag);
		}

		TextView tv_title = helper.itemView.findViewById(R.id.tv_service_title);
		tv_title.setText(name);

    }

    /**
     * Writes the count onto the given item and redraws the whole list, so convert recomputes the
     * badge. The change only shows if the item is one held in the adapter's data.
     */
    public void setUnReadMsgCount(int count, FuntionBean item){
		item.count=count;
		notifyDataSetChanged();
	}


}

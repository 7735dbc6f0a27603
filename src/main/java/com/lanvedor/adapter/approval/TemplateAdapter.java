/*
 * Shows approval templates in a three-column grid. getCount pads the item count up to the next
 * multiple of three so that the last grid row is full. getItem returns null for the padded
 * positions, and getView draws those as empty cells. Named templates get a top icon chosen by
 * comparing the name with string resources, and setData swaps the list and redraws.
 */
package com.lanvedor.adapter.approval;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvedor.business.approval.model.TemplateInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;

import java.util.List;

/**
 * 审批模板网格适配器，数量补齐为3的倍数
 */
public class TemplateAdapter extends BaseAdapter {

    class ViewHolder {
        TextView mTvItem;
    }

    private Context mContext;
    private List<TemplateInfo> mdata = null;

    public TemplateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives remainder 0 and therefore a count of 0. Otherwise, 4 items give 4 % 3
        // = 1 and a count of 4 + 2 = 6. 5 items give remainder 2 and a count of 6, and 6 items
        // stay at 6.
        int remainder = DisplayUtil.isNull(mdata) ?0:mdata.size() % 3;
        switch (remainder) {
            case 0://3的倍数
                return DisplayUtil.isNull(mdata) ?0:mdata.size();
            case 1://余1
                return DisplayUtil.isNull(mdata) ?0:mdata.size()+2;
            case 2://余2
                return DisplayUtil.isNull(mdata) ?0:mdata.size()+1;
            default:
                return 0;
        }
    }

    @Override
    public TemplateInfo getItem(int i) {
        // Positions past the real data (the padding cells) throw from get and end up here as null.
        // Any position does the same when the list is null.
        try{
            return mdata.get(i);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_templlate,null);
            // Each cell's height is set once, on creation, to DisplayUtil.WIDTH_PI divided by
            // three minus DisplayUtil.DENSITY. Recycled cells keep that height.
            AbsListView.LayoutParams param_rl = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, (DisplayUtil.WIDTH_PI/3-(int)DisplayUtil.DENSITY));
            convertView.setLayoutParams(param_rl);
            holder.mTvItem = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Padding cells clear both text and icon, since a recycled view may have shown a template.
        if(getItem(i)==null){
            holder.mTvItem.setText("");
            holder.mTvItem.setCompoundDrawables(null, null, null, null);
        }else {
            String name = getItem(i).TemplateInfoName;
            holder.mTvItem.setText(name);
            Bitmap bitmap = null;
            // Names are matched exactly against the string resources. A name that matches none of
            // them falls through to the final else and gets the goods icon.
            if (mContext.getString(R.string.app_bt).equals(name)) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.approval_tem_bt);
            } else if (mContext.getString(R.string.app_leave).equals(name)) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.approval_tem_leave);
            } else if (mContext.getString(R.string.app_monney).equals(name)) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.approval_tem_leave);
            } else if (mContext.getString(R.string.app_goods).equals(name)) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.approval_tem_goods);
            }  else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.approval_tem_goods);
            }
            Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
            //注意 这一步必须要做否则不会显示。
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvItem.setCompoundDrawables(null, drawable, null, null);
        }
        return convertView;
    }
    public void setData(List<TemplateInfo> data){
        mdata = data;
        this.notifyDataSetChanged();
    }
}

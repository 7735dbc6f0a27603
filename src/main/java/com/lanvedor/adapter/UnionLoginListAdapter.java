/*
 * Lists third-party login accounts with their bind state, reusing rows through a ViewHolder stored
 * in the view tag. getView maps each item's numeric thirdType to a display name and a left icon.
 * The type-11 row shows a red dot when a flag is stored in preferences. The bind label's text and
 * color depend on whether the account is bound, and the divider under the last row is hidden.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.lanvedor.config.Constants;
import com.lanvedor.utils.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import support.Na517SkinManager;

/**
 * 第三方绑定登录列表
 *
 */
public class UnionLoginListAdapter extends ArrayListAdapter<UnionLoginBindInfo>{

    public UnionLoginListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_union_login, null);
            viewHolder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.mTvBinding = (TextView)  view.findViewById(R.id.tv_binding);
            viewHolder.mViewLine = view.findViewById(R.id.view_line);
            viewHolder.img_dot = (ImageView) view.findViewById(R.id.item_bindlogin_reddot);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Only the last row drops its divider. Every other row resets the divider to visible,
        // since a recycled view may come from the last position.
        if(position == mList.size() - 1){
            viewHolder.mViewLine.setVisibility(View.GONE);
        }else {
            viewHolder.mViewLine.setVisibility(View.VISIBLE);
        }
        // Reset on every bind so that a recycled row which showed the dot does not keep it. Only
        // case 11 turns the dot back on.
        viewHolder.img_dot.setVisibility(View.GONE);
        UnionLoginBindInfo unionLoginBindInfo = mList.get(position);
        // Types 1 to 5, 7 and 11 are handled. Any other value matches no case, so the name text
        // and icon are not set on this call and the view keeps whatever it held.
        switch (unionLoginBindInfo.thirdType){
            case 1:
                viewHolder.mTvName.setText("QQ");
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qq, 0, 0, 0);
                break;
            case 2:
                viewHolder.mTvName.setText(mContext.getResources().getString(R.string.weibo));
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.weibo, 0, 0, 0);
                break;
            case 3:
                viewHolder.mTvName.setText(mContext.getResources().getString(R.string.wechat));
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wechat, 0, 0, 0);
                break;
            case 4:
                viewHolder.mTvName.setText(mContext.getResources().getString(R.string.dingding));
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dingding, 0, 0, 0);
                break;
            case 5:
                viewHolder.mTvName.setText(mContext.getResources().getString(R.string.alipay));
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhifubao_list, 0, 0, 0);
                break;
            case 7:
                viewHolder.mTvName.setText(mContext.getResources().getString(R.string.huawei));
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huawei, 0, 0, 0);
                break;
            // The preference is read on every bind of this row. Any non-empty stored value under
            // Constants.IS_SHOW_RED_DOT shows the dot. A missing value falls back to the given
            // default and leaves the dot hidden.
            case 11:
                // 有红点标记时在飞书一项上显示红点
                if (StringUtils.isNotEmpty(new SPUtils(mContext).getValue(Constants.IS_SHOW_RED_DOT, ""))) {
                    viewHolder.img_dot.setVisibility(View.VISIBLE);
                }
                viewHolder.mTvName.setText(mContext.getResources().getString(R.string.feishu));
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feishu, 0, 0, 0);
                break;
        }
        // Bound accounts show the binded text in a fixed color literal. Unbound accounts show the
        // nowbind text in the skin's link color, looked up through the label's own context.
        viewHolder.mTvBinding.setText(unionLoginBindInfo.isBind ? mContext.getResources().getString(R.string.binded) : mContext.getResources().getString(R.string.nowbind));
        viewHolder.mTvBinding.setTextColor(unionLoginBindInfo.isBind ? Color.parseColor("#949494") : Na517SkinManager.getColorArgbByContext(viewHolder.mTvBinding.getContext(),R.color.link_the_font));
        return view;
    }

    static class ViewHolder {

        TextView mTvName;
        TextView mTvBinding;
        View mViewLine;
        ImageView img_dot;
    }
}

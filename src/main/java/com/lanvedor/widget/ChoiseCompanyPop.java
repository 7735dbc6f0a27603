/*
 * Shows a drop-down list of the enterprises in the signed-in user's info and switches the app's
 * current account to the enterprise that is tapped. getInstance reuses or rebuilds a shared popup,
 * sets the listener and shows the popup under an anchor view. reFresh reads the account info and
 * fills the list, and getInstance does not call it. A tap copies the chosen enterprise's staff,
 * company, department and TMC fields into the account info. It then stores that info back in the
 * application, notifies the listener and dismisses the popup.
 */
package com.lanvedor.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.lanvedor.Na517Application;
import com.lanvedor.adapter.CommonAdapter;
import com.lanvedor.adapter.ResponListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.util.List;

import support.Na517SkinManager;

public class ChoiseCompanyPop extends PopupWindow {

    private AccountInfo mAccountInfo;
    private UserInfoTo mUserInfoTo;
    /**
     * One static popup is shared. It is rebuilt when getInstance gets a different activity;
     * otherwise later calls replace only the listener.
     */
    private static ChoiseCompanyPop mPop;
    private FragmentActivity mContext;
    private ListView mListView;
    private CommonAdapter<EntAndTmcShortInfo> mAdapter;

    /**
     * A background drawable together with outside-touchable and focusable lets a tap outside the
     * popup dismiss it.
     */
    public ChoiseCompanyPop(FragmentActivity context) {
        super(context);
        this.mContext = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        // Inflated with no parent view, because the popup window itself holds the content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_choisecompany, null);
        this.setContentView(view);
        mListView = (ListView) view.findViewById(R.id.lv);
    }

    /**
     * The popup is shifted up by ten times the integer part of DisplayUtil.DENSITY: a density of
     * 2.75 is cast to 2 first, which gives -20 pixels.
     */
    public static ChoiseCompanyPop getInstance(FragmentActivity context, View v, ResponListener<EntAndTmcShortInfo> listener) {
        if (mPop == null || mPop.mContext != context) {
            mPop = new ChoiseCompanyPop(context);
        }
        mPop.setListener(listener);
        mPop.showAsDropDown(v, 0, -10 * (int) DisplayUtil.DENSITY);
        return mPop;
    }

    /**
     * Read when a row is tapped, so the listener from the latest getInstance call receives the
     * choice.
     */
    private ResponListener<EntAndTmcShortInfo> mListener;

    void setListener(ResponListener<EntAndTmcShortInfo> listener) {
        mListener = listener;
    }

    public void reFresh() {
        // The account info is read once here; a row tap later changes this same object and then
        // stores it back.
        mAccountInfo = Na517Application.getInstance().getAccountInfo();
        mUserInfoTo = mAccountInfo.getmInfoTo();
        mAdapter = new CommonAdapter<EntAndTmcShortInfo>(mContext, mUserInfoTo.getEntAndTmcShorInfo(), R.layout.content_choisecompany_pop_lv) {
            @Override
            public void convert(BaseViewHolder holder, int position, final EntAndTmcShortInfo item) {
                Button sb = (Button) holder.getView(R.id.company_name);
                // The row whose enterprise name equals the current company name gets the gray
                // background and the skin's link colour; every other row is white with black text.
                if (Na517Application.getInstance().getAccountInfo().getCompanyName().equals(item.getEntName())) {
                    sb.setBackgroundColor(mContext.getResources().getColor(com.na517.R.color.home_pop_gray));
                    sb.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.R.color.link_the_font));
                } else {
                    sb.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    sb.setTextColor(mContext.getResources().getColor(com.na517.R.color.text_black));
                }
                sb.setText(item.getEntName());
                sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, a tap leaves the account unchanged and only closes
                        // the popup.
                        if (mListener != null) {
                            mAccountInfo.setmStaffID(item.getStaffNO());
                            mAccountInfo.setmCompanyID(item.getEnterpriseNum());
                            List<DeptInfoTo> deptInfoList = item.getDeptInfoList();
                            // Department name, id and position are copied from the first
                            // department only when the list is non-empty; otherwise the old values
                            // stay, while the department list itself is still replaced, even by
                            // null.
                            if (deptInfoList != null && deptInfoList.size() > 0) {
                                mAccountInfo.setDepartmentID(deptInfoList.get(0).deptNO);
                                mAccountInfo.setDepartmentName(deptInfoList.get(0).deptName);
                                mAccountInfo.setPositionID(deptInfoList.get(0).positionNO);

                            }
                            mAccountInfo.setDeptList(deptInfoList);
                            mAccountInfo.setmTMCNo(item.gettMCNumber());
                            mAccountInfo.setStaffName(mUserInfoTo.getUserName());
                            mAccountInfo.setCompanyName(item.getEntName());
                            mAccountInfo.setTMCName(item.gettMCName());
                            mAccountInfo.setAdmin(item.isAdmin);
                            // The edited account is stored back before the listener runs, so the
                            // listener already sees the new company.
                            Na517Application.getInstance().setAccountInfo(mAccountInfo);
                            mListener.respon(item);
                        }
                        // Dismisses on every tap, then reports the click to the analytics
                        // auto-track helper.
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }
}

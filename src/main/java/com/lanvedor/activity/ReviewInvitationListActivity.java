/*
 * Shows the current company's invitations for review. onCreate builds a pull-to-refresh list with
 * a spacer header and an adapter, then loads once with a loading dialog. Pull-down reloads without
 * the dialog. Pending rows show agree and refuse buttons. These set state 1 or 2 on the item and
 * post it through examineInvitation. On success, the status name is set locally and the list
 * redraws, so the row switches to its completed label. Back and the left top bar button both
 * return a result with no data.
 */
package com.lanvedor.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请人首页
 */
public class ReviewInvitationListActivity extends BaseActivity {

    private DropDownListView mDownListView;
    /**
     * Holds the rows. A refresh replaces its whole list through notityAdapter, and a review only
     * redraws it.
     */
    private BaseListAdapter<InvitationInfoTo> mBaseListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_invitation_list);
        setTitle("新同事审核");

        mDownListView = (DropDownListView) $(R.id.ddl_content);
        mDownListView.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                queryInvitationApp(false);
            }

            @Override
            public void onMore() {
            }
        });
        // The footer is hidden because onMore does nothing; all data comes in a single query.
        mDownListView.setHideFooter();

        final ListView listView = mDownListView.getListView();

        listView.setDividerHeight(0);
        addHeaderForListView(listView);


        listView.setAdapter(mBaseListAdapter = new BaseListAdapter<InvitationInfoTo>(this, new ArrayList<InvitationInfoTo>(), R.layout.item_review_invitation_list) {
            @Override
            public void getView(BaseViewHolder holder, final InvitationInfoTo to, final int position) {

                // Hides the divider under the last row only.
                if (position == getCount() - 1) {
                    holder.getView(com.na517.car.R.id.v_line).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.car.R.id.v_line).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_title, to.getInviteeName());
                holder.setText(R.id.tv_phone, to.getInviteePhone());
                holder.setText(R.id.tv_source, to.getApplicationSourceName());
                holder.setText(R.id.tv_head_title, getName2Char(to.getInviteeName()));

                // The color is stored on the item the first time it is bound, so rebinding keeps
                // it. Position 8 gives 8 % 7 = 1, the second color.
                if (to.getHeadIcon() == null) {
                    to.setHeadIcon(getRandomColor(position));
                }
                holder.getView(R.id.tv_head_title).setBackgroundDrawable(getDrawable(to.getHeadIcon()));

                // Rows are chosen by status text. After a review sets "已通过" or "已拒绝", the row
                // shows that text on the completed label instead of the buttons.
                if ("待审核".equals(to.getInvitationStatesName())) {
                    holder.getView(R.id.btn_refuse).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_agree).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_completed).setVisibility(View.GONE);

                    // Listeners are reset on every bind because recycled row views may belong to a
                    // different item.
                    holder.getView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The state is set on the item first, so the request carries it and
                            // onSuccess can map it to a name.
                            to.setInvitationStates(2);
                            examineInvitation(to);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            to.setInvitationStates(1);
                            examineInvitation(to);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                    holder.getView(R.id.btn_agree).setVisibility(View.GONE);
                    holder.getView(R.id.btn_completed).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_completed, to.getInvitationStatesName());
                }


            }

            @Override
            public void getView(BaseViewHolder holder, InvitationInfoTo to) {

            }
        });

        queryInvitationApp(true);
    }


    /**
     * 在列表顶部加一段不可点击的空白
     *
     * @param listView
     */
    private void addHeaderForListView(final ListView listView) {

        View viewTop = new View(this);
        // DENSITY is cast to int before multiplying. A density of 2.75 therefore gives 9 × 2 = 18
        // px of height.
        viewTop.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 9 * (int) DisplayUtil.DENSITY));
        // Passing false makes the spacer unselectable.
        listView.addHeaderView(viewTop, null, false);
    }


    /**
     * bol only controls the loading dialog: true for the first load, false for pull-to-refresh.
     */
    private void queryInvitationApp(boolean bol) {

        if (bol) {
            showLoadingDialog();
        }

        JSONObject jsonObject = new JSONObject();
        // Filters invitations by the logged-in account's company id.
        jsonObject.put("enterpriseNumber", Na517Application.getInstance().getAccountInfo().getCompanyID());

        NetWorkUtils.startByGatewayNew(this, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/loginController/queryInvitationAppForCloud", jsonObject, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (bol) {
                    dismissLoadingDialog();
                }
                // The refresh spinner stops before parsing, so it stops even when the response is
                // null or empty.
                mDownListView.RefreshComplete();
                mDownListView.setHideFooter();

                // A null response or a missing "invitationInfoTos" key leaves the current list as
                // it is.
                if (response == null) return;
                String invitationInfoTos = JSON.parseObject(response).getString("invitationInfoTos");

                if (invitationInfoTos == null) return;

                List<InvitationInfoTo> invitations = JSON.parseArray(invitationInfoTos, InvitationInfoTo.class);

                mBaseListAdapter.notityAdapter(invitations);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (bol) {
                    dismissLoadingDialog();
                }
                ToastUtils.showMessage(errorInfo.getMessage());
            }

            @Override
            public void onLoading() {

            }
        }, true);
    }

    private void examineInvitation(final InvitationInfoTo to) {

        showLoadingDialog();

        // Posts the whole item, including the state just set by the button.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "examineInvitation", to, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();

                // Only states 1 and 2 get a name. Any other state leaves the status name
                // unchanged.
                if (to.getInvitationStates() == 1) {
                    to.setInvitationStatesName("已通过");
                }
                if (to.getInvitationStates() == 2) {
                    to.setInvitationStatesName("已拒绝");
                }

                mBaseListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());

            }

            @Override
            public void onLoading() {

            }
        });
    }


    /**
     * Draws a filled anti-aliased circle centered on the canvas, with a radius of half its height.
     * The color string must be one Color.parseColor accepts, such as the "#AARRGGBB" values from
     * getRandomColor.
     */
    private Drawable getDrawable(final String color) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor(color));
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getHeight() / 2, paint);//画圆圈
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
    }


    /**
     * Returns the last two characters for the avatar: "欧阳娜娜" gives "娜娜". Names of two characters
     * or fewer come back whole, and null gives "".
     */
    private String getName2Char(String name) {
        if (name == null) return "";

        int length = name.length();
        if (length <= 2) {
            return name;
        }

        return name.substring(length - 2, length);
    }


    /**
     * Cycles through seven fixed colors by position, so colors repeat every seven rows.
     */
    private String getRandomColor(int index) {

        List<String> list = new ArrayList<String>() {
            {
                add("#ff5ec9f8");
                add("#ff78c06e");
                add("#fff6bf25");
                add("#ff6bb5ce");
                add("#ff63cfce");
                add("#fff7ed8c");
                add("#fff65e5e");
            }
        };
        return list.get(index % list.size());
    }


    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen through IntentUtils.setResult with null data instead of the default
        // back behavior.
        IntentUtils.setResult(ReviewInvitationListActivity.this, null);
    }
}

/*
 * Shows the share channels of a ChannelResponse as a grid in a popup pinned to the bottom of the
 * screen, dimming the host activity while it is open. Each content-building constructor first
 * records the business type and order fields, then calls getContentView, which passes them to the
 * grid adapter. showWindows dims the window, plays the enter animation and shows the popup.
 * dismiss is overridden to play the exit animation and close 300 ms later through disMissParent.
 */
package com.tools.share.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tencent.tauth.IUiListener;
import com.tools.R;
import com.tools.common.model.BizType;
import com.tools.share.adapter.ShareBottomItemAdapter;
import com.tools.share.model.ChannelResponse;

import java.util.Collections;

public class ShareBottomPopWindow extends PopupWindow {

    /**
     * Root of the inflated layout. It is set only by getContentView and both animations run on it.
     */
    private View view;
    private Context context;
    /**
     * Anchor saved by showWindows for showAtLocation.
     */
    private View mAncor;
    private String orderDetail, orderId, refundOrderId, shareTemplateNo;
    private BizType bizType;
    public IUiListener iUiListener;

    public ShareBottomPopWindow(Context context, ChannelResponse channelResponse, String orderDetail, String shareTemplateNo) {
        super(context);
        this.context = context;
        this.orderDetail = orderDetail;
        this.shareTemplateNo = shareTemplateNo;
        // No order or refund id is set on this path, so the adapter receives null for both.
        this.bizType = BizType.UNKNOWN;
        setContentView(getContentView(channelResponse));


    }

    /**
     * 机票
     */
    public ShareBottomPopWindow(Context context, ChannelResponse channelResponse, String orderId, String orderDetail, String shareTemplateNo) {
        super(context);
        this.context = context;
        this.orderId = orderId;
        this.orderDetail = orderDetail;
        this.shareTemplateNo = shareTemplateNo;
        this.bizType = BizType.FLIGHT;
        setContentView(getContentView(channelResponse));

    }

    /**
     * 火车票
     */
    public ShareBottomPopWindow(Context context, ChannelResponse channelResponse, String orderId, String orderDetail, String refundOrderId, String shareTemplateNo) {
        super(context);
        this.bizType = BizType.TRAIN;
        this.context = context;
        this.orderId = orderId;
        this.orderDetail = orderDetail;
        this.refundOrderId = refundOrderId;
        this.shareTemplateNo = shareTemplateNo;
        setContentView(getContentView(channelResponse));

    }

    /**
     * These attribute constructors and the no-argument one never call getContentView, so view
     * stays null. showWindows and dismiss both animate view.
     */
    public ShareBottomPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareBottomPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShareBottomPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ShareBottomPopWindow() {
    }

    public void setIUListener(IUiListener iUListener) {
        this.iUiListener = iUListener;
    }

    /**
     * Sets popup behaviour (focusable, full width, content height, no background) and builds the
     * grid. It reads only the first dataInfo entry, so the response needs at least one. It sorts
     * that entry's sharingForms in place by natural order, which reorders the caller's list.
     */
    public View getContentView(ChannelResponse channelResponse) {
        setFocusable(true);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);

        view = LayoutInflater.from(context).inflate(R.layout.pop_share_bottom, null);
        GridView pop_share_bottom_recycler = view.findViewById(R.id.pop_share_bottom_recycler);
        ShareBottomItemAdapter adapter = new ShareBottomItemAdapter(context, bizType);
        Collections.sort(channelResponse.dataInfo.get(0).sharingForms);
        adapter.setList(channelResponse.dataInfo.get(0).sharingForms);
        // Which of these fields are null depends on the constructor that ran.
        adapter.setShareContent(orderId, orderDetail, refundOrderId, shareTemplateNo);
        pop_share_bottom_recycler.setAdapter(adapter);
        return view;
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, or returns the time alone when type is
        // null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public void showWindows(View ancor) {
        this.mAncor = ancor;
        startAnim();
    }

    /**
     * Every dismiss request, including those PopupWindow raises itself, goes through the exit
     * animation instead of closing at once.
     */
    @Override
    public void dismiss() {
        exitAnim();
    }

    /**
     * Restores full opacity and closes through PopupWindow.dismiss, skipping the animated
     * override.
     */
    public void disMissParent() {
        setBackgroundAlpha(1.0f);
        super.dismiss();
    }

    /**
     * 设置半透明背景
     *
     * @param alpha 设置的透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // Only an Activity context has a window to dim; with any other context the popup shows
        // without dimming.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    public void startAnim() {
        // An alpha of 0.6 dims the activity behind the popup until close sets it back to 1.0.
        setBackgroundAlpha(0.6f);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_share_enter);
        view.startAnimation(animation);
        showAtLocation(mAncor, Gravity.BOTTOM, 0, 0);
    }

    public void exitAnim() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_share_exit);
        view.startAnimation(animation);
        // Handler binds to the calling thread's Looper, so dismiss must run on a thread that has
        // one, normally the main thread. The 300 ms delay lets the exit animation play before the
        // window closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundAlpha(1.0f);
                disMissParent();
            }
        }, 300);
    }
}

/*
 * Bottom popup that lets the user pick a bank card or go to add a new one. The four-argument
 * constructor stores the cards, the current choice and bizType. It then builds the content, which
 * creates a PaySelectBankCardAdapter, fills it and marks the current card. When a row is tapped,
 * the popup stores that card, moves the mark to it and forwards the card to its own listener.
 * Showing slides the content up and dims the host window. dismiss is overridden to slide the
 * content down and removes the window only when that animation ends.
 */
package com.na517.cashier.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.cashier.androidmobelcashiersdk.AddBankCardActivity;
import com.na517.cashier.androidmobelcashiersdk.BankCardPayActivity;
import com.na517.cashier.bean.response.BankCardInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class PaySelectBankCardPopUpWindow extends PopupWindow {

    private View view;
    PaySelectBankCardAdapter adapter;
    private ObjectAnimator mContentHiddrenAnim;
    private ObjectAnimator mContentStartAnim;
    public static final int DURATION_START = 300;
    public static final int DURATION_END = 300;
    private View mAncor;
    private Context context;
    private BankCardInfo cardInfo;
    /**
     * Stays -1 when a constructor other than the list constructor is used.
     */
    private int bizType = -1;
    private List<BankCardInfo> list = new ArrayList<>();

    public PaySelectBankCardPopUpWindow() {
        super();
    }

    public PaySelectBankCardPopUpWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaySelectBankCardPopUpWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaySelectBankCardPopUpWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The fields must be set before setContentView runs, because building the content reads list,
     * cardInfo and bizType.
     */
    public PaySelectBankCardPopUpWindow(Context context, List<BankCardInfo> list, BankCardInfo cardInfo, int bizType) {

        super(context);
        this.context = context;
        this.list = list;
        this.cardInfo = cardInfo;
        this.bizType = bizType;
        setContentView(getContentView());
    }

    private OnItemClickListener clickListenerl;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListenerl = listener;
    }

    /**
     * This overrides PopupWindow's getter, so every call inflates a new view, replaces view and
     * resets the window settings; calling it only to read the content view rebuilds everything.
     */
    public View getContentView() {
        // 弹出窗体可获取焦点
        this.setFocusable(true);
        // 外部区域不可触摸
        this.setOutsideTouchable(false);
        // 弹出窗体的宽
        this.setWidth(DisplayUtil.WIDTH_PI);
        // 弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 不设置背景
        this.setBackgroundDrawable(null);

        view = LayoutInflater.from(context).inflate(R.layout.cashier_dialog_card_list_layout, null);

        initView(view);
        return view;
    }

    private void initView(View view) {

        view.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // For the car business type, the add-card screen is started for a result with request code
        // 3 on the host, so context must then be a BankCardPayActivity; other types start it
        // without waiting for a result.
        view.findViewById(R.id.ly_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, AddBankCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bizType", bizType);
                it.putExtras(bundle);
                if (bizType == BizType.CAR.getType()) {
                    ((BankCardPayActivity) context).startActivityForResult(it, 3);
                } else {
                    context.startActivity(it);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.cashierpaybalance_ll);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PaySelectBankCardAdapter(context);
        rv_list.setAdapter(adapter);

        adapter.setDataSet(list);
        // Needed because setDataSet does not notify the RecyclerView.
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new PaySelectBankCardAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BankCardInfo info, int position) {
                // Keeps the popup's current card in step with the adapter mark before the outer
                // listener sees it; the outer listener must be set before any row is tapped.
                cardInfo = info;
                adapter.setChoose(cardInfo);
                clickListenerl.OnItemClick(cardInfo);
            }
        });

        // Marks the card passed to the constructor before any row is bound.
        adapter.setChoose(cardInfo);
    }


    /**
     * 在下方显示pupupWindow
     *
     * @param parent
     */
    public void showWindows(View parent) {
        // The anchor must be stored first, because startAnim passes it to showAtLocation.
        mAncor = parent;
        startAnim();
    }

    @Override
    public void dismiss() {
        // The cancel button and outside callers all pass through the exit animation; the window is
        // removed only in its end callback.
        exitAnim();
    }

    /**
     * Removes the window at once, with no animation.
     */
    public void disMissParent() {
        super.dismiss();
    }


    /**
     * 此方法用来设置屏幕背景的透明度，传入的bgAlpha即代表透明度，范围为0~1，0为完全透明，1代表完全不透明。
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window, and only when the context is an Activity;
        // otherwise it does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) (context);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }

    }

    /**
     * 启动显示动画
     */
    public void startAnim() {
        // The animator is built once for the view current at that time and reused on later shows;
        // it slides from 300dp below up to its place.
        if (mContentStartAnim == null) {
            mContentStartAnim = ObjectAnimator.ofFloat(view, "translationY", DisplayUtil.dp2px(300), 0);
            mContentStartAnim.setDuration(DURATION_START);
        }
        // Shown at the bottom with no offset, then animated in, and the host window is dimmed to
        // 0.7.
        showAtLocation(mAncor, Gravity.BOTTOM, 0, 0);
        mContentStartAnim.start();
        setBackgroundAlpha(0.7f);
    }

    /**
     * 启动隐藏动画
     */
    public void exitAnim() {
        // The end listener is added only when the animator is created, so repeated dismiss calls
        // do not stack callbacks.
        if (null == mContentHiddrenAnim) {
            mContentHiddrenAnim = ObjectAnimator.ofFloat(view, "translationY", 0f, DisplayUtil.dp2px(300));
            mContentHiddrenAnim.setDuration(DURATION_END);
            mContentHiddrenAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    disMissParent();
                }
            });
        }
        mContentHiddrenAnim.start();
        // Full opacity is restored as the exit animation starts, not when the window is removed.
        setBackgroundAlpha(1f);
    }

    /**
     * Receives the card chosen in the popup.
     */
    public interface OnItemClickListener {
        void OnItemClick(BankCardInfo info);
    }
}

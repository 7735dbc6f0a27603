/*
 * Dialog-styled activity that tells the user how many car orders are unpaid and sends them to pay
 * the first one. The static entry method packs the order list and a close-button flag into the
 * intent. onCreate reads them back, sizes the window as a centered box and builds the list and the
 * colored title. The user can leave only through the pay button or, when allowed, the close icon.
 * Outside touches, the back press and the back key are all suppressed, and finish adds a fade
 * transition.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.CarDialogNoPayOrderAdapter;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用车待支付弹出页
 */
public class Na517CarNotPayDialogActivity extends BaseActivity {


    private ListView listView;
    private CarDialogNoPayOrderAdapter adapter;
    /**
     * This starting list is replaced in onCreate by the intent extra, so the extra must be present
     * or the code below has no list to work with.
     */
    private List<OrderInfoReturnVo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked. It relies on entryCarNetPayDialogActivity having put a
        // serializable List of OrderInfoReturnVo under this key.
        list = (List<OrderInfoReturnVo>) getIntent().getSerializableExtra("OrderInfos");
        boolean isClosed = getIntent().getBooleanExtra("isClosed", false);
        getWindow().getDecorView().setPadding(0,
                getWindow().getDecorView().getTop(), 0, getWindow().getDecorView().getBottom()); // 设置窗口padding
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width minus 60 dp, e.g. 1080 px at density 3.0 gives 900 px. Height
        // is a fixed 278 dp.
        params.width = (int) (DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY);
        params.height = (int) (278 * DisplayUtil.DENSITY);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        //外部点击取消
        setFinishOnTouchOutside(false);
        //mainView
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_not_pay, null);
        // The close icon is only made visible and wired when the caller asked for it. Otherwise it
        // keeps its state from the layout.
        if (isClosed) {
            view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeIvClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        listView = (ListView) view.findViewById(R.id.car_nopay_recycler);
        adapter = new CarDialogNoPayOrderAdapter(this, list);
        listView.setAdapter(adapter);
        SpannableStringBuilder s = new SpannableStringBuilder("");
        s.append("您有");
        // Only the order count is colored, e.g. three orders give "您有3笔用车未付款订单" with the 3
        // highlighted.
        s.append(SpannableStringUtils.setTextColor("" + list.size(), getResources().getColor(R.color.color_ff9133)));
        s.append("笔用车未付款订单");
        ((TextView) view.findViewById(R.id.tv_title)).setText(s);
        view.findViewById(com.na517.R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                SaleOrderInfoListVo vo = new SaleOrderInfoListVo();
                // Only the first order is passed on, as JSON, so the list must hold at least one
                // entry for this click to work.
                vo.setSaleorderkeyid(list.get(0).getSaleorderkeyid());
                vo.setSaleorderid(list.get(0).getSaleorderid());
                vo.setSaleordercreatetime(list.get(0).getSaleordercreatetime());
                bundle.putString("SaleOrderInfoListVoStr", JSON.toJSONString(vo));
                RoterUtils.entryCarComponent(mContext, 7,
                        bundle,
                        JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
                // The activity closes right after starting the car component, so the payment
                // screen replaces this prompt.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setContentView(view);

    }

    /**
     * Builds the intent this activity's onCreate expects. The orders go in as a Serializable extra
     * and the flag and caller class name go in through a Bundle. The list must be a Serializable
     * implementation, since it is cast to Serializable.
     */
    public static void entryCarNetPayDialogActivity(Context context, List<OrderInfoReturnVo> vos, boolean isClosed) {
        Intent intent = new Intent(context, Na517CarNotPayDialogActivity.class);
        intent.putExtra("OrderInfos", (Serializable) vos);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClosed", isClosed);
        bundle.putString("context", context.getClass().getCanonicalName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // The fade transition is set before super.finish so every way of closing gets the same
        // fade.
        overridePendingTransition(com.na517.R.anim.common_fade_in, com.na517.R.anim.common_fade_out);
        super.finish();

    }

    /**
     * The back press is ignored, so the prompt cannot be dismissed with back.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns false without calling super. Every other key is reported as handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return true;
    }
}

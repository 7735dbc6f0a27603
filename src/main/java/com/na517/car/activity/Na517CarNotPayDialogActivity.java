/*
 * Shows a centred, dialog-sized window listing unpaid car orders that arrive as a serialized list
 * under "OrderInfos". `entryCarNetPayDialogActivity` raises the static `isShow` flag before
 * starting it and `onPause` lowers it, so other code can check whether the dialog is up. The back
 * key does not close it. The close icon appears only when "isClosed" is true, and "go pay" opens
 * the detail screen for the first order before finishing.
 */
package com.na517.car.activity;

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

import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.adapter.CarDialogNoPayOrderAdapter;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.SaleOrderInfoListVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Na517CarNotPayDialogActivity extends BaseActivity {


    private List<OrderInfoReturnVo> list=new ArrayList<>();
    private CarDialogNoPayOrderAdapter adapter;
    private ListView listView;

    /**
     * True from the moment the entry method starts this activity until the activity is paused.
     */
    public static boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list= (List<OrderInfoReturnVo>) getIntent().getSerializableExtra("OrderInfos");
        boolean isClose = getIntent().getBooleanExtra("isClosed", false);

        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams params=getWindow().getAttributes();
        // Width is the screen width less 60 dp of margin; for example, 1080 px at density 3 gives
        // 900 px. Height is fixed at 278 dp.
        params.width= (int) (DisplayUtil.WIDTH_PI-60* DisplayUtil.DENSITY);
        params.height= (int)(278*DisplayUtil.DENSITY);
        params.gravity= Gravity.CENTER;
        getWindow().setAttributes(params);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        // Together with the blocked back key, touching outside does not dismiss the dialog, so the
        // user must pay or use the optional close icon.
        setFinishOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_not_pay, null);
        if(isClose) {
            view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeIvClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        listView=(ListView)view.findViewById(R.id.car_nopay_recycler);
        adapter=new CarDialogNoPayOrderAdapter(this,list);
        listView.setAdapter(adapter);
        SpannableStringBuilder titleString = new SpannableStringBuilder("");
        titleString.append("您有");
        // The title counts the passed orders with the number coloured, for example "您有" + "3" +
        // "笔用车未付款订单".
        titleString.append(SpannableStringUtils.setTextColor(list.size() + "",getResources().getColor(R.color.color_ff9133)));
        titleString.append("笔用车未付款订单");
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(titleString);
        view.findViewById(R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Na517CarNotPayDialogActivity.this, CarOrderDetailActivity.class);
                SaleOrderInfoListVo saleOrderInfoListVo=new SaleOrderInfoListVo();
                // Only the first order's key id, order id and creation time are copied into the
                // detail request.
                saleOrderInfoListVo.setSaleorderkeyid(list.get(0).getSaleorderkeyid());
                saleOrderInfoListVo.setSaleorderid(list.get(0).getSaleorderid());
                saleOrderInfoListVo.setSaleordercreatetime(list.get(0).getSaleordercreatetime());
                intent.putExtra("SaleOrderInfoListVo", saleOrderInfoListVo);

                Na517CarNotPayDialogActivity.this.startActivity(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setContentView(view);
    }

    public static void entryCarNetPayDialogActivity(Context activity, List<OrderInfoReturnVo> list,boolean isClosed){
        Na517CarNotPayDialogActivity.isShow = true;
        Intent intent=new Intent(activity,Na517CarNotPayDialogActivity.class);
        intent.putExtra("OrderInfos", (Serializable) list);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClosed",isClosed);
        // The caller's class name is stored under "context" with the close flag.
        bundle.putString("context", activity.getClass().getCanonicalName());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }


    @Override
    public void finish() {
        overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
        super.finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for back and true for every other key. Since `onBackPressed` does nothing,
        // back leaves the dialog open.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}

/*
 * A centered dialog that reveals the rows of a supplied list one at a time on a timer and then
 * closes itself. The constructor keeps the caller's list as mTemp. show() installs an adapter over
 * data and starts MyCountDownTimer. Each tick copies the next mTemp row into data until all are
 * shown, rebuilds the adapter and sizes the list at 61 dp per row. When sumShowTime runs out,
 * onFinish dismisses the dialog if it is still showing. The timing setters only take effect if
 * called before show(), since the timer is created there.
 */
package com.na517.publiccomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.model.DynamicShowInfoModel;
import com.tools.common.model.BizType;
import com.tools.common.util.PixelUtil;

import java.util.ArrayList;

public class FlightMultiAnimalDialog extends Dialog {

    // 展示总时长(毫秒)
    public int sumShowTime = 10000;

    /**
     * Tick period of the reveal timer in milliseconds; 200 ms against a 10000 ms total gives about
     * fifty ticks.
     */
    public int interValTime =   200;

    public Context mContext;

    public TextView startTip;

    public AnimalShowRecycleAdapter animalShowRecycleAdapter;

    public RecyclerView recyclerView;
    //进度计数
    public MyCountDownTimer ProgressTimer;

    public TextView progresslenth;
    //产品类型
    public BizType bizType;

    /**
     * data holds the rows revealed so far and is what the adapter shows; mTemp is the full list
     * from the constructor, which data catches up to one row per tick.
     */
    public ArrayList<DynamicShowInfoModel> data = new ArrayList<>();
    public ArrayList<DynamicShowInfoModel> mTemp = new ArrayList<>();

    //条目个数
    public int itemCount = 5;

    public int bookType;

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    public void setSumShowTime(int sumShowTime) {
        // Takes seconds: 10 becomes 10000 ms.
        this.sumShowTime = sumShowTime * 1000;
    }

    public void setInterValTime(int interValTime) {
        // Takes steps of 40 ms: 5 becomes 200 ms, the default.
        this.interValTime = interValTime * 40;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public FlightMultiAnimalDialog(Context context,ArrayList datas) {
        super(context, R.style.DialogTheme);
        mContext = context;
        // The raw ArrayList is stored by reference and read as DynamicShowInfoModel rows, so later
        // changes by the caller show up in the reveal.
        mTemp = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_flight_multi_animal_dialog);
        recyclerView = (RecyclerView) this.findViewById(R.id.content_list_multi);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The list starts one row tall (61 dp); each timer tick recomputes the height from the
        // number of revealed rows.
        layoutParams.height = PixelUtil.dp2px(getContext(), 61f);
        recyclerView.setLayoutParams(layoutParams);
        // itemCount is reset here to the full list size.
        itemCount = mTemp.size();
        startTip = (TextView) this.findViewById(R.id.startTip);
        progresslenth = (TextView) findViewById(R.id.progresslenth);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        // super.show() goes first because on the first call it runs onCreate, which looks up
        // recyclerView; the adapter code below needs that view.
        super.show();
        // data is not cleared here, so showing the dialog again resumes with the rows revealed
        // before.
        animalShowRecycleAdapter = new AnimalShowRecycleAdapter(data);

        recyclerView.setAdapter(animalShowRecycleAdapter);

        recyclerView.setLayoutManager(new MyLinearLayout(mContext));
        // Cancels any timer left from an earlier show, so two timers don't append rows at once.
        if (null != ProgressTimer) {
            ProgressTimer.cancel();
            ProgressTimer = null;
        }
        ProgressTimer = new MyCountDownTimer(sumShowTime, interValTime);
        ProgressTimer.start();
    }

    // 构建列表
    class AnimalShowRecycleAdapter extends RecyclerView.Adapter<MyviewHolder> {

        //需要显示的条目
        public ArrayList<DynamicShowInfoModel> animalStr;

        public AnimalShowRecycleAdapter() {
            animalStr = new ArrayList<>();
        }

        public AnimalShowRecycleAdapter(ArrayList<DynamicShowInfoModel> dataSources) {
            // Copies the source into its own list, so each adapter is a snapshot; a null source
            // yields an empty list.
            animalStr = new ArrayList<DynamicShowInfoModel>();
            if (null != dataSources) {
                if (null == animalStr) {
                    animalStr = new ArrayList<>();
                }
                animalStr.addAll(dataSources);
            }
        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyviewHolder(LayoutInflater.from(mContext).inflate(R.layout.public_flight_multi_animal_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, int position) {
            DynamicShowInfoModel fullAnimalModel = animalStr.get(position);
            // Rows with isShowSlash show only the title; all other rows hide the title and show
            // their content inside the container.
            if (fullAnimalModel.isShowSlash) {
                holder.title.setText(fullAnimalModel.mContent);
                holder.mContainer.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.GONE);
                holder.mContainer.setVisibility(View.VISIBLE);
                holder.mContent.setText(fullAnimalModel.mContent);
            }
        }

        @Override
        public int getItemCount() {
            return animalStr.size();
        }
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        // 标题
        public TextView title;
        // 标志
        public ImageView rightCheck;
        // 内容
        public TextView mContent;
        // 整个容器
        public LinearLayout mContainer;

        /**
         * Looks up the four item views once per inflated row, so binding only sets text and
         * visibility.
         */
        public MyviewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.small_title);
            rightCheck = (ImageView) itemView.findViewById(R.id.rightArrow);
            mContent = (TextView) itemView.findViewById(R.id.tv_content_flight);
            mContainer = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reveals at most one row per tick; once every mTemp row is in data, ticks keep
            // rebuilding the same list until the timer ends.
            if (data.size() < mTemp.size()) {
                data.add(mTemp.get(data.size()));
            }
            // A new snapshot adapter is attached on every tick, so every row is rebound each time.
            animalShowRecycleAdapter = new AnimalShowRecycleAdapter(data);
            recyclerView.setAdapter(animalShowRecycleAdapter);//慎用notifyDatasChange

            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // The height follows the number of revealed rows, 61 dp each.
            layoutParams.height = PixelUtil.dp2px(getContext(), data.size() * 61f);
        }

        @Override
        public void onFinish() {
            // The dialog may already be gone when time runs out, so it is dismissed only while
            // showing.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    class MyLinearLayout extends LinearLayoutManager {

        public MyLinearLayout(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

            // Any exception thrown while laying out children is caught and printed instead of
            // propagating out of the layout pass.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}

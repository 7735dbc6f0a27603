/*
 * A bottom-anchored single-choice popup that inflates a caller-given layout, lists strings in a
 * RecyclerView and reports the picked row to an OnItemClickListener before dismissing itself.
 * Construction runs init, which finds the views and calls setStyle to choose between a one-line
 * adapter and a two-line adapter; setPopupWindow then applies the window settings. Both inner
 * adapters read the outer datas, doubleDatas and guaTypeSelectIndex fields directly, so the
 * popup's setters change what the next bind draws. Showing dims the host Activity window to
 * trascantDegree, and the dismiss listener installed in init restores full opacity before calling
 * the caller's own listener.
 */
package com.na517.publiccomponent.dynamicGeneration.view.selfdefineview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.Na517SkinManager;

/**
 * 自定义从底部弹出的PopupWindow
 */
public class RenderPageSingleSelectPopwindow extends PopupWindow implements View.OnClickListener {

    //普通的item
    public static final int WITHOUT_HEADER_AND_TAIL_STYLE = 1;
    //双行类型的item
    public static final int DOUBLE_ROW_WITH_HEAD_HEADER_STYLE = 2;
    //带包含头部的样式
    public static final int CONTAIN_HEADER_STYLE = 3;
    //左对齐样式
    public static final int WITHOUT_HEADER_STYLE_ALIGN_LEFT = 4;
    /**
     * One of the four style constants; setStyle branches on it, and any other value leaves the
     * list without an adapter.
     */
    public int style = WITHOUT_HEADER_AND_TAIL_STYLE;
    //弹窗子View
    public View mPopView;
    /**
     * Used for inflation and resources, and cast to Activity in backgroundAlpha to reach the
     * window it dims.
     */
    public Context context;
    public TextView title;
    //标题分割线
    public View titleDivideer;
    //抵达时间的title
    public LinearLayout arriveTimeTitle, layoutButton;
    //取消按钮
    public Button btnCancel;
    //项目点击监听
    public OnItemClickListener mListener;
    //数据源
    public List<String> datas = new ArrayList<>();
    /**
     * Label-to-value pairs for the two-line style; the row count and the size check in
     * setHeightIfFull both read it.
     */
    public HashMap<String, String> doubleDatas;
    /**
     * Created lazily in setStyle and reused across style changes, so flags set on it, such as the
     * row layout and check mark, carry over.
     */
    SingleSelectAdapter singleSelectAdapter;
    DoubleRowSingleSelectAdapter doubleRowSingleSelectAdapter;
    //退改签类型
    public int guaTypeSelectIndex = -1;
    public String extendsContent;

    //是否使用弹出动画
    public boolean needAnimal = true;

    //透明度
    public float trascantDegree = 1.0f;

    /**
     * Looked up in init before setStyle runs, since setStyle and setNeedDecoration use it without
     * a null check.
     */
    public RecyclerView recyclerView;

    /**
     * The caller's listener, called only after the internal dismiss listener has reset the window
     * alpha.
     */
    public PopupWindow.OnDismissListener onDismissListener;

    /**
     * Alpha that showWindow applies to the host window; the default 1.0 leaves it undimmed.
     */
    public void setTrascantDegree(float trascantDegree) {
        this.trascantDegree = trascantDegree;
    }

    //项目点击监听
    public interface OnItemClickListener {
        /**
         * tag is the index into datas of the tapped row, already shifted past any header row.
         */
        void OnItemClick(View view, String data, int tag);
    }

    /**
     * Uses the default layout and the plain single-line style, with the slide animation on.
     */
    public RenderPageSingleSelectPopwindow(Context context) {
        super(context);
        init(context,R.layout.public_custom_popup_window);
        setPopupWindow();
    }

    /**
     * needAnimal and style are assigned before init because init calls setStyle and setPopupWindow
     * then reads needAnimal.
     */
    public RenderPageSingleSelectPopwindow(Context context, int style, int layoutID, boolean needAnimal) {
        super(context);
        this.needAnimal = needAnimal;
        this.style = style;
        init(context,layoutID);
        setPopupWindow();
    }

    /**
     * Keeps at most one divider: it adds one only when none exist and removes only the decoration
     * at index 0.
     */
    public void setNeedDecoration(boolean needDecoration) {
        if (needDecoration) {
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecycleViewDriver(context, 0));
            }
        } else {
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }

    }

    /**
     * Takes effect only once the one-line adapter exists, and it does not rebind, so visible rows
     * change only on their next bind.
     */
    public void setSingleSelectPosition(int checkPosition) {
        if (singleSelectAdapter != null) {
            singleSelectAdapter.setCheckPosition(checkPosition);
        }

    }

    /**
     * The title row is hidden first and shown again only by the contained-header branch, which
     * uses arriveTimeTitle without a null check, so layouts used with that style must contain it.
     * Every single-line branch turns the header row off; the contained-header and left-align
     * branches also turn on the check mark and swap the row layout, and the height is recomputed
     * at the end.
     */
    public void setStyle(int style) {
        this.style = style;
        if (arriveTimeTitle != null) {
            arriveTimeTitle.setVisibility(View.GONE);
        }
        if (style == WITHOUT_HEADER_AND_TAIL_STYLE) {
            if (singleSelectAdapter == null) {
                singleSelectAdapter = new SingleSelectAdapter();
            }
            singleSelectAdapter.setNeedHeader(false);
            setNeedDecoration(true);
            recyclerView.setAdapter(singleSelectAdapter);

        } else if (style == DOUBLE_ROW_WITH_HEAD_HEADER_STYLE) {
            if (doubleRowSingleSelectAdapter == null) {
                doubleRowSingleSelectAdapter = new DoubleRowSingleSelectAdapter();
            }
            recyclerView.setAdapter(doubleRowSingleSelectAdapter);
            setNeedDecoration(false);
        } else if (style == CONTAIN_HEADER_STYLE || style == WITHOUT_HEADER_STYLE_ALIGN_LEFT) {
            if (singleSelectAdapter == null) {
                singleSelectAdapter = new SingleSelectAdapter();
            }

            singleSelectAdapter.setNeedCheck(true);
            if (this.style == WITHOUT_HEADER_STYLE_ALIGN_LEFT) {
                singleSelectAdapter.setNeedHeader(false);
                singleSelectAdapter.setLayoutIDres(R.layout.public_single_leftalign_select_item);
                setNeedDecoration(true);
            } else {
                arriveTimeTitle.setVisibility(View.VISIBLE);
                singleSelectAdapter.setNeedHeader(false);
                singleSelectAdapter.setLayoutIDres(R.layout.public_single_leftalign_select_item_with_muchpadding);
                setNeedDecoration(false);
            }

            recyclerView.setAdapter(singleSelectAdapter);
        }
        setHeightIfFull();
    }

    /**
     * Must run before setPopupWindow, which hands mPopView to the window; the cancel button and
     * list are used without null checks, so the layout must contain both.
     */
    public void init(Context context, int mPopViewId) {
        this.context = context;
        //利用LayoutInflater将布局转为View对象
        mPopView = LayoutInflater.from(context).inflate(mPopViewId, null);
        btnCancel = (Button) mPopView.findViewById(R.id.id_btn_cancelo);
        title = (TextView) mPopView.findViewById(R.id.title);
        arriveTimeTitle = (LinearLayout) mPopView.findViewById(R.id.arriveTimeTitle);
        layoutButton = (LinearLayout) mPopView.findViewById(R.id.layoutButton);
        titleDivideer = mPopView.findViewById(R.id.titleDivideer);
        btnCancel.setOnClickListener(this);
        recyclerView = (RecyclerView) mPopView.findViewById(R.id.dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Comes after the lookups because it needs recyclerView and its layout manager in place.
        setStyle(style);
        // This takes the PopupWindow's own dismiss slot, so callers register theirs through
        // setOnDissmissCallBack and the window alpha is still reset to 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void setOnDissmissCallBack(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    //设置是否有取消按钮
    public void setCancleVisible(boolean visible) {
        // Toggles the button and its container together.
        if (visible) {
            btnCancel.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
            layoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only titleDivideer is optional in the layout, so it alone is null-checked.
     */
    public void setTitleVisible(boolean visible) {
        if (visible) {
            title.setVisibility(View.VISIBLE);
            if (titleDivideer != null) {
                titleDivideer.setVisibility(View.VISIBLE);
            }
        } else {
            title.setVisibility(View.GONE);
            if (titleDivideer != null) {
                titleDivideer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置所在Activity窗口的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Any failure, such as a context that is not an Activity, is printed and ignored, so the
        // popup still works without dimming.
        try {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                        .getAttributes();
                lp.alpha = bgAlpha; //0.0-1.0
                ((Activity) context).getWindow().setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * Copies into the popup's own list instead of keeping the caller's list, so later changes to
     * the argument are not seen; null or empty input leaves the list empty.
     */
    public void setDatas(List<String> datas) {
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        // The close icon shows only when the layout has it and the last character of the first
        // entry matches the character tested here; otherwise it is hidden if present.
        if (datas != null && datas.size() > 0 && datas.get(0).substring(datas.get(0).length() - 1).equalsIgnoreCase("间") && mPopView.findViewById(R.id.custom_pop_close) != null) {
            mPopView.findViewById(R.id.custom_pop_close).setVisibility(View.VISIBLE);
            mPopView.findViewById(R.id.custom_pop_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });

        } else {
            if (mPopView.findViewById(R.id.custom_pop_close) != null) {
                mPopView.findViewById(R.id.custom_pop_close).setVisibility(View.GONE);
            }

        }

        // Height is reapplied for the new size, e.g. 7 entries give a fixed 295dp and 6 give
        // wrap-content; only the one-line adapter is notified.
        setHeightIfFull();
        if (singleSelectAdapter != null) {
            singleSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any index other than -1 turns the tips on; the adapter is not notified, so the change shows
     * only on rows bound afterward.
     */
    public void setExtendsSelect(int guaTypeSelectIndex, String extendsContent) {
        this.guaTypeSelectIndex = guaTypeSelectIndex;
        this.extendsContent = extendsContent;
        if (singleSelectAdapter != null) {
            singleSelectAdapter.setNeedExtendTips(guaTypeSelectIndex != -1, extendsContent);
        }
    }

    //雙狂時使用
    public void setDoubleDatas(HashMap<String, String> datas) {
        // The map is kept by reference, not copied; the key list is rebuilt only if the two-line
        // adapter already exists, and that adapter is not notified.
        this.doubleDatas = datas;
        if (doubleRowSingleSelectAdapter != null) {
            doubleRowSingleSelectAdapter.setDoubleRowKey();
        }
        if (mPopView.findViewById(R.id.custom_pop_close) != null) {
            mPopView.findViewById(R.id.custom_pop_close).setVisibility(View.GONE);
        }

        setHeightIfFull();

    }

    /**
     * 设置Popwindow的title若传递有参数传递为null的话则隐藏title
     *
     * @param content
     */
    public void setPopTitle(String content) {
        // A null title hides the view; a non-null one sets the text but does not make a hidden
        // title visible again.
        if (content == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(content);
        }

    }

    public void setShowDes(boolean isShow) {
        // Does nothing when the layout lacks this description block.
        if (isShow && mPopView.findViewById(R.id.pop_nocancle_title_price_deslayout) != null) {
            mPopView.findViewById(R.id.pop_nocancle_title_price_deslayout).setVisibility(View.VISIBLE);
        } else if (mPopView.findViewById(R.id.pop_nocancle_title_price_deslayout) != null) {
            mPopView.findViewById(R.id.pop_nocancle_title_price_deslayout).setVisibility(View.GONE);
        }

    }

    /**
     * Reads mPopView and needAnimal, so it must run after init and after needAnimal is set.
     */
    public void setPopupWindow() {
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(mPopView);
        setFocusable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeightIfFull();
        if (needAnimal) {
            setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        }
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //不够一屏高度自适应
    public void setHeightIfFull() {

        // More than six rows in either data set fixes the height at 295dp so the list scrolls; six
        // or fewer wrap to their content.
        if ((datas != null && datas.size() > 6) || (doubleDatas != null && doubleDatas.size() > 6)) {
            setHeight(DisplayUtil.dp2px(295));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() != btnCancel.getId()) {
                mListener.OnItemClick(v, datas.get((int) v.getTag()), (int) v.getTag());
            }
        }
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示popWindow
     *
     * @param parent
     */
    public void showWindow(View parent, int gravity, int x, int y) {
        // Dims before showing; the dismiss listener from init undoes it.
        backgroundAlpha(trascantDegree);
        this.showAtLocation(parent, gravity, x, y);
    }


    /**
     * One-line list over the outer datas; when isNeedHeader is set, position 0 becomes a header
     * row and every data row moves down by one.
     */
    class SingleSelectAdapter extends RecyclerView.Adapter<MainViewHolder> {
        /**
         * Kept apart from the default view type 0 that the super call returns for ordinary rows.
         */
        public int HEADER_TYPE = 0x1000;
        public int checkPosition = 0;
        public int layoutIDres = R.layout.public_single_select_item_extends;
        public boolean isNeedHeader = false, isNeedCheck = false, isNeedExtendTips = false;
        public String extendContent;

        public void setNeedCheck(boolean isNeedCheck) {
            this.isNeedCheck = isNeedCheck;
        }

        public void setCheckPosition(int checkPosition) {
            this.checkPosition = checkPosition;
        }

        public void setLayoutIDres(int layoutIDres) {
            this.layoutIDres = layoutIDres;
        }

        public void setNeedHeader(boolean needHeader) {
            isNeedHeader = needHeader;
        }

        public void setNeedExtendTips(boolean isNeedExtendTips, String tip) {
            this.isNeedExtendTips = isNeedExtendTips;
            extendContent = tip;
        }


        @Override
        public int getItemViewType(int position) {
            if (position == 0 && isNeedHeader) {
                return HEADER_TYPE;
            }
            return super.getItemViewType(position);
        }

        /**
         * Image of the row last marked as chosen, shared by all rows so a tap can hide the
         * previous mark before showing its own.
         */
        public ImageView img_chose;

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_TYPE) {
                return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.public_single_select_item_header, parent, false));
            }
            return new MainViewHolder(LayoutInflater.from(context).inflate(layoutIDres, parent, false));
        }

        @Override
        public void onBindViewHolder(final MainViewHolder holder, int position) {
            // Turns the adapter position into a data index; e.g. with a header, adapter position 3
            // reads datas.get(2).
            if (holder.getItemViewType() != HEADER_TYPE) {
                if (isNeedHeader) {
                    position--;
                }
                final int index = position;
                holder.content.setText(datas.get(position));
                if (holder.extentContent != null) {
                    holder.extentContent.setText(extendContent);
                    // With tips on and guaTypeSelectIndex 2, rows 3 and later show the tip and
                    // rows 0 to 2 hide it; an index of 0 shows it on every row, because row 0
                    // falls to the else branch and matches there.
                    if (isNeedExtendTips && position > guaTypeSelectIndex) {
                        holder.extentContent.setVisibility(View.VISIBLE);
                    } else {
                        if (guaTypeSelectIndex == 0) {
                            holder.extentContent.setVisibility(View.VISIBLE);
                        } else {
                            holder.extentContent.setVisibility(View.GONE);
                        }

                    }
                }
                // The tap reads the data index from the tag set just below, then updates the
                // chosen image, notifies the listener and dismisses.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (img_chose != null && img_chose.getVisibility() == View.VISIBLE) {
                            img_chose.setVisibility(View.GONE);
                        }
                        if (holder.choseItem != null) {
                            holder.choseItem.setVisibility(View.VISIBLE);
                            img_chose = holder.choseItem;
                        }

                        if (mListener != null) {
                            mListener.OnItemClick(v, datas.get((int) v.getTag()), (int) v.getTag());
                        }
                        RenderPageSingleSelectPopwindow.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The tag holds the data index, not the adapter position, and both click handlers
                // cast it back to int.
                holder.itemView.setTag(position);
                if (holder.checkMark != null) {
                    // The check mark compares the data index with checkPosition directly.
                    if (isNeedCheck && index == checkPosition) {
                        holder.checkMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkMark.setVisibility(View.GONE);
                    }
                }

                // The chosen image uses checkPosition minus one, e.g. checkPosition 3 marks data
                // index 2, and records that image for the next tap to clear.
                if (holder.choseItem != null && position == checkPosition - 1) {
                    holder.choseItem.setVisibility(View.VISIBLE);
                    img_chose = holder.choseItem;
                } else if (holder.choseItem != null) {
                    holder.choseItem.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot for the header row.
            if (isNeedHeader) {
                return datas.size() + 1;
            }
            return datas.size();
        }
    }

    /**
     * Optional views (extend text, chosen image, check mark) stay null when the row layout lacks
     * them, and the bind code checks each before use.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        TextView content, extentContent;
        ImageView choseItem, checkMark;

        public MainViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            choseItem = (ImageView) itemView.findViewById(R.id.single_select_item_img);
            extentContent = (TextView) itemView.findViewById(R.id.content_extends);
            checkMark = (ImageView) itemView.findViewById(R.id.check_mark);
        }
    }

    public boolean isHasServiceFee() {
        return hasServiceFee;
    }

    public void setHasServiceFee(boolean hasServiceFee) {
        this.hasServiceFee = hasServiceFee;
    }

    //是否有手续费
    private boolean hasServiceFee = false;

    /**
     * Two-line list with one row per entry in key, where row 0 is the title type.
     */
    class DoubleRowSingleSelectAdapter extends RecyclerView.Adapter<DoubleRowViewHolder> {
        public int TITLE_TYPE = 0, CONTENT_TYPE = 1;
        public boolean isGuara = false;
        public ArrayList<String> key;


        /**
         * Copies keys only if doubleDatas is already set; HashMap iteration order is not defined,
         * so row order follows whatever order the map yields.
         */
        public DoubleRowSingleSelectAdapter() {
            if (doubleDatas != null) {
                if (key == null) {
                    key = new ArrayList<>();
                }
                for (String tip : doubleDatas.keySet()) {
                    key.add(tip);
                }
            }
        }

        public void setGuara(boolean guara) {
            isGuara = guara;
        }

        /**
         * Clears and refills, so repeated calls do not duplicate keys; does nothing while
         * doubleDatas is null.
         */
        public void setDoubleRowKey() {
            if (doubleDatas != null) {
                if (key == null) {
                    key = new ArrayList<>();
                }
                key.clear();
                for (String tip : doubleDatas.keySet()) {
                    key.add(tip);
                }
            }
        }

        @Override
        public DoubleRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DoubleRowViewHolder(LayoutInflater.from(context).inflate(R.layout.public_double_row_single_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DoubleRowViewHolder holder, int position) {

            // Row 0 is drawn dark with a split price only while guaTypeSelectIndex is -1; every
            // other row, and row 0 otherwise, is grey with the raw value.
            if (holder.getItemViewType() == TITLE_TYPE && guaTypeSelectIndex == -1) {
                holder.firstRow.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                holder.secondRow.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                if (null != key && null != key.get(position)) {

                    holder.firstRow.setText(key.get(position));
                    // Splits the value at ¥: "Adult¥120" yields "Adult" as plain text, then a
                    // colored ¥, then "120" colored at 20dp; the value needs text after ¥, or
                    // index 1 does not exist.
                    String[] doubleContent = doubleDatas.get(key.get(position)).split("¥");
                    SpannableStringBuilder fieldString = new SpannableStringBuilder();
                    fieldString.append(doubleContent[0]);
                    fieldString.append(SpannableStringUtils.setTextColor("¥", Na517SkinManager.getColorArgbByContext(holder.firstRow.getContext(), R.color.the_amount_of_the_font)));
                    fieldString.append(SpannableStringUtils.setColorAndSize(doubleContent[1], Na517SkinManager.getColorArgbByContext(holder.firstRow.getContext(), R.color.the_amount_of_the_font), DisplayUtil.dp2px(20)));
                    holder.secondRow.setText(fieldString);

                }
            } else {
                holder.firstRow.setTextColor(context.getResources().getColor(R.color.color_949494));
                holder.secondRow.setTextColor(context.getResources().getColor(R.color.color_949494));
                if (null != key && null != key.get(position)) {
                    holder.firstRow.setText(key.get(position));
                    holder.secondRow.setText(doubleDatas.get(key.get(position)));
                }
            }


        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the title type.
            return position == 0 ? TITLE_TYPE : CONTENT_TYPE;
        }

        @Override
        public int getItemCount() {
            // Reads doubleDatas directly, so it must be set before this adapter lays out rows.
            return doubleDatas.size();
        }
    }

    class DoubleRowViewHolder extends RecyclerView.ViewHolder {
        TextView firstRow, secondRow;

        public DoubleRowViewHolder(View itemView) {
            super(itemView);
            firstRow = (TextView) itemView.findViewById(R.id.firstRow);
            secondRow = (TextView) itemView.findViewById(R.id.secondRow);
        }
    }
}

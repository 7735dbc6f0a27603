/*
 * Shows a bottom-anchored dialog with a scrolling picker of Idcard entries and hands the entry
 * under the picker back through IIDcardTypeDialog when confirm is tapped. The constructor stores
 * type and the optional list, then initView fills mFightInfoLists, builds the window and wires the
 * buttons. setData feeds the picker one Long per entry only so the picker gets the right row
 * count. getTextToDraw maps each row position back to the entry's name. show can swap in a new
 * list and preselect an entry by its type value before the dialog appears.
 */
package com.na517.selectpassenger.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.na517.R;
import com.na517.selectpassenger.model.nmodel.Idcard;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Na517IDTypeDialog extends Dialog {
    /**
     * Backs every picker row by index; confirm reads the entry at the picker's current position,
     * so this list and the picker data must keep the same length.
     */
    private List<Idcard> mFightInfoLists = new ArrayList<>();
    private AppointmentPickView pickerView;
    private IIDcardTypeDialog mIFightStartArriveDialog;
    /**
     * Chooses which built-in list initView loads: 0 (the default), 1 or 3; any other value leaves
     * the list empty until show supplies one.
     */
    private int type=0;
    /**
     * Read only by initView when type is 3; a null or empty value falls back to the nine-entry
     * default list.
     */
    private List<Idcard> tempList;

    /**
     * Runs from every constructor, so type and tempList must already be set when it is called.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_select_person_layout, null);
        pickerView = (AppointmentPickView) view
                .findViewById(R.id.ycf_fight_arrive);
        if(type==0){
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.idcard),0));
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.huzhao),1));
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.huixiangzheng),5));
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.taibaozheng),6));
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.junguanzheng),3));
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.gangaotai),20));
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.waiguorenidcard),15));

        }else if(type==1){
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.man),0));
            mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.woman),1));
        }else if(type==3){
            // clear() matters because this list could already hold entries; the caller's list
            // replaces them wholesale rather than being merged.
            if(!ObjectUtils.getInstance().isEmpt(tempList)){
                mFightInfoLists.clear();
                mFightInfoLists.addAll(tempList);
            }else{
                mFightInfoLists.clear();
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.idcard), 0));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.huzhao_pers), 1));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.huzhao_busi),18));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.huixiangzheng), 5));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.taibaozheng), 6));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.junguanzheng), 3));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.gangaotai), 20));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.waiguorenidcard), 15));
                mFightInfoLists.add(new Idcard(getContext().getResources().getString(R.string.other), 99));
            }
        }
        // Must come after the list is filled, because the picker's row count is taken from its
        // size.
        setData(mFightInfoLists);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int position, Long timeInMillis) {

            }

            @Override
            public String getTextToDraw(int position, List<Long> list) {
                // The Long list is ignored; the label comes from mFightInfoLists by position, and
                // an empty string is drawn if the index is out of range or the name is empty.
                String getTextToDraw = "";
                try {
                    Idcard item = mFightInfoLists.get(position);
                    if (item != null && !StringUtils.isEmpty(item.name))
                        getTextToDraw = item.name;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return getTextToDraw;
            }
        });

        // Starts on the first entry; show may move this later to match a requested type.
        pickerView.setCurrent(0);
        view.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        view.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mIFightStartArriveDialog != null) {
                            // Passes the whole Idcard at the picker position, not just its index;
                            // with no listener set, confirm only closes the dialog.
                            mIFightStartArriveDialog.onSelectPosition(mFightInfoLists.get(pickerView.getPosition()));
                        }
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);

        // Full-width, content-height window pinned to the bottom edge with a transparent
        // background, so only the inflated layout is visible.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * An empty or null list keeps the current items and picker position; the dialog is shown
     * either way.
     */
    public void show(List<Idcard> list,int posi) {
        if(!ObjectUtils.getInstance().isEmpt(list)){
            mFightInfoLists.clear();
            mFightInfoLists.addAll(list);
            // Defaults to the first row when no entry's type equals posi.
            int position=0;
            for(Idcard idcard:list){
                // Picks the first entry whose type equals posi; for types [0, 1, 18] and posi 18
                // the picker starts at row 2.
                if(idcard!=null&&posi==idcard.type){
                    position = list.indexOf(idcard);
                    break;
                }
            }
            setData(list);
            if(pickerView!=null)
                pickerView.setCurrent(position);
        }
        super.show();
    }

    /**
     * Produces one Long per entry: today's local midnight plus i days, so three entries give
     * midnight today, tomorrow and the day after.
     */
    private void setData(List<Idcard> list) {
        List<Long> data = new ArrayList<Long>();
        new Time().setToNow();
        Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        for (int i = 0; i < list.size(); i++) {
            // The values only set how many rows the picker has; their labels come from
            // getTextToDraw.
            data.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }
        // pickerView is set in initView before any call here, so this check only guards calls made
        // without it.
        if (pickerView != null) {
            pickerView.setData(data);
        }
    }

    public void setIDcardTypeListener(IIDcardTypeDialog mIFightStartArriveDialog) {
        this.mIFightStartArriveDialog = mIFightStartArriveDialog;
    }

    public Na517IDTypeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    public Na517IDTypeDialog(Context context,int position) {
        super(context, R.style.MyDialog);
        // Assigned before initView because initView reads it to choose the list.
        this.type = position;
        initView();
    }

    public Na517IDTypeDialog(Context context,int position,List<Idcard> idcardList) {
        super(context, R.style.MyDialog);
        this.type = position;
        // Must be set before initView, which copies it into the picker list when type is 3.
        this.tempList = idcardList;
        initView();
    }

    public interface IIDcardTypeDialog {
        void onSelectPosition(Idcard departTime);
    }

}

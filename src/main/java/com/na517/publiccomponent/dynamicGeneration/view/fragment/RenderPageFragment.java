/*
 * Renders a server-configured form as a scrolling list with one row per EntFormConfigVo, and
 * collects what the user types or picks so it can be sent with a booking. The host activity must
 * let the view be created first, then pass query parameters through setDatasFromActivity. Either
 * the presenter is asked for the configuration or a cached list is rendered directly; refreshView,
 * the RenderPage.View callback, copies the rows into entFormConfigVoList and redraws
 * RenderAdapter. Text watchers, the single-select callback and the multi-select confirm listener
 * all write into that same shared list through each row's dataValue, which checkInputValide,
 * checkInputCharValide and the convert methods later read back.
 */
package com.na517.publiccomponent.dynamicGeneration.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.dynamicGeneration.present.RenderPage;
import com.na517.publiccomponent.dynamicGeneration.present.RenderPagePresenter;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.MultiSelectPopWindow;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.model.BizType;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.NetScrollEditText;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 渲染页面
 * 点击EditText时记录光标位置，并对该EditText打上tag(该EditText在getView列表中的index值)，当
 * EditText获取焦点的时候标记currentClickPosition = getView的position。
 *
 */
public class RenderPageFragment extends BaseMvpFragment<RenderPage.Presenter> implements
        RenderPage.View, RenderPageSingleSelectPopwindow.OnItemClickListener {

    /**
     * Holds the parameters from the last setDatasFromActivity call; its TMC number, company
     * number, business type and form ID are handed to the presenter before any configuration
     * request.
     */
    private InQueryEntFormConfigParam inQueryEntFormConfigParam;
    private InScrollListView inScrollListView;//动态渲染展示ListView
    /**
     * Root of the rendered form: refreshView toggles its visibility, and train bookings recolour
     * it.
     */
    private LinearLayout mLlRenderPage;
    private View mViewDividerTop;
    private View mViewDividerBottom;

    //动态渲染页面数据绑定
    private List<EntFormConfigVo> entFormConfigVoList;

    /**
     * A new popup is built on every single-select tap, and it reports the chosen option back
     * through OnItemClick.
     */
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;


    /**
     * Index of the row last opened by a select popup or focused as a multi-line box. OnItemClick
     * writes into this row, and dealWithMutilInputCursor refocuses it on every redraw; -1 means no
     * row yet.
     */
    private int currentClickPosition = -1;//当前点击的item
    /**
     * Caret offset restored into the focused multi-line box after a redraw. Clicks and text
     * changes update it, and it is reset to 0 when focus moves to a different row.
     */
    private int currentEditTextPosition = -1;//当前EditText光标位置
    /**
     * Indexes, inside the current row's option list, of the options shown as chosen in the
     * multi-select popup. It is rebuilt from the stored dataValue each time the popup opens and
     * replaced on confirm.
     */
    private List<Integer> mIndexList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null root, layout attributes on the XML root element are not turned into layout
        // params here.
        View rootView = inflater.inflate(R.layout.public_generet_container, null);
        init(rootView);
        return rootView;
    }

    /**
     * The lists are created only when absent, so rows set before the view existed are kept. The
     * adapter reads entFormConfigVoList directly, so this must run before refreshView or either
     * setDatasFromActivity overload, which touch mLlRenderPage and renderAdapter.
     */
    public void init(View rootView){
        if(mIndexList==null){
            mIndexList=new ArrayList<>();
        }
        if(entFormConfigVoList==null)
            entFormConfigVoList = new ArrayList<>();

        inScrollListView = (InScrollListView) rootView.findViewById(R.id.main_view);
        mLlRenderPage = (LinearLayout) rootView.findViewById(R.id.ll_render_page);
        mViewDividerTop = rootView.findViewById(R.id.view_divider_top);
        mViewDividerBottom = rootView.findViewById(R.id.view_divider_bottom);
        // getActivity() supplies the inflation context, so the fragment must be attached when this
        // runs.
        renderAdapter = new RenderAdapter(getActivity());
        inScrollListView.setAdapter(renderAdapter);
    }


    //从预定流程中接受数据
    public void setDatasFromActivity(InQueryEntFormConfigParam inQueryEntFormConfigParam){
        // The argument must not be null: it is dereferenced on the next lines, before the null
        // check below. The cast matches the presenter type created in initPresenter.
        this.inQueryEntFormConfigParam = inQueryEntFormConfigParam;
        ((RenderPagePresenter) presenter).setParament(this.inQueryEntFormConfigParam.getTMCNumber(),
                this.inQueryEntFormConfigParam.getCompanyNO(),
                this.inQueryEntFormConfigParam.getBussType(),
                this.inQueryEntFormConfigParam.getFormID());
        // Always requests the configuration, and only after the presenter has received its
        // parameters on the line above.
        presenter.getPageConfig();

        if (mLlRenderPage != null && inQueryEntFormConfigParam != null) {
            // For the train business type, the page, both dividers and the list dividers are
            // painted color_f5f5f5, and rows are spaced 10 pixels apart, because setDividerHeight
            // takes pixels.
            if (inQueryEntFormConfigParam.getBussType().intValue() == BizType.TRAIN.getType()) {
                mLlRenderPage.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                mViewDividerTop.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                mViewDividerBottom.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                inScrollListView.setDivider(getResources().getDrawable(R.color.color_f5f5f5));
                inScrollListView.setDividerHeight(10);
            }
        }
    }

    /**
     * Variant for a caller that kept earlier rows: a non-empty list is rendered without a request,
     * and only a null or empty list triggers getPageConfig. The train styling of the other
     * overload is not applied here.
     */
    public void setDatasFromActivity(InQueryEntFormConfigParam inQueryEntFormConfigParam,
                                     List<EntFormConfigVo> entFormConfigVoList){
        this.inQueryEntFormConfigParam = inQueryEntFormConfigParam;
        ((RenderPagePresenter) presenter).setParament(this.inQueryEntFormConfigParam.getTMCNumber(),
                this.inQueryEntFormConfigParam.getCompanyNO(),
                this.inQueryEntFormConfigParam.getBussType(),
                this.inQueryEntFormConfigParam.getFormID());
        //如果外界没有存储数据，则需要请求
        if(entFormConfigVoList!=null&&entFormConfigVoList.size()>0){
            // isInit is true, so the dataValues already held by the cached rows stay as entered.
            refreshView(entFormConfigVoList,true);
        }else {
            presenter.getPageConfig();
        }

    }

    private View parentView;
    //单选弹框显示所依附的父视图
    public void setParentView(View parentView){
        this.parentView=parentView;
    }
    @Override
    protected void initPresenter() {
        // setDatasFromActivity casts the presenter to this concrete type.
        presenter = new RenderPagePresenter();
    }


    /*******     RenderPageView    *******/
    @Override
    public void showErrorMsg(String msg) {

    }

    /*******     RenderPageView    *******/
    @Override
    public void showErrorView(String from) {

    }

    /*******     RenderPageView    *******/
    @Override
    public void refreshView(List<EntFormConfigVo> entFormConfigVoList, boolean isInit) {

        // If the incoming list is the same instance as the field, clearing the field would also
        // empty the source before addAll, so a fresh list is put in first. Equal hash codes also
        // cover two lists with equal content; two empty ArrayLists both hash to 1. The page is
        // hidden only when no list is given.
        if(entFormConfigVoList==null||(this.entFormConfigVoList.hashCode()==entFormConfigVoList.hashCode())){
            this.entFormConfigVoList = new ArrayList<>();
            mLlRenderPage.setVisibility(entFormConfigVoList!=null ? View.VISIBLE : View.GONE);
        }else{
            mLlRenderPage.setVisibility(View.VISIBLE);
        }

        // Clearing before addAll makes the new rows replace the old ones rather than append to
        // them.
        this.entFormConfigVoList.clear();
        if(entFormConfigVoList!=null){
            this.entFormConfigVoList.addAll(entFormConfigVoList);
        }
        //非初始化情况，需要清空数据
        if(!isInit){
            // A non-init refresh blanks every dataValue. Since addAll copies references, the
            // caller's EntFormConfigVo objects are blanked as well.
            for(EntFormConfigVo e :this.entFormConfigVoList){
                e.setDataValue("");
            }
        }
        // Needed because the adapter reads the field directly and caches nothing.
        renderAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    //检测输入内容-作为预定时候检测内容
    public boolean checkInputValide(int bussType){
        // Walks the rows in order and stops at the first failure, showing a toast and returning
        // false. Only rows whose mustInsert is 1 are checked. A required single- or multi-select
        // row with no options is skipped, since nothing could be chosen.
        for(EntFormConfigVo form : entFormConfigVoList){
            if(form.getMustInsert()!=1){
                continue;
            }
            if(form.getDataValue()==null||form.getDataValue().isEmpty()){
                if((form.getFieldTypeID()==2||form.getFieldTypeID()==3)&&(form.getOptionValueList()==null||form.getOptionValueList().size()==0)){
                    continue;
                }
                // Falls back to the field name plus the required marker when no fill-in tip is
                // configured.
                String msg=(form.getFillInTips()==null||form.getFillInTips().isEmpty())
                        ?form.getFieldShowName()+"(必填)":form.getFillInTips();
                ToastUtils.showMessage(msg);
                return false;
            }else{
                // Only when the caller passes 3 is a non-empty value also checked against
                // validateRule. Matcher.matches needs the whole value to match, so rule "\d{4}"
                // rejects "12345". An invalid rule makes Pattern.compile throw.
                if(bussType==3){
                    if(StringUtils.isNotEmpty(form.getValidateRule())){
                        Pattern pattern = Pattern.compile(form.getValidateRule());
                        Matcher matcher = pattern.matcher(form.getDataValue());
                        if (!matcher.matches()) {
                            String msg=StringUtils.isNotEmpty(form.getValidateFailTips())
                                    ?form.getValidateFailTips():"请按企业填写规则输入用车备注内容";
                            ToastUtils.showMessage(msg);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    //检测输入内容非法字符-作为预定时候检测内容
    public boolean checkInputCharValide(){
        // Checks only required rows that have a value, and returns false at the first value that
        // StringUtils.checkUnVaildeChars rejects. No toast is shown here, so any message is up to
        // the caller.
        for(EntFormConfigVo form : entFormConfigVoList){
            if(form.getMustInsert()!=1){
                continue;
            }
            if(StringUtils.isNotEmpty(form.getDataValue())){
                if(!StringUtils.checkUnVaildeChars(form.getDataValue())){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns early for a row with no options. Otherwise it records the row in
     * currentClickPosition for OnItemClick, fills a fresh popup with the options, and anchors it
     * at the bottom centre of parentView, so setParentView must have been called first.
     */
    public void OnSingleSelect(View view,int position){
        if(entFormConfigVoList.get(position).getOptionValueList()==null||entFormConfigVoList.get(position).getOptionValueList().size()==0){
            return;
        }
        mSingleSelectPopWindow=new RenderPageSingleSelectPopwindow(getActivity());
        mSingleSelectPopWindow.setOnItemClickListener(this);
        currentClickPosition=position;
        mSingleSelectPopWindow.setPopTitle(entFormConfigVoList.get(position).getFieldShowName());
        mSingleSelectPopWindow.setDatas(entFormConfigVoList.get(position).getOptionValueList());
        // Above 8 options the popup height is capped at 300dp; 8 or fewer keep the popup's own
        // height.
        if(entFormConfigVoList.get(position).getOptionValueList().size()>8){
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(getActivity(),300));
        }
        mSingleSelectPopWindow.setTrascantDegree(1);
        mSingleSelectPopWindow.showWindow(parentView,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0,0);
    }

    /**
     * Returns early for a row with no options. Otherwise it rebuilds the preselection from the
     * stored value. For example, options [A, B, C] and dataValue "C|A" split into [C, A], so
     * mIndexList becomes [2, 0]. Stored names that are not among the options are skipped, and a
     * null dataValue gives no preselection.
     */
    public void OnMultiSelect(final View view,final int position){
        if(entFormConfigVoList.get(position).getOptionValueList()==null||entFormConfigVoList.get(position).getOptionValueList().size()==0){
            return;
        }
        if(mIndexList==null){
            mIndexList=new ArrayList<>();
        }
        mIndexList.clear();
        currentClickPosition=position;
        // The bar is escaped because split takes a regular expression, in which a bare | means
        // alternation.
        String []dataValues=entFormConfigVoList.get(position).getDataValue()==null ? new String[0] : entFormConfigVoList.get(position).getDataValue().split("\\|");
        if(dataValues==null||dataValues.length<=0){}else{
            for(int i=0;i<dataValues.length;i++){
                String name=dataValues[i];
                if(entFormConfigVoList.get(position).getOptionValueList().contains(name)){
                    // indexOf returns the first match, so a name listed twice among the options
                    // always maps to its first index.
                    int index=entFormConfigVoList.get(position).getOptionValueList().indexOf(name);
                    if(index!=-1){
                        mIndexList.add(Integer.valueOf(index));
                    }
                }
            }
        }
        // Opens the multi-select popup anchored at the tapped view, showing this row's options
        // with the rebuilt indexes preselected.
        new MultiSelectPopWindow.Builder(getActivity())
                .setNameArray(entFormConfigVoList.get(position).getOptionValueList())
                  .setIndexArray(mIndexList)
                .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(List<Integer> indexArray, ArrayList<String> nameArray) {
                        // Joins the confirmed names with "|" in the order nameArray gives them, so
                        // [A, C] becomes "A|C" and an empty selection becomes "". This is the
                        // format parsed when the popup reopens.
                        StringBuilder nongshi = new StringBuilder();
                        for (int i = 0; i < nameArray.size(); i++) {
                            if (i == 0) {
                                nongshi.append(nameArray.get(i));
                            } else {
                                nongshi.append("|" + nameArray.get(i));
                            }
                        }
                        // Keeps mIndexList in step with the confirmed choice. The write below uses
                        // the captured position, not currentClickPosition, so it lands on the
                        // tapped row even if focus moved since.
                        mIndexList.clear();
                        mIndexList.addAll(indexArray);
                        entFormConfigVoList.get(position).setDataValue(nongshi.toString());
                        renderAdapter.notifyDataSetChanged();
                    }
                })
                .setCancel("取消")
                .setConfirm("完成")
                .setTitle(entFormConfigVoList.get(position).getFieldShowName())
                .build()
                .show(view);
    }

    /*********   来自单选弹框 *********/
    @Override
    public void OnItemClick(View view, String data,int position) {
        // Writes into the row that OnSingleSelect recorded, not the index passed in, which refers
        // to the popup's own list.
        entFormConfigVoList.get(currentClickPosition).setDataValue(data);
        renderAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by every row's edit boxes. An insert whose source equals a lone space, or whose
     * content is a lone newline, is replaced by nothing; returning null keeps any other input. A
     * pasted "a b" therefore keeps its space.
     */
    private InputFilter[] filters = {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    }};

   //渲染页面的适配器
    private RenderAdapter renderAdapter;
    /**
     * Row positions equal indexes in entFormConfigVoList, and the count is read live from that
     * field, so every change to the list needs notifyDataSetChanged.
     */
    class RenderAdapter extends BaseAdapter{
        private Context mContext;

        RenderAdapter(Context context){
            mContext=context;
        }

        @Override
        public int getCount() {
            return entFormConfigVoList.size();
        }

        @Override
        public Object getItem(int position) {
            return entFormConfigVoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, matching the row index used in the view tags.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Looks the views up once per inflated row and keeps them in the tag. The space
            // filters are attached only at creation, since they do not depend on the row.
            RenderHonder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.public_generat_item,null);
                holder = new RenderHonder();
                holder.sigleEditText=(EditText) convertView.findViewById(R.id.sigleEditvalue);

                //限制空格
                holder.sigleEditText.setFilters(filters);
                holder.mutilEditText= (NetScrollEditText) convertView.findViewById(R.id.mutilEditvalue);
                //限制空格
                holder.mutilEditText.setFilters(filters);
                holder.sigleSelectView=(TextView) convertView.findViewById(R.id.sigleSelectView);
                holder.mutilSelectView=(TextView) convertView.findViewById(R.id.mutilSelectView);
                holder.titleLabel=(TextView) convertView.findViewById(R.id.label);
                holder.mutilEditextLabel=(TextView) convertView.findViewById(R.id.mutilEditextLabel);
                holder.mutilLayout=(LinearLayout)convertView.findViewById(R.id.mutilLayout);
                convertView.setTag(holder);
            }else{
                holder = (RenderHonder) convertView.getTag();
            }

            // Rows whose isEnabled is not 1 hide a recycled view's controls and drop its tags.
            if(entFormConfigVoList.get(position).getIsEnabled()==1){//字段启用
                //设置控件的可见
                setComponetVisible(holder,position);
                //控件显示的数据
                setComponetData(holder, position);

                //处理涉及到EditText光标更新情况
                dealWithMutilInputCursor(holder,position);
            }else{
                setAllComponetInVisiable(holder);
                // EditValueWatch ignores untagged views, so a recycled box from an enabled row
                // stops writing into that row.
                holder.sigleEditText.setTag(null);
                holder.mutilEditText.setTag(null);
            }
            return convertView;
        }

        //将控件设置成可见
        public void setComponetVisible(RenderHonder holder, final int position) {
            // Rebinds the multi-line listeners with this position, sets the labels and hints, then
            // shows the controls for the field type. This must run before setComponetData, which
            // decides what to fill by checking which controls are visible.
            setMutilEditeTextEvent(holder, position);
            //1.设置Label
            setComponetTipsOrLabel(holder, position);

            //2.分析类型来设置控件的可见
            setDetailComponetVisibel(holder,entFormConfigVoList.get(position).getFieldTypeID(),position);
        }

        /**
         * The multi-line box is hidden through mutilLayout while its own visibility is left
         * unchanged. This is why setComponetData checks both before filling it.
         */
        public void setAllComponetInVisiable(final RenderHonder holder){
            //设置控件的可见,
            holder.titleLabel.setVisibility(View.GONE);
            holder.sigleEditText.setVisibility(View.GONE);
            holder.mutilSelectView.setVisibility(View.GONE);
            holder.sigleSelectView.setVisibility(View.GONE);
            holder.mutilLayout.setVisibility(View.GONE);
        }

        //多行编辑框的事件绑定
        public void setMutilEditeTextEvent(final RenderHonder holder,final int position){
            // The listeners are replaced on each bind, so the captured position is the row shown
            // now. Only gaining focus counts: moving to a different row resets the caret to 0
            // before the row is recorded.
            holder.mutilEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        //切换到其他item时重置光标位置
                        if(currentClickPosition!=position){
                            currentEditTextPosition=0;
                        }
                        currentClickPosition=position;

                    }
                }
            });
            holder.mutilEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records where the user tapped, so dealWithMutilInputCursor can put the caret
                    // back after the next redraw.
                    currentEditTextPosition=((EditText)view).getSelectionStart();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        //设置控件的可见
        public void setDetailComponetVisibel(final RenderHonder holder, int type,final int position){
            // Everything is hidden first, so a recycled view never shows the previous row's
            // control. A type outside 0 to 3 leaves the row with no visible control.
            setAllComponetInVisiable(holder);
            switch (type){
                case 0://文本 InputControlType：文本输入框
                    //设置控件的可见
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.sigleEditText.setVisibility(View.VISIBLE);
                    // The tag tells EditValueWatch which row to update. The watcher reads it when
                    // the text changes rather than using this position.
                    holder.sigleEditText.setTag(position);
                    holder.sigleEditText.addTextChangedListener(new EditValueWatch(holder.sigleEditText));

                    break;
                case 1://文本 InputControlType：多行文本输入框
                    //设置控件的可见
                    holder.mutilLayout.setVisibility(View.VISIBLE);
                    holder.mutilEditextLabel.setVisibility(View.VISIBLE);
                    holder.mutilEditText.setVisibility(View.VISIBLE);
                    holder.mutilEditText.setTag(position);
                    holder.mutilEditText.addTextChangedListener(new EditValueWatch(holder.mutilEditText));
                    break;
                case 2://单选 InputControlType：单选框
                    //设置控件的可见
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.sigleSelectView.setVisibility(View.VISIBLE);
                    // The click is rebound on every bind, so the popup opens for the row currently
                    // shown.
                    holder.sigleSelectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                         public void onClick(View v) {
                            OnSingleSelect(v,position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                case 3://多选 InputControlType：多选框
                    //设置控件的可见
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.mutilSelectView.setVisibility(View.VISIBLE);
                    // Same rebinding as the single-select case, so OnMultiSelect gets the current
                    // row's position.
                    holder.mutilSelectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OnMultiSelect(v,position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
            }
        }
        //设置控件的label
        public void setComponetTipsOrLabel(final RenderHonder holder, final int position){
            //1.设置Label
            String label="";
            // The suffix marks the field as required when mustInsert is 1 and as optional
            // otherwise.
            if(entFormConfigVoList.get(position).getMustInsert()==1){
                //必填
                label=label+"(必填)";
            }else{
                //选填
                label=label+"(选填)";
            }
            // The hint is the fill-in tip plus the suffix, or a default prompt plus the suffix; a
            // required row without a tip shows "请点击输入(必填)". Both boxes get it because either may
            // be shown.
            if(entFormConfigVoList.get(position).getFillInTips()!=null&&!entFormConfigVoList.get(position).getFillInTips().isEmpty()){
                holder.mutilEditText.setHint(entFormConfigVoList.get(position).getFillInTips()+label);
                holder.sigleEditText.setHint(entFormConfigVoList.get(position).getFillInTips()+label);
            }else{
                holder.mutilEditText.setHint("请点击输入"+label);
                holder.sigleEditText.setHint("请点击输入"+label);
            }
            // Both labels are set, since the multi-line layout uses its own label in place of
            // titleLabel.
            holder.titleLabel.setText(entFormConfigVoList.get(position).getFieldShowName());
            holder.mutilEditextLabel.setText(entFormConfigVoList.get(position).getFieldShowName());
        }

        //给各个组件设置数据
        public void setComponetData(final RenderHonder holder, final int position){
            //1.设置Label
            String label="";
            // Select rows with no value show the tip, or a prompt plus the suffix, in grey; a
            // chosen value is shown in the major font colour.
            if(entFormConfigVoList.get(position).getMustInsert()==1){
                //必填
                label=label+"(必填)";
            }else{
                //选填
                label=label+"(选填)";
            }
            //单选类型组件
            if(holder.sigleSelectView.getVisibility()==View.VISIBLE&&(entFormConfigVoList.get(position).getDataValue()!=null)){
                if(entFormConfigVoList.get(position).getDataValue().isEmpty()){
                    holder.sigleSelectView.setTextColor(getActivity().getResources().getColor(R.color.color_949494));
                    holder.sigleSelectView.setText(
                            StringUtils.isEmpty(entFormConfigVoList.get(position).getFillInTips()) ? "请点击选择"+label
                                    : entFormConfigVoList.get(position).getFillInTips());
                }else{
                    holder.sigleSelectView.setText(
                            entFormConfigVoList.get(position).getDataValue());
                    holder.sigleSelectView.setTextColor(getActivity().getResources().getColor(R.color.font_major_color));
                }
            }
            //多选类型组件
            if(holder.mutilSelectView.getVisibility()==View.VISIBLE){
                if(StringUtils.isEmpty(entFormConfigVoList.get(position).getDataValue())){
                    holder.mutilSelectView.setTextColor(getActivity().getResources().getColor(R.color.color_949494));
                    holder.mutilSelectView.setText(
                            StringUtils.isEmpty(entFormConfigVoList.get(position).getFillInTips()) ? "请点击选择"+label
                                    : entFormConfigVoList.get(position).getFillInTips());
                }else{
                    holder.mutilSelectView.setText(
                            entFormConfigVoList.get(position).getDataValue());
                    holder.mutilSelectView.setTextColor(getActivity().getResources().getColor(R.color.font_major_color));
                }
            }
            //文本编辑类型组件
            if(holder.mutilEditText.getVisibility()==View.VISIBLE&&holder.mutilLayout.getVisibility()==View.VISIBLE){
                // setText fires the attached EditValueWatch, which writes the same text back into
                // this row; the tag was set earlier in this bind. A null dataValue leaves the
                // box's current text.
                if(entFormConfigVoList.get(position).getDataValue()!=null){
                    holder.mutilEditText.setText(
                            entFormConfigVoList.get(position).getDataValue());
                }
            }
            if(holder.sigleEditText.getVisibility()==View.VISIBLE){
                if(entFormConfigVoList.get(position).getDataValue()!=null){
                    holder.sigleEditText.setText(entFormConfigVoList.get(position).getDataValue());
                }

            }
        }

        //处理涉及到EditText光标更新情况
        public void dealWithMutilInputCursor(final RenderHonder holder, final int position){
            // Runs only for the row last focused or clicked. It refocuses the box and restores the
            // saved caret. setSelection throws when the offset is past the text end, for example
            // offset 12 in a 5-character text, and the catch then puts the caret at 0.
            if(currentClickPosition!=-1&&currentClickPosition==position&&holder.mutilEditText.getVisibility()==View.VISIBLE){
                holder.mutilEditText.requestFocus();
                if(holder.mutilEditText.getText()!=null&&holder.mutilEditText.getText().toString().isEmpty()&&
                        currentClickPosition>holder.mutilEditText.getText().length()){
                    //如果输入框始空白
                    currentClickPosition=holder.mutilEditText.getText().length();
                }
                try{
                    holder.mutilEditText.setSelection(currentEditTextPosition);
                }catch (Exception e){
                    holder.mutilEditText.setSelection(0);
                }
            }
        }
        /**
         * Holds one row's views so getView can skip repeated findViewById lookups.
         */
        class RenderHonder{
            private EditText sigleEditText;
            private TextView sigleSelectView;
            private NetScrollEditText mutilEditText;
            private TextView mutilSelectView;
            private TextView mutilEditextLabel;
            private TextView titleLabel;

            private LinearLayout mutilLayout;
        }
    }

    /**
     * Attached only to EditText views, which the cast in afterTextChanged relies on.
     */
    class EditValueWatch implements TextWatcher{
        private View view;
        EditValueWatch(View view){
            this.view=view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Writes only while the box is visible and tagged with a row index; hidden or untagged
            // boxes change nothing in the list.
            if(view.getVisibility()==View.VISIBLE){
                if(view.getTag()!=null){
                    entFormConfigVoList.get((int)view.getTag()).setDataValue(editable.toString());
                    // A caret at 0, as after clearing the box, keeps the previous saved offset.
                    if(((EditText)view).getSelectionStart()!=0)
                        currentEditTextPosition=((EditText)view).getSelectionStart();
                }
            }
        }
    }

    /**
     * 判断订单内容是否已经配置
     * @param tmcNumber
     * @param busiCompanyNo
     */
    public boolean hasPageConfig(String tmcNumber, String busiCompanyNo, int bussType,String formID) {

        // The result depends only on whether entFormConfigVoList holds at least one row.
        return !(entFormConfigVoList==null||entFormConfigVoList.size()<=0);


    }

    /**
     * 获取与服务端对接的参数，上层用于获取数据提供订票接口请求
     */
    public List<OrderUserExtraInfoDetail> getExtraInfoData(){
        return convertEntFormCOnfigTOrderUser();
    }



    public List<EntFormConfigVo> getCurrentData() {

        // Returns the live list the adapter reads, so changes made by the caller show up on the
        // next redraw.
        return entFormConfigVoList;
    }

    /**
     * 获取与服务端对接的参数，上层用于获取数据提供订票接口请求
     */
    public List<OrderUserExtraInfoDetailLow> getExtraInfoDataLow(){
        return convertEntFormCOnfigTOrderUserLow();
    }

    /**
     * 将动态配置参数转换为用于服务端接收的预订数据,新的参数类型
     */
    public List<OrderUserExtraInfoDetailLow> convertEntFormCOnfigTOrderUserLow(){
        // Builds one OrderUserExtraInfoDetailLow per row, in list order. Relation type, sort index
        // and the display flags are fixed constants. When no fail tip is configured, even an
        // optional row gets the name plus the required marker. busiValue is the raw dataValue,
        // "|"-joined for multi-select rows.
        List<OrderUserExtraInfoDetailLow> extraData=new ArrayList<>();
        for(int i=0;i<entFormConfigVoList.size();i++){
            OrderUserExtraInfoDetailLow one = new OrderUserExtraInfoDetailLow();
            one.busiCode=entFormConfigVoList.get(i).getFieldID();
            one.busiName=entFormConfigVoList.get(i).getFieldShowName();
            one.showName=entFormConfigVoList.get(i).getFieldShowName();
            one.relaType=0;
            one.relaTypeName="订单";
            one.orderType=entFormConfigVoList.get(i).getBussType();
            one.orderTypeName=entFormConfigVoList.get(i).getBussTypeName();
            one.sortIndex=0;
            one.validateRule=entFormConfigVoList.get(i).getValidateRule();
            one.FillInTips=entFormConfigVoList.get(i).getFillInTips();
            if(StringUtils.isEmpty(entFormConfigVoList.get(i).getValidateFailTips())){
                one.validateFailTips=entFormConfigVoList.get(i).getFieldShowName()+"(必填)";
            }else {
                one.validateFailTips=entFormConfigVoList.get(i).getValidateFailTips();
            }
            one.mustInsert=entFormConfigVoList.get(i).getMustInsert();
            one.mustInsertName=entFormConfigVoList.get(i).getMustInsertName();
            one.isNotShowBusi=1;
            one.isNotShowBusiName="是";
            one.isUseDefaultIfEmpty=0;
            one.isUseDefaultIfEmptyName="否";
            one.emptyDefaultRuleType=0;
            one.emptyDefaultRuleTypeName="否";
            one.busiValue=entFormConfigVoList.get(i).getDataValue();
            extraData.add(one);
        }
        return extraData;
    }


    /**
     * 将动态配置参数转换为用于服务端接收的预订数据
     */
    public List<OrderUserExtraInfoDetail> convertEntFormCOnfigTOrderUser(){
        // Same mapping as the Low variant above, written into the capitalised fields of
        // OrderUserExtraInfoDetail.
        List<OrderUserExtraInfoDetail> extraData=new ArrayList<>();
        for(int i=0;i<entFormConfigVoList.size();i++){
            OrderUserExtraInfoDetail one = new OrderUserExtraInfoDetail();
            one.BusiCode=entFormConfigVoList.get(i).getFieldID();
            one.BusiName=entFormConfigVoList.get(i).getFieldShowName();
            one.ShowName=entFormConfigVoList.get(i).getFieldShowName();
            one.RelaType=0;
            one.RelaTypeName="订单";
            one.OrderType=entFormConfigVoList.get(i).getBussType();
            one.OrderTypeName=entFormConfigVoList.get(i).getBussTypeName();
            one.SortIndex=0;
            one.ValidateRule=entFormConfigVoList.get(i).getValidateRule();
            one.FillInTips=entFormConfigVoList.get(i).getFillInTips();
            if(StringUtils.isEmpty(entFormConfigVoList.get(i).getValidateFailTips())){
                one.ValidateFailTips=entFormConfigVoList.get(i).getFieldShowName()+"(必填)";
            }else {
                one.ValidateFailTips=entFormConfigVoList.get(i).getValidateFailTips();
            }
            one.MustInsert=entFormConfigVoList.get(i).getMustInsert();
            one.MustInsertName=entFormConfigVoList.get(i).getMustInsertName();
            one.isNotShowBusi=1;
            one.IsNotShowBusiName="是";
            one.IsUseDefaultIfEmpty=0;
            one.IsUseDefaultIfEmptyName="否";
            one.EmptyDefaultRuleType=0;
            one.EmptyDefaultRuleTypeName="否";
            one.BusiValue=entFormConfigVoList.get(i).getDataValue();
            extraData.add(one);
        }
        return extraData;
    }

    /**
     * 将动态配置参数转换为用于服务端接收的预订数据
     */
    public static List<OrderUserExtraInfoDetail> convertEntFormCOnfigTOrderUser(List<EntFormConfigVo> entFormConfigVoList ){
        // Static form for a list held by the caller, usable without a fragment instance. A null or
        // empty list gives an empty result rather than an exception.
        List<OrderUserExtraInfoDetail> extraData=new ArrayList<>();

        if(entFormConfigVoList==null||entFormConfigVoList.isEmpty()){
            return extraData;
        }

        for(int i=0;i<entFormConfigVoList.size();i++){
            OrderUserExtraInfoDetail one = new OrderUserExtraInfoDetail();
            one.BusiCode=entFormConfigVoList.get(i).getFieldID();
            one.BusiName=entFormConfigVoList.get(i).getFieldShowName();
            one.ShowName=entFormConfigVoList.get(i).getFieldShowName();
            one.RelaType=0;
            one.RelaTypeName="订单";
            one.OrderType=entFormConfigVoList.get(i).getBussType();
            one.OrderTypeName=entFormConfigVoList.get(i).getBussTypeName();
            one.SortIndex=0;
            one.ValidateRule=entFormConfigVoList.get(i).getValidateRule();
            one.FillInTips=entFormConfigVoList.get(i).getFillInTips();
            if(StringUtils.isEmpty(entFormConfigVoList.get(i).getValidateFailTips())){
                one.ValidateFailTips=entFormConfigVoList.get(i).getFieldShowName()+"(必填)";
            }else {
                one.ValidateFailTips=entFormConfigVoList.get(i).getValidateFailTips();
            }
            one.MustInsert=entFormConfigVoList.get(i).getMustInsert();
            one.MustInsertName=entFormConfigVoList.get(i).getMustInsertName();
            one.isNotShowBusi=1;
            one.IsNotShowBusiName="是";
            one.IsUseDefaultIfEmpty=0;
            one.IsUseDefaultIfEmptyName="否";
            one.EmptyDefaultRuleType=0;
            one.EmptyDefaultRuleTypeName="否";
            one.BusiValue=entFormConfigVoList.get(i).getDataValue();
            extraData.add(one);
        }
        return extraData;
    }
}

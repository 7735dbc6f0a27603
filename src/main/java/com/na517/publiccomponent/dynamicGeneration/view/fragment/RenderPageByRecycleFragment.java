/*
 * Renders a dynamic form from a list of EntFormConfigVo rows, lets the user fill it in, then
 * validates the entries and converts them into order extra-info records. A host screen passes an
 * InQueryEntFormConfigParam, which configures the presenter and then either triggers getPageConfig
 * or hands rows straight to refreshView. refreshView copies the rows into entFormConfigVoList, the
 * one list that the adapter, the popups, the text watchers, the validators and the converters all
 * read and write. Each row is drawn as one of four controls picked by its field type, and edits
 * flow back into the row's data value, followed by notifyDataSetChanged to redraw. The fields
 * currentClickPosition and currentEditTextPosition remember the last touched row and caret so
 * focus can be restored after a redraw.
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

/**
 * Serves as the view of the RenderPage presenter and as the click listener of the single-choice
 * popup, so OnItemClick receives the chosen option. init must run, through onCreateView, before
 * setDatasFromActivity or refreshView, because both use the views and the adapter it creates.
 */
public class RenderPageByRecycleFragment extends BaseMvpFragment<RenderPage.Presenter> implements RenderPage.View, RenderPageSingleSelectPopwindow.OnItemClickListener {

    private LinearLayout mLlRenderPage;
    private View mViewDividerTop;
    private View mViewDividerBottom;
    private InScrollListView inScrollListView;
    private RenderAdapter renderAdapter;
    /**
     * Created anew on each single-choice tap in OnSingleSelect; only the most recent instance is
     * kept.
     */
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow; //单选框弹窗

    /**
     * Row last opened in the single-choice or multi-choice popup, or last focused in a multi-line
     * editor; -1 until a row is touched. OnItemClick writes its result into this row, and
     * dealWithMutilInputCursor uses it to pick the row that regains focus after a redraw.
     */
    private int currentClickPosition = -1;
    /**
     * Caret offset in the focused multi-line editor. It is set on click and while typing, and
     * reset to 0 when focus moves to another row; dealWithMutilInputCursor restores it after each
     * redraw.
     */
    private int currentEditTextPosition = -1;

    /**
     * Once init has run, this list is replaced only in refreshView's else branch. getCurrentData
     * hands out this same reference.
     */
    private List<EntFormConfigVo> entFormConfigVoList; //生成页面数据
    private InQueryEntFormConfigParam inQueryEntFormConfigParam;
    private View parentView; //父容器 用来弹窗
    /**
     * Option indices preselected in the multi-choice popup; rebuilt from the row's stored value
     * each time OnMultiSelect opens, then replaced by the confirmed indices.
     */
    private List<Integer> mIndexList;

    /**
     * Set on both editors of every row. Returning "" drops the inserted text and returning null
     * keeps it as given. The whole inserted chunk is compared, so a source equal to one space or
     * one newline is dropped, while a pasted "a b" matches neither test and keeps its space.
     */
    private InputFilter[] filters = {
            new InputFilter() { //禁止输入空格
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals(" ") //验证输入的是空格时return ""
                            || source.toString().contentEquals("\n")) return ""; //验证输入的是换行时return ""
                    return null;
                }
            }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; init then looks up the list, the background layout and the
        // two dividers, and attaches a new adapter.
        View fmView = inflater.inflate(R.layout.public_generet_by_recycle_container, null);
        init(fmView);
        return fmView;
    }

    /**
     * Lists are created only when null, so when the view is rebuilt the existing rows are kept and
     * the new adapter shows what was already entered.
     */
    public void init(View view) {
        if (mIndexList == null) {
            mIndexList = new ArrayList<>();
        }
        if (entFormConfigVoList == null) {
            entFormConfigVoList = new ArrayList<>();
        }
        inScrollListView = view.findViewById(R.id.main_view);
        mLlRenderPage = view.findViewById(R.id.ll_render_page);
        mViewDividerTop = view.findViewById(R.id.view_divider_top);
        mViewDividerBottom = view.findViewById(R.id.view_divider_bottom);
        // The adapter reads entFormConfigVoList by index instead of holding a copy, so every
        // change to that list must be followed by notifyDataSetChanged.
        renderAdapter = new RenderAdapter(getActivity());
        inScrollListView.setAdapter(renderAdapter);
    }

    /**
     * @des 设置页面展示数据
     */
    public void setDatasFromActivity(InQueryEntFormConfigParam inParam) {
        // Stores the parameters, passes their four identifiers to the presenter and asks it to
        // load the form configuration. inParam must be non-null, because its getters are called
        // first. The presenter is cast to RenderPagePresenter, which is the type initPresenter
        // creates.
        this.inQueryEntFormConfigParam = inParam;
        ((RenderPagePresenter) presenter).setParament(
                inQueryEntFormConfigParam.getTMCNumber(),
                inQueryEntFormConfigParam.getCompanyNO(),
                inQueryEntFormConfigParam.getBussType(),
                inQueryEntFormConfigParam.getFormID());
        presenter.getPageConfig();
        // For the train business type the page background, both dividers and the list gaps turn
        // light grey, with 10-pixel dividers; other types keep the layout's own colours. Only this
        // overload applies this styling.
        if (mLlRenderPage != null && inParam != null) {
            if (inParam.getBussType().intValue() == BizType.TRAIN.getType()) {
                mLlRenderPage.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                mViewDividerTop.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                mViewDividerBottom.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

                inScrollListView.setDivider(getResources().getDrawable(R.color.color_f5f5f5));
                inScrollListView.setDividerHeight(10);
            }
        }
    }

    /**
     * Same presenter setup as the one-argument overload. A non-empty list from the caller is shown
     * at once with isBackFiilEntFormConfig true, so its filled values are kept and no load is
     * requested. A null or empty list falls back to loading through the presenter.
     */
    public void setDatasFromActivity(InQueryEntFormConfigParam inParam, List<EntFormConfigVo> entFormConfigVoList) {
        this.inQueryEntFormConfigParam = inParam;
        ((RenderPagePresenter) presenter).setParament(
                inQueryEntFormConfigParam.getTMCNumber(),
                inQueryEntFormConfigParam.getCompanyNO(),
                inQueryEntFormConfigParam.getBussType(),
                inQueryEntFormConfigParam.getFormID());
        if (entFormConfigVoList != null && entFormConfigVoList.size() > 0) {
            refreshView(entFormConfigVoList, true);
        } else {
            presenter.getPageConfig();
        }

    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void initPresenter() {
        presenter = new RenderPagePresenter();
    }

    @Override
    public void showErrorMsg(String errTitle) {
    }

    @Override
    public void showErrorView(String errTitle) {
    }

    @Override
    public void refreshView(List<EntFormConfigVo> data, boolean isBackFiilEntFormConfig) {
        //有数据时显示页面，否则重置数据并隐藏页面
        if (data != null && data != entFormConfigVoList) {
            mLlRenderPage.setVisibility(View.VISIBLE);
        } else {
            // When data is the very list already held, a fresh list is made first. Without it,
            // clear would empty the source before addAll could copy it.
            entFormConfigVoList = new ArrayList<>();
            mLlRenderPage.setVisibility(data != null ? View.VISIBLE : View.GONE);
        }
        entFormConfigVoList.clear();
        if (data != null) {
            entFormConfigVoList.addAll(data);
        }
        // A freshly loaded configuration starts blank: every row's value becomes "". Callers
        // passing true keep the values already in the rows.
        if (!isBackFiilEntFormConfig) { //若不是由外接口回调来填值
            for (EntFormConfigVo dataRow : entFormConfigVoList) {
                dataRow.setDataValue("");
            }
        }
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

    /**
     * @des 检查信息是否填写完全
     */
    public boolean checkInputValide() {
        // Stops at the first required row whose value is null or "", shows one toast and returns
        // false; later rows are not checked. Because && binds tighter than ||, the type test
        // reads: not a choice field, or a choice field with at least one option.
        for (EntFormConfigVo dataRow : entFormConfigVoList) {
            if (dataRow.getMustInsert() == 1 && (dataRow.getDataValue() == null || dataRow.getDataValue().isEmpty())
                    && (dataRow.getFieldTypeID() != 3 && dataRow.getFieldTypeID() != 2
                    || dataRow.getOptionValueList() != null && dataRow.getOptionValueList().size() != 0)) { //单选多选只在有可选项时校验
                // Toast text comes from validateFailTips if set, else fillInTips, else the field
                // name plus "(必填)". Example: a required text row named "部门" with no tips and an
                // empty value shows "部门(必填)" and the method returns false.
                if (StringUtils.isEmpty(dataRow.getValidateFailTips())) { //若填写tips为空

                    ToastUtils.showMessage((dataRow.getFillInTips() == null || dataRow.getFillInTips().isEmpty()) ?
                            (dataRow.getFieldShowName() + "(必填)") : dataRow.getFillInTips()); //若填写提示不为空显示填写tips 为空则拼接显示
                } else {
                    ToastUtils.showMessage(dataRow.getValidateFailTips()); //显示必填tips
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有特殊字符
     */
    public boolean checkInputCharValide() {
        // Only required rows that hold a value are checked, and StringUtils.checkUnVaildeChars
        // decides which characters pass; optional rows and empty values always pass. It returns
        // false at the first failing row and, unlike checkInputValide, shows no message, so the
        // caller must tell the user.
        for (EntFormConfigVo dataRow : entFormConfigVoList) {
            if (dataRow.getMustInsert() == 1 && StringUtils.isNotEmpty(dataRow.getDataValue())) {
                if (!StringUtils.checkUnVaildeChars(dataRow.getDataValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Acts only when the row has options; otherwise the tap does nothing. The choice arrives later
     * in OnItemClick, which is why the row is saved in currentClickPosition first. More than 8
     * options fixes the height at 300dp (9 options → 300dp, 8 leave it unchanged). The popup is
     * shown with parentView, which setParentView must supply beforehand.
     */
    public void OnSingleSelect(View view, int position) {

        if (entFormConfigVoList.get(position).getOptionValueList() != null && entFormConfigVoList.get(position).getOptionValueList().size() != 0) {
            mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(getActivity());
            mSingleSelectPopWindow.setOnItemClickListener(this);
            currentClickPosition = position;
            mSingleSelectPopWindow.setPopTitle(entFormConfigVoList.get(position).getFieldShowName());
            mSingleSelectPopWindow.setDatas(entFormConfigVoList.get(position).getOptionValueList());
            if (entFormConfigVoList.get(position).getOptionValueList().size() > 8) {
                mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(getActivity(), 300f));
            }
            mSingleSelectPopWindow.setTrascantDegree(1f);
            mSingleSelectPopWindow.showWindow(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Preselects the row's current choices. The stored value is option names joined by "|", and
     * split takes a regex, hence the escaped pipe. Example: options [A, B, C] and value "A|C" give
     * indices [0, 2]. Parts that match no option are skipped, and a null value preselects nothing.
     */
    public void OnMultiSelect(View view, final int position) {
        if (entFormConfigVoList.get(position).getOptionValueList() != null && entFormConfigVoList.get(position).getOptionValueList().size() != 0) {
            if (mIndexList == null) {
                mIndexList = new ArrayList<>();
            }
            mIndexList.clear();
            currentClickPosition = position;
            String[] dataList = entFormConfigVoList.get(position).getDataValue() == null ? new String[0] : entFormConfigVoList.get(position).getDataValue().split("\\|");
            if (dataList != null && dataList.length > 0) {
                for (int x = 0; x < dataList.length; x++) {
                    if (entFormConfigVoList.get(position).getOptionValueList().contains(dataList[x])) {
                        int index = entFormConfigVoList.get(position).getOptionValueList().indexOf(dataList[x]);
                        if (index != -1) { //存在索引增加索引
                            mIndexList.add(index);
                        }
                    }
                }
            }
            new MultiSelectPopWindow.Builder(getActivity()).
                    setNameArray(entFormConfigVoList.get(position).getOptionValueList())
                    .setIndexArray(mIndexList).
                    setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                        @Override
                        public void onClick(List<Integer> list_index, ArrayList<String> list) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int k = 0; k < list.size(); k++) {
                                if (k == 0) {
                                    stringBuilder.append(list.get(k));
                                } else {
                                    stringBuilder.append("|" + list.get(k));
                                }
                            }
                            mIndexList.clear();
                            mIndexList.addAll(list_index);
                            entFormConfigVoList.get(position).setDataValue(stringBuilder.toString());
                            renderAdapter.notifyDataSetChanged();
                        }
                    }).
                    setCancel("取消").
                    setConfirm("完成").setTitle(entFormConfigVoList.get(position).getFieldShowName()).
                    build().show(view);
        }
    }

    @Override
    public void OnItemClick(View view, String itemTitle, int index) {
        entFormConfigVoList.get(currentClickPosition).setDataValue(itemTitle);
        renderAdapter.notifyDataSetChanged();
    }

    /**
     * @des 是否有相关的页面配置
     */
    public boolean hasPageConfig(String entID, String tmcID, int bussType, String formID) {
        // The result comes only from the loaded rows: true when at least one row is present.
        return (entFormConfigVoList != null && entFormConfigVoList.size() > 0) ? true : false;
    }

    /**
     * @des 如果没有数据也返回空List
     */
    public List<OrderUserExtraInfoDetail> getExtraInfoData() {
        // One record per row, in list order, including disabled and empty rows.
        return convertEntFormCOnfigTOrderUser();
    }

    /**
     * @des 获取当前的数据
     */
    public List<EntFormConfigVo> getCurrentData() {
        // Returns the live list itself, so changes the caller makes through it show up in the
        // adapter on the next redraw.
        return entFormConfigVoList;
    }

    /**
     * @des 获取OrderUserExtraInfoDetailLow 附加信息
     */
    public List<OrderUserExtraInfoDetailLow> getExtraInfoDataLow() {
        // Same content as getExtraInfoData, built as the record type with lower-case field names.
        return convertEntFormCOnfigTOrderUserLow();
    }

    /**
     * Maps every row, in order, to one record. The row supplies the field ID, the display name
     * (used as both business and show name), the business type and its name, the validation rule,
     * the required flag and the entered value. Relation type, sort index and the default-value
     * flags are fixed at 0 with their matching names, and the not-show flag is fixed at 1 with
     * "是".
     */
    public List<OrderUserExtraInfoDetailLow> convertEntFormCOnfigTOrderUserLow() {
        List<OrderUserExtraInfoDetailLow> lowData = new ArrayList<>();
        Integer zeroInt = 0;
        for (int i = 0; i < entFormConfigVoList.size(); i++) {
            OrderUserExtraInfoDetailLow item = new OrderUserExtraInfoDetailLow();
            item.busiCode = entFormConfigVoList.get(i).getFieldID();
            item.busiName = entFormConfigVoList.get(i).getFieldShowName();
            item.showName = entFormConfigVoList.get(i).getFieldShowName();
            item.relaType = zeroInt;
            item.relaTypeName = "订单";
            item.orderType = entFormConfigVoList.get(i).getBussType();
            item.orderTypeName = entFormConfigVoList.get(i).getBussTypeName();
            item.sortIndex = zeroInt;
            item.validateRule = entFormConfigVoList.get(i).getValidateRule();
            // Fail tips fall back to the name plus "(必填)" whether or not the row is required; a
            // row named "部门" without tips gets "部门(必填)".
            if (StringUtils.isEmpty(entFormConfigVoList.get(i).getValidateFailTips())) {
                item.validateFailTips = entFormConfigVoList.get(i).getFieldShowName() + "(必填)";
            } else {
                item.validateFailTips = entFormConfigVoList.get(i).getValidateFailTips();
            }
            item.mustInsert = entFormConfigVoList.get(i).getMustInsert();
            item.mustInsertName = entFormConfigVoList.get(i).getMustInsertName();
            item.isNotShowBusi = 1;
            item.isNotShowBusiName = "是";
            item.isUseDefaultIfEmpty = zeroInt;
            item.isUseDefaultIfEmptyName = "否";
            item.emptyDefaultRuleType = zeroInt;
            item.emptyDefaultRuleTypeName = "否";
            item.busiValue = entFormConfigVoList.get(i).getDataValue();
            lowData.add(item);
        }
        return lowData;
    }

    /**
     * The same field-for-field mapping, into OrderUserExtraInfoDetail with capitalised fields.
     */
    public List<OrderUserExtraInfoDetail> convertEntFormCOnfigTOrderUser() {
        List<OrderUserExtraInfoDetail> detailData = new ArrayList<>();
        Integer zeroInt = 0;
        for (int i = 0; i < entFormConfigVoList.size(); i++) {
            OrderUserExtraInfoDetail item = new OrderUserExtraInfoDetail();
            item.BusiCode = entFormConfigVoList.get(i).getFieldID();
            item.BusiName = entFormConfigVoList.get(i).getFieldShowName();
            item.ShowName = entFormConfigVoList.get(i).getFieldShowName();
            item.RelaType = zeroInt;
            item.RelaTypeName = "订单";
            item.OrderType = entFormConfigVoList.get(i).getBussType();
            item.OrderTypeName = entFormConfigVoList.get(i).getBussTypeName();
            item.SortIndex = zeroInt;
            item.ValidateRule = entFormConfigVoList.get(i).getValidateRule();
            if (StringUtils.isEmpty(entFormConfigVoList.get(i).getValidateFailTips())) {
                item.ValidateFailTips = entFormConfigVoList.get(i).getFieldShowName() + "(必填)";
            } else {
                item.ValidateFailTips = entFormConfigVoList.get(i).getValidateFailTips();
            }
            item.MustInsert = entFormConfigVoList.get(i).getMustInsert();
            item.MustInsertName = entFormConfigVoList.get(i).getMustInsertName();
            item.isNotShowBusi = 1;
            item.IsNotShowBusiName = "是";
            item.IsUseDefaultIfEmpty = zeroInt;
            item.IsUseDefaultIfEmptyName = "否";
            item.EmptyDefaultRuleType = zeroInt;
            item.EmptyDefaultRuleTypeName = "否";
            item.BusiValue = entFormConfigVoList.get(i).getDataValue();
            detailData.add(item);
        }
        return detailData;
    }

    /**
     * Static form of the same mapping, for a list the caller holds and usable without a fragment
     * instance. Null or empty input returns an empty list, not null.
     */
    public static List<OrderUserExtraInfoDetail> convertEntFormCOnfigTOrderUser(List<EntFormConfigVo> entFormConfigList) {
        List<OrderUserExtraInfoDetail> detailData = new ArrayList<>();
        if (entFormConfigList != null && !entFormConfigList.isEmpty()) {
            for (int i = 0; i < entFormConfigList.size(); i++) {
                OrderUserExtraInfoDetail item = new OrderUserExtraInfoDetail();
                item.BusiCode = entFormConfigList.get(i).getFieldID();
                item.BusiName = entFormConfigList.get(i).getFieldShowName();
                item.ShowName = entFormConfigList.get(i).getFieldShowName();
                item.RelaType = 0;
                item.RelaTypeName = "订单";
                item.OrderType = entFormConfigList.get(i).getBussType();
                item.OrderTypeName = entFormConfigList.get(i).getBussTypeName();
                item.SortIndex = 0;
                item.ValidateRule = entFormConfigList.get(i).getValidateRule();
                if (StringUtils.isEmpty(entFormConfigList.get(i).getValidateFailTips())) {
                    item.ValidateFailTips = entFormConfigList.get(i).getFieldShowName() + "(必填)";
                } else {
                    item.ValidateFailTips = entFormConfigList.get(i).getValidateFailTips();
                }
                item.MustInsert = entFormConfigList.get(i).getMustInsert();
                item.MustInsertName = entFormConfigList.get(i).getMustInsertName();
                item.isNotShowBusi = 1;
                item.IsNotShowBusiName = "是";
                item.IsUseDefaultIfEmpty = 0;
                item.IsUseDefaultIfEmptyName = "否";
                item.EmptyDefaultRuleType = 0;
                item.EmptyDefaultRuleTypeName = "否";
                item.BusiValue = entFormConfigList.get(i).getDataValue();
                detailData.add(item);
            }
        }
        return detailData;
    }

    /**
     * Binds entFormConfigVoList to the list view. A row's list position serves both as its item ID
     * and as the index stored in editor tags.
     */
    class RenderAdapter extends BaseAdapter {
        private Context mContext;

        RenderAdapter(Context context) {
            this.mContext = context;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RenderHonder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.public_generat_item, null);
                holder = new RenderHonder();
                holder.sigleEditText = (EditText) convertView.findViewById(R.id.sigleEditvalue);
                holder.sigleEditText.setFilters(filters);
                holder.mutilEditText = (NetScrollEditText) convertView.findViewById(R.id.mutilEditvalue);
                holder.mutilEditText.setFilters(filters);
                holder.sigleSelectView = (TextView) convertView.findViewById(R.id.sigleSelectView);
                holder.mutilSelectView = (TextView) convertView.findViewById(R.id.mutilSelectView);
                holder.titleLabel = (TextView) convertView.findViewById(R.id.label);
                holder.mutilEditextLabel = (TextView) convertView.findViewById(R.id.mutilEditextLabel);
                holder.mutilLayout = (LinearLayout) convertView.findViewById(R.id.mutilLayout);
                convertView.setTag(holder);
            } else {
                holder = (RenderHonder) convertView.getTag();

            }
            // Only rows with isEnabled 1 are bound. Any other row hides a recycled view's controls
            // and drops its position tags.
            if (entFormConfigVoList.get(position).getIsEnabled() == 1) {
                setComponetVisible(holder, position);
                setComponetData(holder, position);
                dealWithMutilInputCursor(holder, position);
            } else {
                setAllComponetInVisiable(holder);
                holder.sigleEditText.setTag(null);
                holder.mutilEditText.setTag(null);
            }
            return convertView;
        }

        /**
         * Wires the multi-line editor listeners, sets hints and labels, then shows the controls
         * that match the field type.
         */
        public void setComponetVisible(RenderHonder holder, int position) {
            setMutilEditeTextEvent(holder, position);
            setComponetTipsOrLabel(holder, position);
            setDetailComponetVisibel(holder, entFormConfigVoList.get(position).getFieldTypeID(), position);
        }

        /**
         * Resets a recycled row so the type switch can show only what it needs. The multi-line
         * editor itself is not hidden here, so setComponetData also checks mutilLayout before
         * filling it.
         */
        public void setAllComponetInVisiable(RenderHonder holder) {
            holder.titleLabel.setVisibility(View.GONE);
            holder.sigleEditText.setVisibility(View.GONE);
            holder.mutilSelectView.setVisibility(View.GONE);
            holder.sigleSelectView.setVisibility(View.GONE);
            holder.mutilLayout.setVisibility(View.GONE);
        }

        /**
         * Listeners are replaced on each bind, so they always hold the current position. Focus
         * moving to a row other than the last touched one resets the caret to 0, and a click
         * records where the user tapped. dealWithMutilInputCursor uses both values after
         * notifyDataSetChanged rebuilds the rows.
         */
        public void setMutilEditeTextEvent(RenderHonder holder, final int position) {
            holder.mutilEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (currentClickPosition != position) {
                            currentEditTextPosition = 0;
                        }
                        currentClickPosition = position;
                    }
                }
            });
            holder.mutilEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentEditTextPosition = ((EditText) view).getSelectionStart();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Editors receive their position as a tag, which EditValueWatch reads on every change,
         * while the choice views get click listeners that capture position. A type code outside 0
         * to 3 leaves every control hidden. The watcher reads the tag when the text changes
         * instead of capturing it, so any watcher on a recycled editor writes to the row now bound
         * there.
         */
        public void setDetailComponetVisibel(RenderHonder holder, int fieldType, final int position) {
            setAllComponetInVisiable(holder);
            switch (fieldType) { //根据不同的类型显示不同的样式 0 单行输入 1 多行输入 2 单选 3 多选
                case 0:
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.sigleEditText.setVisibility(View.VISIBLE);
                    holder.sigleEditText.setTag(position);
                    holder.sigleEditText.addTextChangedListener(new EditValueWatch(holder.sigleEditText));
                    break;
                case 1:
                    holder.mutilLayout.setVisibility(View.VISIBLE);
                    holder.mutilEditextLabel.setVisibility(View.VISIBLE);
                    holder.mutilEditText.setVisibility(View.VISIBLE);
                    holder.mutilEditText.setTag(position);
                    holder.mutilEditText.addTextChangedListener(new EditValueWatch(holder.mutilEditText));
                    break;
                case 2:
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.sigleSelectView.setVisibility(View.VISIBLE);
                    holder.sigleSelectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OnSingleSelect(view, position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    break;
                case 3:
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.mutilSelectView.setVisibility(View.VISIBLE);
                    holder.mutilSelectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OnMultiSelect(view, position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    break;
            }
        }

        /**
         * The hint suffix is "(必填)" when mustInsert is 1 and "(选填)" otherwise, and both editors
         * get the hint whichever one is shown. Example: tip "请输入工号" on a required row →
         * "请输入工号(必填)"; no tip on an optional row → "请点击输入(选填)".
         */
        public void setComponetTipsOrLabel(RenderHonder holder, int position) {
            String fillTips = "";
            if (entFormConfigVoList.get(position).getMustInsert() == 1) { //必填
                fillTips += "(必填)";
            } else { //选填
                fillTips += "(选填)";
            }
            if (entFormConfigVoList.get(position).getFillInTips() != null && !entFormConfigVoList.get(position).getFillInTips().isEmpty()) {
                holder.mutilEditText.setHint(entFormConfigVoList.get(position).getFillInTips() + fillTips);
                holder.sigleEditText.setHint(entFormConfigVoList.get(position).getFillInTips() + fillTips); //设置填写tips
            } else {
                holder.mutilEditText.setHint("请点击输入" + fillTips);
                holder.sigleEditText.setHint("请点击输入" + fillTips); //默认提示
            }
            holder.titleLabel.setText(entFormConfigVoList.get(position).getFieldShowName());
            holder.mutilEditextLabel.setText(entFormConfigVoList.get(position).getFieldShowName());
        }

        /**
         * An empty choice row shows a grey placeholder: the fill-in tip as given, or "请点击选择" plus
         * the suffix. A chosen value shows in the major font colour. The single-choice view is
         * skipped when the value is null, while the multi-choice view treats null like empty.
         */
        public void setComponetData(RenderHonder holder, int position) {
            String fillTips = "";
            if (entFormConfigVoList.get(position).getMustInsert() == 1) { //必填
                fillTips += "(必填)";
            } else { //选填
                fillTips += "(选填)";
            }
            if (holder.sigleSelectView.getVisibility() == View.VISIBLE && entFormConfigVoList.get(position).getDataValue() != null) {
                if (entFormConfigVoList.get(position).getDataValue().isEmpty()) {
                    holder.sigleSelectView.setTextColor(getActivity().getResources().getColor(R.color.color_949494));
                    if (entFormConfigVoList.get(position).getFillInTips() == null || entFormConfigVoList.get(position).getFillInTips().isEmpty()) {
                        holder.sigleSelectView.setText("请点击选择" + fillTips);
                    } else {
                        holder.sigleSelectView.setText(entFormConfigVoList.get(position).getFillInTips());
                    }
                } else {
                    holder.sigleSelectView.setText(entFormConfigVoList.get(position).getDataValue());
                    holder.sigleSelectView.setTextColor(getActivity().getResources().getColor(R.color.font_major_color));
                }
            }
            if (holder.mutilSelectView.getVisibility() == View.VISIBLE) {
                if (entFormConfigVoList.get(position).getDataValue() == null || entFormConfigVoList.get(position).getDataValue().isEmpty()) {
                    holder.mutilSelectView.setTextColor(getActivity().getResources().getColor(R.color.color_949494));
                    if (entFormConfigVoList.get(position).getFillInTips() == null || entFormConfigVoList.get(position).getFillInTips().isEmpty()) {
                        holder.mutilSelectView.setText("请点击选择" + fillTips);
                    } else {
                        holder.mutilSelectView.setText(entFormConfigVoList.get(position).getFillInTips());
                    }

                } else {
                    holder.mutilSelectView.setText(entFormConfigVoList.get(position).getDataValue());
                    holder.mutilSelectView.setTextColor(getActivity().getResources().getColor(R.color.font_major_color));
                }
            }
            // Calling setText here fires the editor's watchers, which write the same text back
            // into the row the tag points to.
            if (holder.mutilEditText.getVisibility() == View.VISIBLE && holder.mutilLayout.getVisibility() == View.VISIBLE && entFormConfigVoList.get(position).getDataValue() != null) {
                holder.mutilEditText.setText(entFormConfigVoList.get(position).getDataValue());
            }
            if (holder.sigleEditText.getVisibility() == View.VISIBLE && entFormConfigVoList.get(position).getDataValue() != null) {
                holder.sigleEditText.setText(entFormConfigVoList.get(position).getDataValue());
            }
        }

        /**
         * Acts only on the row in currentClickPosition, and only when that row shows a multi-line
         * editor. Focus returns to it and the caret goes to currentEditTextPosition.
         */
        public void dealWithMutilInputCursor(RenderHonder holder, final int position) {
            if (currentClickPosition != -1 && currentClickPosition == position && holder.mutilEditText.getVisibility() == View.VISIBLE) {
                holder.mutilEditText.requestFocus();
                if (holder.mutilEditText.getText() != null && holder.mutilEditText.getText().toString().isEmpty()
                        && currentClickPosition > holder.mutilEditText.getText().length()) {
                    currentClickPosition = holder.mutilEditText.getText().length();
                }
                // setSelection throws for an offset past the text length, so the caret falls back
                // to 0; for example, a saved offset of 12 with 5 characters of text ends at 0.
                try {
                    holder.mutilEditText.setSelection(currentEditTextPosition);
                } catch (Exception e) {
                    holder.mutilEditText.setSelection(0);

                }
            }
        }

        /**
         * Holds one row's controls; each recycled row view keeps one in its tag.
         */
        class RenderHonder {
            private TextView titleLabel;
            private EditText sigleEditText;
            private TextView mutilSelectView;
            private TextView sigleSelectView;
            private NetScrollEditText mutilEditText;
            private TextView mutilEditextLabel;
            private LinearLayout mutilLayout;
        }

    }

    /**
     * Holds the editor rather than a position, so the target row is looked up from the editor's
     * tag each time the text changes.
     */
    class EditValueWatch implements TextWatcher {


        private View view;

        EditValueWatch(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if (view.getVisibility() == View.VISIBLE && view.getTag() != null) {
                entFormConfigVoList.get((Integer) view.getTag()).setDataValue(editable.toString());
                if (((EditText) view).getSelectionStart() != 0) { //光标位置为0时不覆盖已记录的位置
                    currentEditTextPosition = ((EditText) view).getSelectionStart();
                }
            }
        }
    }

}

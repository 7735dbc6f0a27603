/*
 * Binds each passenger credential row: its type label, an editable number that can switch between
 * a masked and a full value, an expiry date and an optional delete button. Each row's text lives
 * on its PassengerCertInfo: passengerCertNumTemp holds what the field shows, passengerCertNum the
 * full number, and isInput marks that the user typed a value of their own. The adapter shares a
 * list of every bound number field, a keyboard-open flag, the isEnabled gate for text watchers and
 * one reused type dialog. A layout listener on the activity's content view clears focus from all
 * fields when the keyboard closes, and losing focus then restores the masked text.
 */
package com.na517.userInformationVerification.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.na517.R;
import com.na517.selectpassenger.model.nmodel.Idcard;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.widget.Na517IDTypeDialog;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.cofig.PhoneFormatCheckUtils;
import com.na517.userInformationVerification.cofig.SelectValidityDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CredentialsAdapter extends BaseQuickAdapter<PassengerCertInfo, BaseViewHolder> {
    /**
     * Set while the soft keyboard is judged visible, so focus is cleared only when it goes from
     * shown to hidden, not on every layout pass.
     */
    boolean isOpen;

    public CredentialsAdapter(List<PassengerCertInfo> datas, Activity activity) {
        super(R.layout.layout_user_verification_add_credentials, datas);
        // The keyboard listener is installed once per adapter, so building several adapters on one
        // activity adds several listeners.
        setListenerToRootView(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PassengerCertInfo item) {
        if (item == null || mData == null) {
            return;
        }

        //初始化证件类型
        if (!TextUtils.isEmpty(item.passengerCertTypeName)) {
            helper.setText(R.id.tv_content_credentials, item.passengerCertTypeName);
        } else {
            helper.setText(R.id.tv_content_credentials, "");
        }
        final EditText etCredentialsNumber = helper.getView(R.id.tv_content_credentials_number);
        //管理editText
        if (!editTextList.contains(etCredentialsNumber)) {
            editTextList.add(etCredentialsNumber);
        }
        final ImageView ivTuomin = helper.getView(R.id.iv_tuomin);
        // The watcher must be attached before the setText calls below, because those calls run it
        // and write the shown text back into passengerCertNumTemp; setText("") in the empty case
        // leaves it as "".
        editData(item, etCredentialsNumber, true, ivTuomin);

        // Captured at bind time, so the icon's click handler acts on the state shown when the row
        // was bound; notifyItemChanged rebinds and recomputes it.
        final boolean isTuoming;
        ///证件号脱敏处理
        if (!TextUtils.isEmpty(item.passengerCertNumTemp)) {
            ivTuomin.setVisibility(View.VISIBLE);
            if (item.passengerCertNumTemp.contains("*")) {
                isTuoming = true;
                ivTuomin.setImageResource(R.drawable.user_verification_locked);
            } else {
                isTuoming = false;
                ivTuomin.setImageResource(R.drawable.user_verification_unlocked);
            }
            etCredentialsNumber.setText(item.passengerCertNumTemp);
            //切换显示明文或脱敏证件号
            helper.setOnClickListener(R.id.iv_tuomin, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A masked value is swapped for the full number; a plain one is masked
                        // again unless the user typed a value of their own, in which case only the
                        // rebind happens.
                        if (isTuoming) {
                            item.passengerCertNumTemp = item.passengerCertNum;
                        } else if (!item.isInput) {
                            item.passengerCertNumTemp = PhoneFormatCheckUtils.formatCredentials(item.passengerCertNum);
                        }
                        notifyItemChanged(mData.indexOf(item));
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            ivTuomin.setVisibility(View.GONE);
            etCredentialsNumber.setText("");
        }

        etCredentialsNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && etCredentialsNumber.requestFocus()) {
                    etCredentialsNumber.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and opening the keyboard.
                return false;
            }
        });

        //证件号
        etCredentialsNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String passengerCertNumTemp = etCredentialsNumber.getText().toString();

                if (hasFocus) {
                    // On focus, a masked value the user has not replaced is cleared so they type a
                    // fresh number; the clear goes through the watcher and empties
                    // passengerCertNumTemp.
                    if (!item.isInput && StringUtils.isNotEmpty(passengerCertNumTemp)
                            && passengerCertNumTemp.contains("*")) {
                        etCredentialsNumber.setText("");
                    }
                } else {
                    // On losing focus with nothing typed, the masked form of the stored full
                    // number comes back; setText then runs the watcher again with that value.
                    if (!item.isInput && StringUtils.isEmpty(passengerCertNumTemp)) {
                        item.passengerCertNumTemp = PhoneFormatCheckUtils.formatCredentials(item.passengerCertNum);
                    }
                    etCredentialsNumber.setText(item.passengerCertNumTemp);
                }
            }
        });

        //证件有效期
        if (!TextUtils.isEmpty(item.validityTime)) {
            try {

                // validityTime is read as epoch milliseconds; a value that is not a number throws
                // and the raw string is shown instead.
                String time = DateUtil.dateFormat(Long.valueOf(item.validityTime), "yyyy-MM-dd");
                helper.setText(R.id.tv_content_signle_validity_date, time);
            } catch (Exception e) {
                helper.setText(R.id.tv_content_signle_validity_date, item.validityTime);
            }
        } else {
            helper.setText(R.id.tv_content_signle_validity_date, "");
        }
        helper.setOnClickListener(R.id.rl_calidity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    SelectValidityDialog selectValidityDialog = new SelectValidityDialog(mContext);
                    selectValidityDialog.setOnClickOkListener(new SelectValidityDialog.OnClickOkListener() {
                        @Override
                        public void onClickOk(String time) {
                            // The picked string is stored and shown as given, without the
                            // millisecond conversion used when binding.
                            item.validityTime = time;
                            helper.setText(R.id.tv_content_signle_validity_date, time);
                        }
                    });
                    selectValidityDialog.show();

                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        //显示、隐藏删除按钮
        if (item.isAdd) {
            helper.setVisible(R.id.iv_delect, true);
        } else {
            helper.setVisible(R.id.iv_delect, false);
        }
        helper.setOnClickListener(R.id.tv_content_credentials, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCardDailog(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //   删除证件
        helper.setOnClickListener(R.id.iv_delect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The index is taken before removal so the correct slot is animated out.
                    int index = mData.indexOf(item);
                    mData.remove(item);
                    notifyItemRemoved(index);
                } catch (Exception e) {
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * When false, the number watchers leave the model untouched, so code can set field text
     * without overwriting passengerCertNum or passengerCertNumTemp.
     */
    public boolean isEnabled = true;

    /**
     * Created on first use and reused; its listener is replaced on every open so a selection
     * updates the row that was tapped.
     */
    Na517IDTypeDialog na517IDTypeDialog = null;


    /**
     * Row views are recycled, so the watcher from an earlier bind is kept under a view tag and
     * removed first; otherwise edits would still write into the previous row's item. With
     * isTuoming true, typed text goes to passengerCertNumTemp, and isInput becomes true once its
     * length differs from the full number (taken as 0 when empty); nothing here sets it back to
     * false. For example, a stored 18-character number edited down to 17 characters sets isInput
     * and hides the lock icon.
     */
    private void editData(final PassengerCertInfo item, final EditText editText, final boolean isTuoming, final ImageView imageView) {
        Object oldWatcher = editText.getTag(R.id.tv_content_credentials_number);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!isEnabled) return;

                if (isTuoming) {//处理脱敏字符串

                    item.passengerCertNumTemp = editable.toString();
                    if (StringUtils.isNotEmpty(item.passengerCertNumTemp) && (item.passengerCertNumTemp.length()
                            != (StringUtils.isEmpty(item.passengerCertNum) ? 0 : item.passengerCertNum.length()))) {
                        item.isInput = true;
                    }
                } else {
                    item.passengerCertNum = editable.toString();
                }
                if (imageView != null) {
                    if (item.isInput) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        if (StringUtils.isNotEmpty(item.passengerCertNumTemp)) {
                            if (item.passengerCertNumTemp.contains("*")) {
                                imageView.setImageResource(R.drawable.user_verification_locked);
                            } else {
                                imageView.setImageResource(R.drawable.user_verification_unlocked);
                            }
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.tv_content_credentials_number, watcher);
    }


    /**
     * 选择证件弹框
     */
    private void selectCardDailog(final PassengerCertInfo item) {

        try {
            if (na517IDTypeDialog == null) {
                na517IDTypeDialog = new Na517IDTypeDialog(mContext, 3,
                        UserInfoVerificationComponent.getInstance().idcardList);
            }
            na517IDTypeDialog.setIDcardTypeListener(new Na517IDTypeDialog.IIDcardTypeDialog() {
                @Override
                public void onSelectPosition(Idcard carddata) {
                    item.passengerCertTypeName = carddata.name;
                    item.passengerCertTypeID = carddata.type;
                    int index = mData.indexOf(item);
                    notifyItemChanged(index);
                }
            });
            // The options come from getAllCardTypes, and the current type ID is passed so the
            // dialog knows the row's present choice.
            na517IDTypeDialog.show(getAllCardTypes(item), item.passengerCertTypeID);
        } catch (Exception e) {
        }
    }


    /**
     * 获取尚未被选择的证件类型（当前项已选的类型也包含在内）
     */
    private List<Idcard> getAllCardTypes(PassengerCertInfo item) {

        // A type is offered when neither its resource name nor its literal name occurs anywhere in
        // the string form of the whole list, or when the current row's type name contains it, so
        // that row can keep its own type. The check depends on each element's string form
        // including its type name. For example, with rows holding 身份证 and 护照-因私 and the tapped row
        // holding 护照-因私, 身份证 is left out and 护照-因私 stays. The order of the checks below sets the
        // order of the options in the dialog.
        List<Idcard> idcardList = new ArrayList<>();
        if (ObjectUtils.getInstance().isEmpt(mData) && item == null)
            return idcardList;
        String IdcardList = mData.toString();
        if (!IdcardList.contains(mContext.getResources().getString(R.string.idcard)) && !IdcardList.contains("身份证") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.idcard))) {//除 身份证
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.idcard), 0));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.huzhao_pers)) && !IdcardList.contains("护照-因私") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.huzhao_pers))) {//除 护照-因私
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.huzhao_pers), 1));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.huzhao_busi)) && !IdcardList.contains("护照-因公") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.huzhao_busi))) {//除 护照-因公
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.huzhao_busi), 18));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.huixiangzheng)) && !IdcardList.contains("回乡证") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.huixiangzheng))) {//除 回乡证
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.huixiangzheng), 5));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.taibaozheng)) && !IdcardList.contains("台胞证") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.taibaozheng))) {//除 台胞证
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.taibaozheng), 6));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.junguanzheng)) && !IdcardList.contains("军官证") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.junguanzheng))) {//除 军官证
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.junguanzheng), 3));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.gangaotai)) && !IdcardList.contains("港澳台居民居住证") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.gangaotai))) {//除 港澳台居民居住证
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.gangaotai), 20));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.waiguorenidcard)) && !IdcardList.contains("外国人永久居留身份证") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.waiguorenidcard))) {//除 外国人永久居留身份证
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.waiguorenidcard), 15));
        }
        if (!IdcardList.contains(mContext.getResources().getString(R.string.other)) && !IdcardList.contains("其他") || StringUtils.isNotEmpty(item.passengerCertTypeName) && item.passengerCertTypeName.contains(mContext.getResources().getString(R.string.other))) {//除 其他
            idcardList.add(new Idcard(mContext.getResources().getString(R.string.other), 99));
        }
        return idcardList;
    }


    /**
     * A plain true tag marks that a watcher is already attached, so repeated binds add only one;
     * while isEnabled is true it copies every edit into passengerCertNum.
     */
    private void editData(final PassengerCertInfo item, EditText editText) {
        if (editText.getTag() == null) {//处理添加多个textWatcher的问题
            editText.setTag(true);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isEnabled) {
                        item.passengerCertNum = s.toString();
                    }
                }
            });
        }
    }


    /**
     * Collects each distinct number field ever bound; with recycling these are the row views this
     * adapter has created.
     */
    private List<EditText> editTextList = new ArrayList<>();

    /**
     * 清除所有输入框的焦点
     */
    public void clearEditTextFocus() {
        for (EditText editText : editTextList) {
            editText.clearFocus();
        }
    }

    private void setListenerToRootView(final Activity activity) {
        try {
            final View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Focus is cleared only on the change from keyboard shown to hidden, which
                    // triggers each field's focus-lost restore.
                    if (isKeyboardShown(rootView)) {
                        isOpen = true;
                    } else {
                        if (isOpen) {
                            isOpen = false;
                            clearEditTextFocus();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The keyboard is taken as shown when the visible frame ends more than 100 dp above the
        // root's bottom; at density 3.0 the threshold is 300 px, so a gap of 800 px counts as
        // shown.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }
}

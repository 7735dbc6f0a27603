/*
 * Binds a list of UesrInfoVerificationReq rows into a user-information verification form, picking
 * one of fourteen registered layouts by each row's item type, and writes the user's edits back
 * into the row's SignleContent entries. convert switches on the item type and then on each entry's
 * type code to set text, hints, focusability and click listeners. An entry that is not enabled
 * answers a tap with a message from showMessage instead of taking input. Dialog choices (birthday,
 * validity, department, certificate type) are stored in the entries and the row is redrawn with
 * notifyItemChanged; a certificate choice can also reshape the name row through switchInputName
 * and add or remove a nationality row. A global layout listener on the activity's content view
 * clears focus from the last phone and email fields when the soft keyboard goes from shown to
 * hidden.
 */
package com.na517.userInformationVerification.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.na517.R;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.nmodel.Idcard;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.widget.AddPassengerNameTipsDialog;
import com.na517.selectpassenger.widget.Na517IDTypeDialog;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.activity.DepartmentListActivity;
import com.na517.userInformationVerification.activity.UserVerificationPhoneActivity;
import com.na517.userInformationVerification.activity.UserVificationCredentialsActivity;
import com.na517.userInformationVerification.activity.VerificationSalaryActivity;
import com.na517.userInformationVerification.cofig.SelectBirthDayDialog;
import com.na517.userInformationVerification.cofig.SelectValidityDialog;
import com.na517.userInformationVerification.cofig.UserInfoCheckHandle;
import com.na517.userInformationVerification.cofig.UserInfoConfirmDialog;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.Tag;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.dialog.Na517DepartmentDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseMultiItemQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Besides binding rows, the adapter is itself the click listener for the nationality field. That
 * view carries a Tag of type 8, which onClick reads to decide where to navigate.
 */
public class UserMultiAdapter extends BaseMultiItemQuickAdapter<UesrInfoVerificationReq, BaseViewHolder> implements View.OnClickListener {
    /**
     * May be null when the two-argument constructor is used; the tips dialog of item type 3 is
     * then never shown.
     */
    FragmentManager mFragmentManager;
    /**
     * Created by the first selectCardDailog call and reused afterwards, so its selection listener
     * is attached only once, with the arguments of that first call.
     */
    Na517IDTypeDialog na517IDTypeDialog;
    /**
     * Holds the phone EditText most recently bound by item type 4 or 14 and is overwritten on each
     * such bind. clearEditTextFocus reads it when the keyboard closes.
     */
    EditText tv_content_phone;
    /**
     * Holds the email EditText most recently bound by item type 4; clearEditTextFocus reads it the
     * same way as the phone field.
     */
    EditText et_content_email;

    /**
     * Passes a null FragmentManager, so item type 3 rows can show the tips link but tapping it
     * opens nothing.
     */
    public UserMultiAdapter(List<UesrInfoVerificationReq> data, Activity mContext) {
        this(data, null, mContext);
    }

    /**
     * Registers each item type with its layout and then attaches the keyboard listener to
     * mContext's content view. Every adapter built this way adds one more global layout listener
     * to that view.
     */
    public UserMultiAdapter(List<UesrInfoVerificationReq> data, FragmentManager mFragmentManager, Activity mContext) {
        super(data);
        this.mFragmentManager = mFragmentManager;

        // These numbers are the same values convert switches on. Type 10 is registered here but
        // convert has no case for it, so such rows show their layout exactly as inflated.
        addItemType(1, R.layout.layout_item_user_verification_default);
        addItemType(2, R.layout.layout_item_user_verification_sex_birthday);
        addItemType(3, R.layout.layout_user_verification_tips);
        addItemType(4, R.layout.layout_item_user_verification_phone_credentials);
        addItemType(5,
                R.layout.layout_item_user_verification_department_salary);
        addItemType(6,
                R.layout.layout_item_user_verification_single_credentials);
        addItemType(7, R.layout.layout_item_user_verificatiion_english);
        addItemType(8, R.layout.layout_item_user_verification_nationality);
        addItemType(9, R.layout.layout_item_user_verificatiion_preson_chinese_english);
        addItemType(10, R.layout.layout_user_verification_header);
        addItemType(11, R.layout.layout_item_user_verification_card);
        addItemType(12, R.layout.layout_item_user_verification_city);
        addItemType(13, R.layout.layout_item_user_verification_current_department);
        addItemType(14, R.layout.layout_item_user_verification_single_phone);
        // Has to run after the layouts are registered only by convention; it depends on the
        // activity window already having a content view, and any failure is caught inside.
        setListenerToRootView(mContext);

    }


    /**
     * Binds one row. Any exception thrown during binding is caught at the end and ignored, so a
     * row can be left partly bound. Listeners are set again on every bind, so each one closes over
     * the entry currently shown in the recycled views.
     */
    @Override
    protected void convert(BaseViewHolder helper, final UesrInfoVerificationReq item) {
        // A null row is skipped entirely and its recycled views keep whatever the previous row put
        // in them.
        if (item == null) return;
        try {
            // Each case handles one layout. Inside a case, entries are matched by their own type
            // code, so one row can drive several fields.
            switch (item.getItemType()) {
                // Simple title and content row. Every entry writes into the same title, content
                // and icon views, so the last entry wins: with entries titled "A" then "B", the
                // title shows "B".
                case 1:
                    // Returning here skips the rest of convert; since nothing follows the switch,
                    // this behaves the same as breaking out of it.
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    EditText tv_content = helper.getView(R.id.tv_content);
                    for (SignleContent data : item.datas) {
                        if (data == null) continue;
                        if (!TextUtils.isEmpty(data.title))
                            helper.setText(R.id.tv_title, data.title);
                        // Content is written only when non-empty, so an entry with empty content
                        // leaves the text that a recycled view already showed.
                        if (!TextUtils.isEmpty(data.content))
                            tv_content.setText(data.content);
                        // showIconType 1 shows the right icon; 0 and any other value hide it.
                        if (data.showIconType == 0) {
                            helper.setVisible(R.id.iv_right_icon1, false);
                        } else if (data.showIconType == 1) {
                            helper.setVisible(R.id.iv_right_icon1, true);
                        } else {
                            helper.setVisible(R.id.iv_right_icon1, false);
                        }
                    }
                    break;
                // Gender and birthday row. Entry type 4 drives the two gender radio buttons and
                // entry type 5 drives the birthday text.
                case 2:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (SignleContent data : item.datas) {
                        if (data == null) continue;
                        if (data.type == 4) {
                            final RadioButton rb_woman = helper.getView(R.id.rb_woman);
                            final RadioButton rb_man = helper.getView(R.id.rb_man);

                            // The values "1" and "3" check the man button and any other non-empty
                            // value checks the woman button. Empty content changes neither button.
                            if (!TextUtils.isEmpty(data.content)) {
                                if (data.content.equals("1") ||
                                        data.content.equals("3")) {
                                    rb_man.setChecked(true);
                                } else {
                                    rb_woman.setChecked(true);
                                }
                            }
                            rb_man.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When editing is not allowed, the tap is undone: the buttons
                                    // show the stored gender again, nothing is stored and the
                                    // no-permission message is shown. Otherwise "1" is stored.
                                    if (!data.isEnabled) {
                                        // Rebuilds both buttons from the stored value. For
                                        // example, stored "3" gives man checked and woman
                                        // unchecked, while stored "" gives both unchecked, which
                                        // undoes the tap.
                                        rb_man.setChecked("1".equals(data.content) || "3".equals(data.content));
                                        rb_woman.setChecked(!TextUtils.isEmpty(data.content) && !rb_man.isChecked());
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_xingbie));
                                    } else {
                                        // Stores "1" even when the earlier value was "3", so a tap
                                        // on an already checked man button can still change the
                                        // stored code.
                                        data.content = "1";
                                    }
                                    clearFocus();
                                    // Each click listener in this adapter ends by reporting the
                                    // click through SensorsDataAutoTrackHelper.trackViewOnClick.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                            rb_woman.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearFocus();
                                    // The same rule: when not allowed, the stored gender is shown
                                    // again and kept. Otherwise "0" is stored.
                                    if (!data.isEnabled) {
                                        rb_man.setChecked("1".equals(data.content) || "3".equals(data.content));
                                        rb_woman.setChecked(!TextUtils.isEmpty(data.content) && !rb_man.isChecked());
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_xingbie));
                                    } else {
                                        // Stores "0". Unlike the man button, focus is cleared
                                        // before the permission check here; both buttons end with
                                        // the same stored value either way.
                                        data.content = "0";
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        }

                        // Birthday entry. Text comes from content; when content is empty, the hint
                        // pleasechoose is shown instead.
                        if (data.type == 5) {
                            final TextView tv_content_birth = helper.getView(R.id.tv_content_birth);
                            if (!TextUtils.isEmpty(data.content)) {
                                tv_content_birth.setText(data.content);
                            } else {
                                tv_content_birth.setHint(mContext.getResources().getString(R.string.pleasechoose));
                            }
                            tv_content_birth.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearFocus();
                                    // When enabled, a new SelectBirthDayDialog is built for each
                                    // tap. The string it returns is written to both the entry and
                                    // the TextView, so the row needs no redraw.
                                    if (data.isEnabled) {
                                        SelectBirthDayDialog selectBirthDayDialog = new SelectBirthDayDialog(mContext);
                                        selectBirthDayDialog.setOnClickOkListener(new SelectBirthDayDialog.OnClickOkListener() {
                                            @Override
                                            public void onClickOk(String birth) {
                                                data.content = birth;
                                                tv_content_birth.setText(birth);
                                            }
                                        });
                                        selectBirthDayDialog.show();
                                    } else {
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_borthday));
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        }
                    }
                    break;
                // Tips row. Only the first entry of type 17 is used: the break below leaves the
                // for loop, not the switch.
                case 3:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (SignleContent data : item.datas) {
                        if (data == null) continue;
                        if (data.type == 17) {
                            // isMust decides whether the tips link is visible. Only a visible link
                            // gets a listener on this bind.
                            if (data.isMust) {
                                helper.setVisible(R.id.tv_tips_dialog, true);
                                helper.setOnClickListener(R.id.tv_tips_dialog, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clearFocus();
                                        // The tips dialog needs a FragmentManager, so with the
                                        // two-argument constructor the tap is reported but nothing
                                        // opens.
                                        if (mFragmentManager != null) {
                                            AddPassengerNameTipsDialog.newInstance().show(mFragmentManager, "addpassengertips");
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                            } else {
                                helper.setVisible(R.id.tv_tips_dialog, false);
                            }
                            break;
                        }
                    }
                    break;
                // Contact row with three entry types: 9 contact phone, 7 email and 16 login phone.
                // Phone and email show desensitizationContent, the masked or revealed text, while
                // content keeps the real value.
                case 4:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (final SignleContent content : item.datas) {
                        if (content == null) continue;
                        if (content.type == 9) {
                            // Stored in the field so clearEditTextFocus can reach this view later.
                            tv_content_phone = helper.getView(R.id.tv_content_phone);
                            //能不能输入
                            if (content.isEnabled) {
                                tv_content_phone.setFocusable(true);
                            } else {
                                tv_content_phone.setFocusable(false);
                                tv_content_phone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_telephone));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                            }
                            // On focus gain, a box still holding starred text is emptied unless
                            // the user already typed, so typing starts fresh. On focus loss with
                            // nothing typed and an empty box, handlerDesensitizationContent is
                            // called with the real content and type, and desensitizationContent is
                            // put back into the box.
                            tv_content_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean b) {
                                    String s = tv_content_phone.getText().toString();
                                    if (b) {
                                        // Emptying the box fires the editData watcher, which sets
                                        // desensitizationContent to "" while isInput stays false.
                                        // That is why the focus-loss branch checks for an empty
                                        // box before restoring.
                                        if (!content.isInput && StringUtils.isNotEmpty(s) && s.contains("*")) {
                                            tv_content_phone.setText("");
                                        }
                                        if (content.isMust) {
                                            tv_content_phone.setHint(mContext.getResources().getString(R.string.bitian));
                                        } else {
                                            tv_content_phone.setHint(mContext.getResources().getString(R.string.xuantian));
                                        }
                                    } else {
                                        // Example: masked text shown, user focuses (box cleared),
                                        // then leaves without typing. The box is empty and isInput
                                        // is false, so the entry is recomputed and its
                                        // desensitizationContent is shown again.
                                        if (!content.isInput && StringUtils.isEmpty(s)) {
                                            content.handlerDesensitizationContent(content.content, content.type);
                                        }
                                        tv_content_phone.setText(content.desensitizationContent);
                                    }
                                }
                            });
                            // On a press, focus is requested and, if granted, the cursor is made
                            // visible. Returning false lets the EditText still handle the touch
                            // itself. A field made non-focusable above does not get focus here.
                            tv_content_phone.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    //按下
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        if (tv_content_phone.requestFocus()) {
                                            tv_content_phone.setCursorVisible(true);
                                        }
                                    }
                                    return false;
                                }
                            });
                            // The lock icon is handed to editData so that the watcher can swap or
                            // hide it as the text changes.
                            final ImageView phoneLockIcon = helper.getView(R.id.iv_tuomin);
                            // The watcher is attached before the setText below, so that setText
                            // also runs through it. Because editData marks the view with a tag,
                            // later binds of the same view do not add a second watcher.
                            editData(content, tv_content_phone, true, phoneLockIcon);
                            // With display text present, the lock icon appears only while the user
                            // has not typed a value of their own, meaning isInput is false.
                            if (!TextUtils.isEmpty(content.desensitizationContent)) {
                                tv_content_phone.setText(content.desensitizationContent);
                                if (content.isInput) {
                                    helper.setVisible(R.id.iv_tuomin, false);
                                } else {
                                    helper.setVisible(R.id.iv_tuomin, true);
                                }
                                //解密
                                final boolean isTuoming;
                                // A star in the display text means it is masked: the locked image
                                // is shown, and isTuoming records that state for the click handler
                                // below.
                                if (content.desensitizationContent.contains("*")) {
                                    helper.setImageResource(R.id.iv_tuomin, R.drawable.user_verification_locked);
                                    isTuoming = true;
                                } else {
                                    helper.setImageResource(R.id.iv_tuomin, R.drawable.user_verification_unlocked);
                                    isTuoming = false;
                                }
                                // Toggles the display. When masked, the real content is copied
                                // into desensitizationContent. When unmasked and nothing was
                                // typed, handlerDesensitizationContent is called again.
                                // notifyItemChanged then rebinds this row, which re-reads the text
                                // and picks the icon.
                                helper.setOnClickListener(R.id.iv_tuomin, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            clearFocus();
                                            if (isTuoming) {
                                                content.desensitizationContent = content.content;
                                            } else {
                                                if (!content.isInput) {
                                                    content.handlerDesensitizationContent(content.content, content.type);
                                                }
                                            }
                                            notifyItemChanged(mData.indexOf(item));
                                        } catch (Exception e) {

                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                            } else {
                                // Without display text there is nothing to toggle, so the lock
                                // icon is hidden and gets no new listener on this bind.
                                helper.setVisible(R.id.iv_tuomin, false);
                            }
                            // Shows a one-button confirm dialog explaining what the contact phone
                            // is used for; the title is cleared after show().
                            helper.setOnClickListener(R.id.userinfo_tele_phone_des, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(mContext,
                                            "联系电话：用于订单信息通知", "", mContext.getString(R.string.sure));
                                    na517ConfirmDialog.show();
                                    na517ConfirmDialog.setTitle("");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);// 神策
                                }
                            });
                        }
                        // Email entry. It follows the same masking, focus and lock-icon scheme as
                        // the phone entry, using iv_tuomin1 and et_content_email.
                        if (content.type == 7) {
                            et_content_email = helper.getView(R.id.et_content_email);
                            final ImageView emailLockIcon = helper.getView(R.id.iv_tuomin1);
                            if (content.isEnabled) {
                                et_content_email.setFocusable(true);
                            } else {
                                et_content_email.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_email));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);// 神策
                                    }
                                });
                                // Setting the click listener first and then marking the view
                                // non-focusable means a tap reaches the permission message instead
                                // of starting an edit.
                                et_content_email.setFocusable(false);
                            }
                            et_content_email.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    //按下
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        if (et_content_email.requestFocus()) {
                                            et_content_email.setCursorVisible(true);
                                        }
                                    }
                                    return false;
                                }
                            });
                            // Same as the phone field: starred text is emptied on focus gain when
                            // nothing was typed, and desensitizationContent is restored on focus
                            // loss.
                            et_content_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean b) {
                                    String s = et_content_email.getText().toString();
                                    if (b) {
                                        if (!content.isInput && StringUtils.isNotEmpty(s) && s.contains("*")) {
                                            et_content_email.setText("");
                                        }
                                        if (content.isMust) {
                                            et_content_email.setHint(mContext.getResources().getString(R.string.bitian));
                                        } else {
                                            et_content_email.setHint(mContext.getResources().getString(R.string.xuantian));
                                        }
                                    } else {
                                        if (!content.isInput && StringUtils.isEmpty(s)) {
                                            content.handlerDesensitizationContent(content.content, content.type);
                                        }
                                        et_content_email.setText(content.desensitizationContent);
                                    }
                                }
                            });
                            editData(content, et_content_email, true, emailLockIcon);
                            if (!TextUtils.isEmpty(content.desensitizationContent)) {
                                et_content_email.setText(content.desensitizationContent);
                                // Visibility is set here and then immediately decided again by
                                // isInput in the next lines, so only the isInput branch counts.
                                helper.setVisible(R.id.iv_tuomin1, true);
                                if (content.isInput) {
                                    helper.setVisible(R.id.iv_tuomin1, false);
                                } else {
                                    helper.setVisible(R.id.iv_tuomin1, true);
                                }
                                //解密
                                final boolean isTuoming;
                                if (content.desensitizationContent.contains("*")) {
                                    helper.setImageResource(R.id.iv_tuomin1, R.drawable.user_verification_locked);
                                    isTuoming = true;
                                } else {
                                    helper.setImageResource(R.id.iv_tuomin1, R.drawable.user_verification_unlocked);
                                    isTuoming = false;
                                }
                                // Same toggle as the phone lock: reveal the real content when
                                // masked, otherwise recompute unless typed, then rebind the row.
                                helper.setOnClickListener(R.id.iv_tuomin1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            clearFocus();
                                            if (isTuoming) {
                                                content.desensitizationContent = content.content;
                                            } else {
                                                if (!content.isInput) {
                                                    content.handlerDesensitizationContent(content.content, content.type);
                                                }
                                            }
                                            notifyItemChanged(mData.indexOf(item));
                                        } catch (Exception e) {
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                            } else {
                                // No display text: the hint shows bitian or xuantian according to
                                // isMust, and the lock icon is hidden.
                                if (content.isMust) {
                                    et_content_email.setHint(mContext.getResources().getString(R.string.bitian));
                                } else {
                                    et_content_email.setHint(mContext.getResources().getString(R.string.xuantian));
                                }
                                helper.setVisible(R.id.iv_tuomin1, false);
                            }
                        }
                        //登录手机号
                        if (content.type == 16) {
                            // In component mode 1 the login phone block is hidden whatever the
                            // entry holds.
                            if (UserInfoVerificationComponent.getInstance().mode == 1) {
                                helper.setVisible(R.id.rl_dl_phone, false);
                            } else {
                                // Otherwise the block appears only when desensitizationContent is
                                // non-empty. The Tag records the entry type and the shown text on
                                // the TextView.
                                if (!TextUtils.isEmpty(content.desensitizationContent)) {
                                    helper.setTag(R.id.tv_content_dl_phone, new Tag(content.type, content.desensitizationContent));
                                    helper.setVisible(R.id.rl_dl_phone, true);
                                    helper.setText(R.id.tv_content_dl_phone, content.desensitizationContent);
                                    helper.setOnClickListener(R.id.tv_content_dl_phone, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                clearFocus();
                                                // Sends both the shown text and the real content.
                                                // Request code 1001 delivers the result to the
                                                // hosting activity's onActivityResult, not to this
                                                // adapter.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("content", content.desensitizationContent);
                                                bundle.putString("contentReal", content.content);
                                                IntentUtils.startActivityForResult((Activity) mContext, UserVerificationPhoneActivity.class, bundle, 1001);
                                            } catch (Exception e) {

                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                        }
                                    });
                                } else {
                                    helper.setVisible(R.id.rl_dl_phone, false);
                                }
                            }
                            // The explanation dialog for the login phone is wired whether or not
                            // the block above is visible.
                            helper.setOnClickListener(R.id.userinfo_login_phone_des, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(mContext,
                                            "登录电话：用于PC/APP登录", "", mContext.getString(R.string.sure));
                                    na517ConfirmDialog.show();
                                    na517ConfirmDialog.setTitle("");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);// 神策
                                }
                            });
                        }
                    }
                    break;
                // Department and salary row, with entry types 6 staff id, 18 zhiji, 13 department
                // and 14 salary. Staff id and zhiji answer every tap with a no-permission message,
                // whatever isEnabled says.
                case 5:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (final SignleContent content : item.datas) {
                        if (content == null) continue;
                        if (content.type == 6) {
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.tv_content_staffId, content.content);
                            helper.setOnClickListener(R.id.tv_content_staffId, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showMessage(mContext.getResources().getString(R.string.hasnopermission_wordno));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        }
                        if (content.type == 18) {
                            TextView tv_content_zhiji = helper.getView(R.id.tv_content_zhiji);
                            if (!TextUtils.isEmpty(content.content)) {
                                tv_content_zhiji.setText(content.content);
                            } else {
                                // Empty zhiji shows the noenter hint; a filled one shows its text.
                                // Neither can be edited from here.
                                tv_content_zhiji.setHint(mContext.getResources().getString(R.string.noenter));
                            }
                            helper.setOnClickListener(R.id.tv_content_zhiji, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showMessage(mContext.getResources().getString(R.string.hasnopermission_wordlevel));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        }
                        // Opens DepartmentListActivity with the row's deptPositionInfo list and
                        // the entry's isEnabled flag. It is started without a request code, so no
                        // result comes back through this path.
                        if (content.type == 13) {
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.tv_content_department, content.content);
                            helper.setOnClickListener(R.id.tv_content_department, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        clearFocus();
                                        Bundle bundle = new Bundle();
                                        // The cast throws when deptPositionInfo is not
                                        // Serializable; the catch then drops the tap and no
                                        // activity opens.
                                        bundle.putSerializable("content", (Serializable) item.deptPositionInfo);
                                        bundle.putBoolean("isEnable",content.isEnabled);
                                        IntentUtils.startActivity((Activity) mContext, DepartmentListActivity.class, bundle);
                                    } catch (Exception e) {

                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        }

                        // Salary entry. The Tag with type 14 is set only when content is
                        // non-empty.
                        if (content.type == 14) {
                            if (!TextUtils.isEmpty(content.content)) {
                                helper.setText(R.id.tv_content_salary, content.content);
                                helper.setTag(R.id.tv_content_salary, new Tag(content.type));
                            }
                            helper.setOnClickListener(R.id.tv_content_salary, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        clearFocus();
                                        Bundle bundle = new Bundle();
                                        // staffBankInfo is added only when present, so
                                        // VerificationSalaryActivity may get a bundle without
                                        // "content". Request code 1003 sends its result to the
                                        // hosting activity.
                                        if (content.staffBankInfo != null)
                                            bundle.putSerializable("content", content.staffBankInfo);
                                        IntentUtils.startActivityForResult((Activity) mContext, VerificationSalaryActivity.class, bundle, 1003);
                                    } catch (Exception e) {

                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        }
                    }
                    break;
                // Single certificate row, with entry types 10 certificate type, 11 number and 12
                // validity date.
                case 6:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (final SignleContent content : item.datas) {
                        if (content == null) continue;
                        if (content.type == 10) {
                            helper.setOnClickListener(R.id.tv_content_credentials, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearFocus();
                                    // selectCardDailog gets this row's passengerCertInfo list and
                                    // the row itself, so a choice can fill in a stored number and
                                    // validity.
                                    selectCardDailog(item.passengerCertInfo, item);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.tv_content_credentials, content.content);
                        }
                        if (content.type == 11) {
                            // Both branches write the content, so an empty value also clears text
                            // left by a recycled view.
                            if (!TextUtils.isEmpty(content.content)) {
                                helper.setText(R.id.tv_content_credentials_numbe, content.content);
                            } else {
                                helper.setText(R.id.tv_content_credentials_numbe, content.content);
                            }
                            EditText et_content_credentials_numbe = helper.getView(R.id.tv_content_credentials_numbe);
                            // Typed text goes straight into content. isInput becomes true once the
                            // text is non-empty and its length differs from the stored value's
                            // length. Example: stored "123456" (6 chars), user deletes one char
                            // giving "12345" (5 chars), so isInput becomes true.
                            et_content_credentials_numbe.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String text = s.toString();
                                    if (StringUtils.isNotEmpty(text) && text.length() != (StringUtils.isEmpty(content.content) ? 0 : content.content.length()))
                                        content.isInput = true;
                                    content.content = text;
                                }
                            });
                        }
                        // The validity block is made visible and shows content even when it is
                        // empty. The dialog's chosen date is written to the entry and to the view
                        // through helper.
                        if (content.type == 12) {
                            helper.setVisible(R.id.rl_youxiaoqi, true);
                            helper.setText(R.id.tv_content_signle_validity_date, content.content);
                            helper.setOnClickListener(R.id.tv_content_signle_validity_date, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearFocus();
                                    try {
                                        SelectValidityDialog selectValidityDialog = new SelectValidityDialog(mContext);
                                        selectValidityDialog.setOnClickOkListener(new SelectValidityDialog.OnClickOkListener() {
                                            @Override
                                            public void onClickOk(String birth) {
                                                content.content = birth;
                                                helper.setText(R.id.tv_content_signle_validity_date, birth);
                                            }
                                        });
                                        selectValidityDialog.show();
                                    } catch (Exception e) {

                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        }
                    }
                    break;
                // Name row with a toggle between the Chinese name (entry type 1) and the English
                // surname and given name (types 2 and 3). item.isShowChinese decides which of
                // root_chinese and root_english is visible.
                case 7:
                    // Unlike the other cases, an empty list does not return here, so the two
                    // switch icons below still get their listeners.
                    if (!ObjectUtils.getInstance().isEmpt(item.datas)) {
                        for (final SignleContent content : item.datas) {
                            if (content == null) continue;
                            if (content.type == 1) {
                                if (item.isShowChinese) {
                                    helper.setVisible(R.id.root_chinese, true);
                                } else {
                                    helper.setVisible(R.id.root_chinese, false);
                                }
                                // showIconType 0 or 2 hides the switch icon; any other value, such
                                // as the 1 that switchInputName sets, shows it.
                                if (content.showIconType == 2 ||
                                        content.showIconType == 0) {
                                    helper.setVisible(R.id.iv_switch, false);
                                } else {
                                    helper.setVisible(R.id.iv_switch, true);
                                }
                                if (!TextUtils.isEmpty(content.content))
                                    helper.setText(R.id.et_content, content.content);
                                EditText et_chinese_name = helper.getView(R.id.et_content);
                                if (content.isEnabled) {
                                    et_chinese_name.setFocusable(true);
                                } else {
                                    et_chinese_name.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showMessage(mContext.getResources().getString(R.string.hasnopermission_name));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                        }
                                    });
                                    et_chinese_name.setFocusable(false);
                                }
                                editData(content, et_chinese_name);
                                // The filter is set after editData, so it limits only later input.
                                // Text already set above is not passed through it.
                                et_chinese_name.setFilters(new InputFilter[]{typeFilter});
                            }
                            if (content.type == 2) {
                                if (item.isShowChinese) {
                                    helper.setVisible(R.id.root_english, false);
                                } else {
                                    helper.setVisible(R.id.root_english, true);
                                }
                                EditText edt_surname = helper.getView(R.id.edt_surname);
                                if (content.showIconType == 2 ||
                                        content.showIconType == 0) {
                                    helper.setVisible(R.id.iv_switch_cn, false);
                                } else {
                                    helper.setVisible(R.id.iv_switch_cn, true);
                                }
                                // An empty surname shows bitian or xuantian according to isMust,
                                // which switchInputName may have just changed.
                                if (!TextUtils.isEmpty(content.content)) {
                                    helper.setText(R.id.edt_surname, content.content);
                                } else {
                                    if (content.isMust) {
                                        edt_surname.setHint(mContext.getResources().getString(R.string.bitian));
                                    } else {
                                        edt_surname.setHint(mContext.getResources().getString(R.string.xuantian));
                                    }
                                }
                                if (content.isEnabled) {
                                    edt_surname.setFocusable(true);
                                } else {
                                    edt_surname.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showMessage(mContext.getResources().getString(R.string.hasnopermission_enname));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                        }
                                    });
                                    edt_surname.setFocusable(false);
                                }
                                editData(content, edt_surname);
                            }
                            if (content.type == 3) {
                                EditText edt_given_name = helper.getView(R.id.edt_giwen_name);
                                if (!TextUtils.isEmpty(content.content)) {
                                    helper.setText(R.id.edt_giwen_name, content.content);
                                } else {
                                    if (content.isMust) {
                                        edt_given_name.setHint(mContext.getResources().getString(R.string.bitian));
                                    } else {
                                        edt_given_name.setHint(mContext.getResources().getString(R.string.xuantian));
                                    }
                                }
                                if (content.isEnabled) {
                                    edt_given_name.setFocusable(true);
                                } else {
                                    edt_given_name.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showMessage(mContext.getResources().getString(R.string.hasnopermission_enname));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                        }
                                    });
                                    edt_given_name.setFocusable(false);
                                }
                                editData(content, edt_given_name);
                            }
                        }
                    }
                    // Switches to the English fields and records the choice in isShowChinese, so a
                    // later rebind of this row keeps showing English.
                    helper.setOnClickListener(R.id.iv_switch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearFocus();
                            item.isShowChinese = false;
                            helper.setVisible(R.id.root_chinese, false);
                            helper.setVisible(R.id.root_english, true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                        }
                    });
                    // The reverse switch back to the Chinese field, also recorded in
                    // isShowChinese.
                    helper.setOnClickListener(R.id.iv_switch_cn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearFocus();
                            item.isShowChinese = true;
                            helper.setVisible(R.id.root_english, false);
                            helper.setVisible(R.id.root_chinese, true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                        }
                    });

                    break;
                // Nationality row. Only the first entry of type 8 is used. The Tag with type 8 is
                // what the adapter's own onClick checks before opening the country picker.
                case 8:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (SignleContent content : item.datas) {
                        if (content == null) continue;
                        if (content.type == 8) {
                            helper.setText(R.id.tv_title, mContext.getResources().getString(R.string.country));
                            helper.setTag(R.id.tv_content, new Tag(content.type));
                            helper.setOnClickListener(R.id.tv_content, UserMultiAdapter.this);
                            TextView tv_country = helper.getView(R.id.tv_content);
                            if (content.isMust) {
                                tv_country.setHint(mContext.getResources().getString(R.string.bitian));
                            } else {
                                tv_country.setHint(mContext.getResources().getString(R.string.xuantian));
                            }
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.tv_content, content.content);
                            break;
                        }
                    }
                    break;
                // Row showing the Chinese name and the English surname and given name together,
                // without a toggle. Each field follows the same enabled and editData rules as in
                // item type 7.
                case 9:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (SignleContent content : item.datas) {
                        if (content == null) continue;
                        //中文姓名
                        if (content.type == 1) {
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.et_content, content.content);
                            EditText et_chinese_name = helper.getView(R.id.et_content);
                            if (content.isEnabled) {
                                et_chinese_name.setFocusable(true);
                            } else {
                                et_chinese_name.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_name));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                                et_chinese_name.setFocusable(false);
                            }
                            editData(content, et_chinese_name);
                            et_chinese_name.setFilters(new InputFilter[]{typeFilter});
                        }
                        if (content.type == 2) {
                            EditText edt_surname = helper.getView(R.id.edt_surname);
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.edt_surname, content.content);
                            if (content.isEnabled) {
                                edt_surname.setFocusable(true);
                            } else {
                                edt_surname.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_enname));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                                edt_surname.setFocusable(false);
                            }
                            editData(content, edt_surname);
                        }
                        if (content.type == 3) {
                            EditText edt_given_name = helper.getView(R.id.edt_giwen_name);
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.edt_giwen_name, content.content);
                            if (content.isEnabled) {
                                edt_given_name.setFocusable(true);
                            } else {
                                edt_given_name.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_enname));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                                edt_given_name.setFocusable(false);
                            }
                            editData(content, edt_given_name);
                        }
                    }
                    break;
                // Certificate summary row. Only the first type-10 entry is bound. A tap opens
                // UserVificationCredentialsActivity with the row's passengerCertInfo, and request
                // code 1002 returns the result to the hosting activity.
                case 11:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (SignleContent content : item.datas) {
                        if (content == null) continue;
                        if (content.type == 10) {
                            if (!TextUtils.isEmpty(content.content))
                                helper.setText(R.id.tv_content, content.content);
                            helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    try {
                                        clearFocus();
                                        bundle.putSerializable("content", (Serializable) item.passengerCertInfo);
                                        IntentUtils.startActivityForResult((Activity) mContext, UserVificationCredentialsActivity.class, bundle, 1002);
                                    } catch (Exception e) {

                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                            break;
                        }
                    }
                    break;
                // Read-only stay city row. Every entry writes into the same TextView, so the last
                // one wins. An empty value shows the noenter hint, and a tap shows the
                // hasnopermission_staycity message.
                case 12:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (final SignleContent content : item.datas) {
                        if (content == null) continue;
                        TextView tv_stay_city = helper.getView(R.id.tv_content);

                        if (TextUtils.isEmpty(content.content)) {
                            tv_stay_city.setHint(mContext.getResources().getString(R.string.noenter));
                            tv_stay_city.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showMessage(mContext.getResources().getString(R.string.hasnopermission_staycity));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                }
                            });
                        } else {
                            tv_stay_city.setText(content.content);
                        }
                    }
                    break;
                // Current department row. A tap opens the department dialog with the row's
                // deptPositionInfo list and the value currently shown, so the dialog can mark it.
                case 13:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (final SignleContent content : item.datas) {
                        if (content == null) continue;
                        TextView tv_dept = helper.getView(R.id.tv_content);
                        if (TextUtils.isEmpty(content.content)) {
                            tv_dept.setHint(mContext.getResources().getString(R.string.noenter));
                        } else {
                            tv_dept.setText(content.content);
                        }
                        tv_dept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // content.content is read at tap time, so a value written by a
                                // previous dialog choice is passed even before the row is redrawn.
                                selectDepartDailog(item.deptPositionInfo, item, content.content);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                            }
                        });
                    }
                    break;
                // Single phone row. It repeats the phone handling of item type 4 but passes no
                // lock icon to editData, so typing never changes the icon's image or visibility
                // here. Only the first type-9 entry is bound.
                case 14:
                    if (ObjectUtils.getInstance().isEmpt(item.datas)) return;
                    for (final SignleContent content : item.datas) {
                        if (content == null) continue;
                        if (content.type == 9) {
                            tv_content_phone = helper.getView(R.id.tv_content_phone);
                            //能不能输入
                            if (content.isEnabled) {
                                tv_content_phone.setFocusable(true);
                            } else {
                                tv_content_phone.setFocusable(false);
                                tv_content_phone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showMessage(mContext.getResources().getString(R.string.hasnopermission_telephone));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                            }
                            tv_content_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean b) {
                                    String s = tv_content_phone.getText().toString();
                                    if (b) {
                                        if (!content.isInput && StringUtils.isNotEmpty(s) && s.contains("*")) {
                                            tv_content_phone.setText("");
                                        }
                                        if (content.isMust) {
                                            tv_content_phone.setHint(mContext.getResources().getString(R.string.bitian));
                                        } else {
                                            tv_content_phone.setHint(mContext.getResources().getString(R.string.xuantian));
                                        }
                                    } else {
                                        if (!content.isInput && StringUtils.isEmpty(s)) {
                                            content.handlerDesensitizationContent(content.content, content.type);
                                        }
                                        tv_content_phone.setText(content.desensitizationContent);
                                    }
                                }
                            });
                            tv_content_phone.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    //按下
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        if (tv_content_phone.requestFocus()) {
                                            tv_content_phone.setCursorVisible(true);
                                        }
                                    }
                                    return false;
                                }
                            });
                            // Without a lock icon, editData only stores the typed text in
                            // desensitizationContent and updates isInput.
                            editData(content, tv_content_phone, true, null);
                            if (!TextUtils.isEmpty(content.desensitizationContent)) {
                                tv_content_phone.setText(content.desensitizationContent);
                                //解密
                                final boolean isTuoming;
                                if (content.desensitizationContent.contains("*")) {
                                    isTuoming = true;
                                } else {
                                    isTuoming = false;
                                }
                                // The lock toggle works as in item type 4, but the icon's image is
                                // not switched between locked and unlocked on this path.
                                helper.setOnClickListener(R.id.iv_tuomin, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            clearFocus();
                                            if (isTuoming) {
                                                content.desensitizationContent = content.content;
                                            } else {
                                                if (!content.isInput) {
                                                    content.handlerDesensitizationContent(content.content, content.type);
                                                }
                                            }
                                            notifyItemChanged(mData.indexOf(item));
                                        } catch (Exception e) {

                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
                                    }
                                });
                            } else {
                                if (content.isMust) {
                                    tv_content_phone.setHint(mContext.getResources().getString(R.string.bitian));
                                } else {
                                    tv_content_phone.setHint(mContext.getResources().getString(R.string.xuantian));
                                }
                                helper.setVisible(R.id.iv_tuomin, false);
                            }
                            break;
                        }
                    }

                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the first row whose uiType is 8, meaning a nationality row, or null when there is
     * none. selectCardDailog uses it to avoid adding a second one.
     */
    private UesrInfoVerificationReq hasNationality() {
        for (UesrInfoVerificationReq item : mData) {
            if (item.uiType == 8) {
                return item;
            }
        }
        return null;
    }

    /**
     * Rewrites the first row with uiType 7. showChinese and isSurname set the icon codes of the
     * Chinese and surname entries, and isGiveName sets which fields are required and which side is
     * shown. Example: (false, false, true) gives both switch icons hidden, the Chinese name
     * required, the surname and given name optional, and Chinese shown.
     */
    public void switchInputName(boolean showChinese, boolean isSurname, boolean isGiveName) {
        try {
            for (UesrInfoVerificationReq item : mData) {
                if (item.uiType == 7) {
                    for (SignleContent data : item.datas) {
                        if (data.type == 1) {
                            // Code 1 shows the switch icon in convert and code 2 hides it.
                            data.showIconType = (showChinese) ? 1 : 2;
                            data.isMust = isGiveName;
                        }
                        if (data.type == 2) {
                            data.showIconType = (isSurname) ? 1 : 2;
                            // Surname and given name are always required exactly when the Chinese
                            // name is not, so exactly one side is mandatory.
                            data.isMust = !isGiveName;
                        }
                        if (data.type == 3) {
                            data.isMust = !isGiveName;
                        }
                    }
                    // The visible side follows isGiveName, not showChinese. Example: (false,
                    // false, false) leaves Chinese optional and shows the English fields.
                    item.isShowChinese = isGiveName;//true是中文
                    notifyItemChanged(mData.indexOf(item));
                    // Only the first name row is changed. A row whose datas is null throws, and
                    // the catch below then ends the update.
                    break;
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Shared listener for views wired with UserMultiAdapter.this, which in convert is only the
     * nationality field. A Tag of type 8 opens the "/train/selectCountry" route with request code
     * 1000, and the result goes to the hosting activity.
     */
    @Override
    public void onClick(View v) {
        try {
            clearFocus();
            // A view without a Tag, or with a different kind of tag, throws here. The catch skips
            // navigation, but tracking below still runs because it sits outside the try.
            Tag tag = (Tag) v.getTag();
            if (tag.type == 8) {
                ARouter.getInstance().build("/train/selectCountry")
                        .withTransition(R.anim.anim_slide_in, R.anim.anim_slide_out)
                        .navigation((Activity) mContext, 1000);
            }
        } catch (Exception e) {

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策
    }

    /**
     * Plain variant: typed text goes straight to content, with no masking and no lock icon.
     */
    private void editData(final SignleContent content, final EditText editText) {
        editData(content, editText, false, null);
    }

    /**
     * Wires one TextWatcher per EditText, even though convert() runs again each time a recycled
     * row is bound. The first call stores the content and lockIcon, and later calls on the same
     * EditText keep them. With isTuoming true, typed text goes to desensitizationContent and the
     * real content is left alone. With isTuoming false, typed text goes straight to content.
     */
    private void editData(final SignleContent content, final EditText editText, final boolean isTuoming, final ImageView lockIcon) {
        // The view's default tag is the marker that a watcher is already attached. The watcher
        // keeps the entry from its first call, so a later bind of a different entry into the same
        // EditText still writes to that first entry.
        if (editText.getTag() == null) {
            editText.setTag(true);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isTuoming) {
                        content.desensitizationContent = s.toString();
                        // Example: real content of 11 characters and typed text of 10 characters
                        // sets isInput. Typed text of exactly 11 characters, or empty text, leaves
                        // isInput unchanged.
                        if (StringUtils.isNotEmpty(content.desensitizationContent) && content.desensitizationContent.length() != (StringUtils.isEmpty(content.content) ? 0 : content.content.length())) {
                            content.isInput = true;
                        }
                    } else {
                        // In plain mode isInput is never touched, so only the masked fields and
                        // the certificate number track it.
                        content.content = s.toString();
                    }
                    // Icon rules while typing: hidden once the user has typed; otherwise locked
                    // when the text has a star, unlocked when it does not, and hidden when the
                    // text is empty.
                    if (lockIcon != null) {
                        if (content.isInput) {
                            lockIcon.setVisibility(View.GONE);
                        } else {
                            if (StringUtils.isNotEmpty(content.desensitizationContent)) {
                                if (content.desensitizationContent.contains("*")) {
                                    lockIcon.setImageResource(R.drawable.user_verification_locked);
                                } else {
                                    lockIcon.setImageResource(R.drawable.user_verification_unlocked);
                                }
                                lockIcon.setVisibility(View.VISIBLE);
                            } else {
                                lockIcon.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });
        }

    }

    InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "[`~!@#$%^&*()-+=|{}:;\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，,、？'.\\-_\\s+|•√π÷×¶∆£¢¥°©®™℅[\\d]]";
            // find() looks for any match, not a full match. A pasted chunk with even one such
            // character is kept whole, including any other characters it carries.
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5|a-zA-Z]+");
            Matcher matcher = pattern.matcher(source.toString());

            if (!matcher.find()) {
                return source.toString().replaceAll(speChat, "");
            } else {
                return null;
            }
        }
    };

    /**
     * Builds a new department dialog on each call. The chosen department is written to the first
     * entry of type 19, the matching deptPositionInfo item is moved to the front of the list, and
     * the row is redrawn.
     */
    private void selectDepartDailog(final List<FlightDeptPositionInfo> datas, final UesrInfoVerificationReq item, String content) {
        try {
            Na517DepartmentDialog na517IDTypeDialog = new Na517DepartmentDialog(mContext, 3, datas);
            na517IDTypeDialog.setIDcardTypeListener(new Na517DepartmentDialog.IIDcardTypeDialog() {
                @Override
                public void onSelectPosition(FlightDeptPositionInfo di) {
                    for (SignleContent data : item.datas) {
                        if (data.type == 19) {
                            data.content = di.deptName;
                            data.deptNO = di.deptNO;
                            // In component mode 3 the new department number is also passed to
                            // UserInfoCheckHandle right away.
                            if (UserInfoVerificationComponent.getInstance().mode == 3) {
                                UserInfoCheckHandle.getInstance().updateCurrentDepartMentInfo(null, data.deptNO);
                            }
                            if (!ObjectUtils.getInstance().isEmpt(datas)) {
                                // remove() matches by equals and returns true only when the item
                                // was in the list, so the item is re-added at index 0 only if it
                                // was removed. Example: [A, B, C] with C chosen becomes [C, A, B].
                                if (datas.remove(di)) {
                                    datas.add(0, di);
                                }
                                // isSwitchDepartment is set only when the department list is
                                // non-empty.
                                UserInfoVerificationComponent.getInstance().isSwitchDepartment = true;
                            }
                            break;
                        }
                    }
                    // The index is looked up after the change; the row does not move here, so this
                    // redraws the tapped row.
                    int position = mData.indexOf(item);
                    notifyItemChanged(position);
                }
            });
            na517IDTypeDialog.show(datas, content);
        } catch (Exception e) {
        }
    }



    /**
     * Shows the certificate-type dialog built from the component's idcardList. The selection
     * listener fills this row's type, number and validity, adjusts the name row, adds or removes
     * the nationality row, and then redraws the certificate row.
     */
    private void selectCardDailog(final List<PassengerCertInfo> datas, final UesrInfoVerificationReq item) {
        try {
            if (na517IDTypeDialog == null) {
                na517IDTypeDialog = new Na517IDTypeDialog(mContext, 3, UserInfoVerificationComponent.getInstance().idcardList);
                na517IDTypeDialog.setIDcardTypeListener(new Na517IDTypeDialog.IIDcardTypeDialog() {
                    @Override
                    public void onSelectPosition(Idcard di) {
                        boolean hasSelected = false;
                        //查看是否有选中且她有证件号，根据证件号选择证件有效期和类型
                        if (!ObjectUtils.getInstance().isEmpt(datas)) {
                            // Looks for a stored certificate whose type name contains the chosen
                            // name and that has a number. The first such one supplies the number
                            // and validity, so the user does not retype them.
                            for (PassengerCertInfo info : datas) {
                                String name = "";
                                // One stored type name is replaced by the gangaotai string before
                                // matching, so the chosen name is compared against that resource
                                // text instead.
                                switch (info.passengerCertTypeName) {
                                    case "港澳台居民身份证":
                                        name = mContext.getResources().getString(R.string.gangaotai);
                                        break;
                                    default:
                                        name = info.passengerCertTypeName;
                                        break;
                                }
                                if (TextUtils.isEmpty(name))
                                    continue;
                                if (name.contains(di.name) && !StringUtils.isNullOrEmpty(info.passengerCertNum)
                                        && item != null && !ObjectUtils.getInstance().isEmpt(item.datas)) {
                                    for (SignleContent data : item.datas) {
                                        if (data.type == 10) {
                                            data.content = di.name;
                                        }
                                        if (data.type == 11) {
                                            // isIdentity is true when the chosen name contains the
                                            // idcard string. The same rule is applied in the
                                            // no-match branch below.
                                            data.isIdentity = di.name.contains(mContext.getResources().getString(R.string.idcard));
                                            data.content = info.passengerCertNum;
                                        }
                                        if (data.type == 12) {
                                            data.content = info.validityTime;
                                        }
                                    }
                                    hasSelected = true;
                                    break;
                                }
                            }
                        }
                        // No stored certificate matched: only the type name is filled in, and the
                        // number and validity are cleared for fresh input.
                        if (!hasSelected) {
                            for (SignleContent data : item.datas) {
                                if (data.type == 10) {
                                    data.content = di.name;
                                }
                                if (data.type == 11) {
                                    data.isIdentity = di.name.contains(mContext.getResources().getString(R.string.idcard));
                                    data.content = "";
                                }
                                if (data.type == 12) {
                                    data.content = "";
                                }
                            }
                        }
                        //根据选择的证件修改名字
                        if (di.name.contains(mContext.getResources().getString(R.string.huzhao)) &&
                                StringUtils.isNotEmpty(UserInfoVerificationComponent.getInstance().nationality) && UserInfoVerificationComponent.getInstance().nationality.contains("中国")) {
                            // The checks run in order and the first match wins. A passport choice
                            // with a nationality containing "中国" shows the Chinese name with both
                            // switch icons, the same as the huixiangzheng, taibaozheng and other
                            // types. An exact idcard name, junguanzheng or gangaotai requires the
                            // Chinese name with no icons, and every other type requires the
                            // English names.
                            switchInputName(true, true, true);
                        } else if (di.name.contains(mContext.getResources().getString(R.string.huixiangzheng)) ||
                                di.name.contains(mContext.getResources().getString(R.string.taibaozheng)) || di.name.contains(mContext.getResources().getString(R.string.other))) {
                            switchInputName(true, true, true);
                        } else if (di.name.equals(mContext.getResources().getString(R.string.idcard)) ||
                                di.name.contains(mContext.getResources().getString(R.string.junguanzheng)) ||
                                di.name.contains(mContext.getResources().getString(R.string.gangaotai))) {
                            switchInputName(false, false, true);
                        } else {
                            switchInputName(false, false, false);
                        }
                        // A passport choice adds a nationality row when none exists. Any other
                        // choice removes an existing nationality row.
                        if (di.name.contains(mContext.getResources().getString(R.string.huzhao))) {
                            //值显示国家
                            if (hasNationality() == null) {
                                List<SignleContent> list = new ArrayList<>();
                                boolean isMust;
                                if (UserInfoVerificationComponent.getInstance().request == null ||
                                        UserInfoVerificationComponent.getInstance().request.componentsList == null) {
                                    isMust = false;
                                } else {
                                    // The required flag comes from the request's componentsList
                                    // entry "nationality", and is false when there is no request
                                    // or list.
                                    isMust = UserInfoVerificationComponent.getInstance().request.componentsList.get("nationality");
                                }
                                // busiType 1 makes nationality required regardless of
                                // componentsList.
                                if (UserInfoVerificationComponent.getInstance().busiType == 1) {
                                    isMust = true;
                                }
                                list.add(new SignleContent("nationality", UserInfoVerificationComponent.getInstance().nationality, 8, isMust));
                                int position = mData.indexOf(item);
                                // The new row goes in at the certificate row's index, pushing that
                                // row down by one. If the row is not found (-1), the new row goes
                                // to the top.
                                addItem(position >= 0 ? position : 0, new UesrInfoVerificationReq(list, 8));
                            }
                        } else {
                            UesrInfoVerificationReq nationality = hasNationality();
                            if (nationality != null) {
                                removeItem(mData.indexOf(nationality));
                            }
                        }
                        // The index is read again because the insert or removal above may have
                        // shifted the row. Example: certificate row at 3 with a passport chosen
                        // gets nationality inserted at 3, and the certificate row is redrawn at 4.
                        int position = mData.indexOf(item);
                        notifyItemChanged(position);
                    }
                });

            }
            na517IDTypeDialog.show();
        } catch (Exception e) {
        }
    }


    /**
     * Builds a new UserInfoConfirmDialog for each call, with the message and an ok button. Any
     * failure to create or show it is ignored, so the message is simply not shown.
     */
    public void showMessage(String message) {
        try {
            UserInfoConfirmDialog na517ConfirmDialog = new UserInfoConfirmDialog(mContext, "", message, "",mContext.getResources().getString(R.string.ok), true);
            na517ConfirmDialog.show();
        } catch (Exception e) {

        }
    }

    public void clearFocus() {
    }

    /**
     * Clearing focus fires the focus listeners of the last bound email and phone fields. Their
     * focus-loss branch puts desensitizationContent back into the box. Only these two fields are
     * reached.
     */
    public void clearEditTextFocus() {
        if (et_content_email != null) {
            et_content_email.clearFocus();
        }
        if (tv_content_phone != null) {
            tv_content_phone.clearFocus();
        }
    }

    /**
     * Records whether the last layout pass saw the keyboard open, so focus is cleared once on the
     * shown-to-hidden change and not on every pass with the keyboard closed.
     */
    boolean isOpen = false;

    private void setListenerToRootView(final Activity context) {
        try {
            // The window's content view is watched because its visible frame shrinks when the soft
            // keyboard opens. A failure here leaves the adapter without keyboard tracking.
            final View rootView = context.getWindow().getDecorView().findViewById(android.R.id.content);
            //obtain the content view
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            boolean isShown = isKeyboardShown(rootView);
                            if (isShown) {
                                isOpen = true;
                            } else {
                                // Runs only on the transition. Example: passes of shown, shown,
                                // hidden, hidden call clearEditTextFocus once, on the first hidden
                                // pass.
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

    /**
     * Compares the root view's bottom with the bottom of the visible window frame. A gap larger
     * than 100 dp counts as a shown keyboard.
     */
    private boolean isKeyboardShown(View rootView) {
        // keyboard counts as shown when the hidden area exceeds 100dp
        final int SOFT_KEYBOARD_MIN_HEIGHT = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - (r.bottom);
        // The dp threshold is scaled to pixels by density. Example: density 3.0 gives a 300 px
        // threshold; root bottom 2200 and visible bottom 1400 give a gap of 800, which means
        // shown, while a gap of 0 means hidden.
        boolean isVisible = heightDiff > SOFT_KEYBOARD_MIN_HEIGHT * metrics.density;
        return isVisible;
    }
}

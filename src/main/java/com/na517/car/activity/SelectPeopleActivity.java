/*
 * Lets the user pick the passenger for a car booking and, when CarAccountInfo.isAttnRole() holds
 * and the trip type value is 1, a separate cost user. A caller registers a static
 * ISelectPeopleActivity before starting the screen. Its passenger info seeds the form, and on
 * confirm the edited object goes back through onSelectPeople. The text fields, the
 * frequent-contacts list, the cost-user switch and two picker launches all write into the one
 * shared carPassengerInfo, and updateView redraws from it after each change. Picker results come
 * back through onActivityResult, keyed by request code, and shared preferences supply the tip
 * state and two permission flags that set how editable the passenger fields are.
 */
package com.na517.car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.CostUser;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.utils.CarContactInfoFinalUtil;
import com.na517.car.widgets.SelectPeopleTitleBar;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SkinSwitch;

public class SelectPeopleActivity extends BaseActivity {

    /**
     * Request code for the passenger picker; onActivityResult routes it to
     * handlePassengerCodeResult.
     */
    private static final int PASSENGER_CODE = 2;// 乘车人
    /**
     * Request code for the cost-user picker; its result sets both the cost user and the passenger
     * to the chosen person.
     */
    private static final int COST_USER_CODE = 3;// 经办人

    private View cost_user_switch_bar;
    private SkinSwitch cost_user_switch;
    private View cost_user_info_block;
    private TextView tv_cost_user;
    private ImageView iv_cost_user_address_book;

    private EditText tv_name;
    private ImageView tv_click_to_contact;
    private EditText tv_phone;
    private ListView ll_content;

    private SPUtils mSpUtils;// 缓存工具类

    private CarPassengerInfo carPassengerInfo;
    /**
     * Starts from a preference that defaults to true and is stored per user number; it becomes
     * false once the user taps "不再提示" in the cost-user tip, and then switching the cost user on no
     * longer opens the tip.
     */
    private boolean firstOpenCostUser;// 是否第一次开启经办人
    /**
     * True when ApplicationCache holds a non-empty application id; while true, the cost-user
     * switch refuses changes and reverts itself.
     */
    private boolean isApplication;

    boolean isCanSelectPassenger;// 是否可查看常用用车人
    boolean isCanEditPassengerNamePhone;//  是否手动输入用车人信息


    /**
     * Static, so it must be set through setOnISelectPeopleActivity before the activity starts, and
     * every instance shares it. The picker click handlers call it without a null check, so they
     * need it registered.
     */
    private static ISelectPeopleActivity mISelectPeopleActivity;

    public static void setOnISelectPeopleActivity(ISelectPeopleActivity iSelectPeopleActivity) {
        mISelectPeopleActivity = iSelectPeopleActivity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate so it applies to this activity's
        // opening transition; finish sets the matching exit animation.
        overridePendingTransition(R.anim.activity_a_translate_in_down_to_up, R.anim.activity_a_translate_no);
        super.onCreate(savedInstanceState);
        setContentView(com.na517.car.R.layout.activity_select_people_in_car_modules);
        mSpUtils = new SPUtils(this);
        // The order matters. initView needs the layout, updateView needs both the views and the
        // carPassengerInfo built in initData, and handlePassenger reads the permission flags that
        // initData loads from preferences.
        initIntentData();
        initView();
        initData();
        updateView();
        handlePassenger();
    }

    /**
     * 初始化回调接口传入的数据
     */
    private void initIntentData() {
        // Cleared first so a missing listener leaves it null, and initData then builds default
        // data.
        carPassengerInfo = null;
        if (mISelectPeopleActivity != null) {
            carPassengerInfo = mISelectPeopleActivity.getCarPassengerInfo();
        }
    }

    private void initView() {
        // Read once here. Later changes to ApplicationCache do not affect the lock on the
        // cost-user switch until the activity is recreated.
        isApplication = !TextUtils.isEmpty(ApplicationCache.getInstance().getApplicationId());

        initTitleBar();

        findAllView();
        initViewEvent();

        // Rows come from the locally cached frequent passengers. The click handlers write into
        // carPassengerInfo only when a row is tapped, which is after initData has run, so the
        // model exists by then.
        BaseListAdapter adapter = new BaseListAdapter<CarPassengerInfo>(this, CarContactInfoFinalUtil.getCarPassengerInfoList(mContext), com.na517.car.R.layout.item_select_people_in_car_modules) {
            @Override
            public void getView(BaseViewHolder holder, final CarPassengerInfo info) {
                holder.setText(com.na517.car.R.id.tv_name, info.commonContactName);
                // Rows marked IsSeniorExecutive == 1 show a masked phone, but a tap still copies
                // the full number into the model.
                if (info.IsSeniorExecutive == 1) {
                    holder.setText(com.na517.car.R.id.tv_phone, StringUtils.hidePhone(info.commonContactPhone));
                } else {
                    holder.setText(com.na517.car.R.id.tv_phone, info.commonContactPhone);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Spaces are stripped before the check, so a phone stored as "138 0000
                        // 0000" becomes "13800000000". A name made only of spaces ends up empty
                        // and is rejected.
                        String name = info.commonContactName.replace(" ", "");
                        String phone = info.commonContactPhone.replace(" ", "");
                        String staffNo = info.staffNo;
                        // Name, phone and staff number must all be present. On success only the
                        // passenger fields change; the cost user is kept.
                        if (!TextUtils.isEmpty(name)
                                && !TextUtils.isEmpty(phone)
                                && !TextUtils.isEmpty(staffNo)) {
                            carPassengerInfo.commonContactName = name;
                            carPassengerInfo.commonContactPhone = phone;
                            carPassengerInfo.staffNo = staffNo;
                            carPassengerInfo.IsSeniorExecutive = info.IsSeniorExecutive;
                            updateView();
                        } else {
                            ToastUtils.showMessage("此常用用车人数据无效");
                        }
                    }
                });
            }
        };
        ll_content.setAdapter(adapter);

    }

    /**
     * Applies the two permission flags to the passenger inputs. With both true, everything stays
     * editable. With select only, the fields become tap-to-pick and the common list is hidden.
     * With edit only, the contact button is hidden. With neither, the fields are disabled and a
     * tips text replaces the list.
     */
    private void handlePassenger() {
        // A trip type value of 2 skips all of these restrictions, so the fields and list keep
        // their layout defaults.
        if (mISelectPeopleActivity != null && mISelectPeopleActivity.getPrivateAndPublic() == 2) {
            return;
        }

        if (isCanSelectPassenger) {
            tv_click_to_contact.setVisibility(View.VISIBLE);
        } else {
            tv_click_to_contact.setVisibility(View.GONE);
        }

        if (isCanEditPassengerNamePhone) {
            tv_phone.setEnabled(true);
            tv_name.setEnabled(true);
        } else {
            // Hiding the cursor and setting InputType.TYPE_NULL keeps the fields focusable for
            // clicks but stops keyboard input. A tap then asks whether to open the address book
            // instead.
            tv_name.setCursorVisible(false);//设置输入框中的光标不可见
            tv_phone.setCursorVisible(false);//设置输入框中的光标不可见
            tv_name.setInputType(InputType.TYPE_NULL);
            tv_phone.setInputType(InputType.TYPE_NULL);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTip("仅允许通过“企业员工通讯录”变更乘车人信息,是否进入通讯录选择?", "暂不修改", "去选择", true);
                }
            };
            tv_name.setOnClickListener(onClickListener);
            tv_phone.setOnClickListener(onClickListener);
        }

        // Selecting from the address book is allowed but typing is not, so the frequent list and
        // its header are hidden. Passengers can then only come from the picker.
        if (isCanSelectPassenger && !isCanEditPassengerNamePhone) {
            ll_content.setVisibility(View.GONE);
            findViewById(com.na517.car.R.id.tv_passenger_commonly_used).setVisibility(View.GONE);
        }
        // Neither permission is granted, so the passenger fixed by the caller or the defaults
        // cannot be changed here at all.
        if (!isCanSelectPassenger && !isCanEditPassengerNamePhone) {
            tv_phone.setEnabled(false);
            tv_name.setEnabled(false);
            tv_click_to_contact.setVisibility(View.GONE);
            findViewById(com.na517.car.R.id.tv_passenger_tips).setVisibility(View.VISIBLE);
            findViewById(com.na517.car.R.id.tv_passenger_commonly_used).setVisibility(View.GONE);
            findViewById(com.na517.car.R.id.rl_passenger_commonly_used).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据集
     */
    private void initData() {
        // No listener data means a fresh passenger with defaults. Data without a cost user gets
        // one built from the logged-in account, so rightBtnClick and updateView can read
        // costUser.staffName.
        if (carPassengerInfo == null) {
            carPassengerInfo = new CarPassengerInfo();
            carPassengerInfo.initDefaultData();
        } else if (carPassengerInfo.costUser == null) {
            carPassengerInfo.costUser = CostUser.createByCarAccountInfo(CarAccountInfo.getAccountInfo());
        }

        // The key includes the user number, so each account on the device keeps its own "don't
        // show again" choice. All three preferences default to true when absent.
        firstOpenCostUser = mSpUtils.getValue("CostUserTip:" + CarAccountInfo.getAccountInfo().getmUserNo(), true);
        isCanSelectPassenger = mSpUtils.getValue("isCanSelectPassenger", true);
        isCanEditPassengerNamePhone = mSpUtils.getValue("isCanEditPassengerNamePhone", true);

    }

    /**
     * 更新视图
     */
    private void updateView() {
        // The cost-user switch bar appears only for accounts where isAttnRole() holds and the trip
        // type value is 1. In every other case the bar and its block are hidden and the switch is
        // forced off.
        if (CarAccountInfo.isAttnRole() && mISelectPeopleActivity != null && mISelectPeopleActivity.getPrivateAndPublic() == 1) {
            cost_user_switch_bar.setVisibility(View.VISIBLE);
            if (carPassengerInfo.openCostUser) {
                cost_user_switch.setChecked(true);
                cost_user_info_block.setVisibility(View.VISIBLE);
                // Shows the cost user's name from the model; the block is visible only while
                // openCostUser is true.
                tv_cost_user.setText(carPassengerInfo.costUser.staffName);
            } else {
                cost_user_switch.setChecked(false);
                cost_user_info_block.setVisibility(View.GONE);
                tv_cost_user.setText("");
            }
        } else {
            cost_user_switch_bar.setVisibility(View.GONE);
            cost_user_info_block.setVisibility(View.GONE);
            cost_user_switch.setChecked(false);
            tv_cost_user.setText("");
        }

        // Always refreshes the passenger bar from the model, so every path that changes the
        // passenger ends by calling updateView.
        setPassengerInfoBar(carPassengerInfo.commonContactName, carPassengerInfo.commonContactPhone, carPassengerInfo.IsSeniorExecutive);
    }

    /**
     * Shared by two prompts. When isPassengerControl is true, the "don't change" button does
     * nothing. For the cost-user tip (false), the left button saves the "don't show again" choice,
     * and the right button marks the tip as shown before opening the picker.
     */
    private void openTip(String tip, String left, String right, final boolean isPassengerControl) {
        Na517ConfirmDialog mDialog = new Na517ConfirmDialog(mContext, "",
                tip, left, right);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // Writing false both in memory and in preferences stops the tip for the rest of
                // this screen and for later visits.
                if (!isPassengerControl) {
                    firstOpenCostUser = false;
                    mSpUtils.setValue("CostUserTip:" + CarAccountInfo.getAccountInfo().getmUserNo(), false);
                }
            }

            @Override
            public void onRightClick() {
                if (isPassengerControl) {
                    // Both branches simulate a click on the cost-user address book, so the picker
                    // opens with COST_USER_CODE. Its result then replaces both the passenger and
                    // the cost user.
                    iv_cost_user_address_book.performClick();
                } else {
                    firstOpenCostUser = true;
                    iv_cost_user_address_book.performClick();
                }
            }
        });
    }


    private void initTitleBar() {

        // The base title bar is hidden because this layout supplies its own SelectPeopleTitleBar,
        // which forwards its two buttons to leftBtnClick and rightBtnClick.
        setTitleBarInvisible();

        StatusBarUtil.transparencyBar(SelectPeopleActivity.this);
        SelectPeopleTitleBar titleBar = findViewById(com.na517.car.R.id.selectPeopleTitleBar);
        titleBar.setTitleBarClickListener(new SelectPeopleTitleBar.OnTitleBarClickListener() {
            @Override
            public void leftBtnClick() {
                SelectPeopleActivity.this.leftBtnClick();
            }

            @Override
            public void rightBtnClick() {
                SelectPeopleActivity.this.rightBtnClick();
            }
        });

        // When the call returns 0, light status-bar mode was not applied. The placeholder behind
        // the transparent status bar is then painted dark so white status icons stay readable.
        int rightModel = StatusBarUtil.statusBarLightMode(SelectPeopleActivity.this, true, true);
        if (rightModel == 0) {
            View statusBarPlaceholder = findViewById(com.na517.car.R.id.statusBarPlaceholder);
            if (statusBarPlaceholder != null) {
                statusBarPlaceholder.setBackgroundColor(getResources().getColor(com.na517.car.R.color.color_333333));
            }
        }
    }

    private void findAllView() {
        cost_user_switch_bar = findViewById(com.na517.car.R.id.cost_user_switch_bar);
        cost_user_switch = findViewById(com.na517.car.R.id.cost_user_switch);
        cost_user_info_block = findViewById(com.na517.car.R.id.cost_user_info_block);
        tv_cost_user = findViewById(com.na517.car.R.id.tv_cost_user);
        iv_cost_user_address_book = findViewById(com.na517.car.R.id.iv_cost_user_address_book);

        tv_name = findViewById(com.na517.car.R.id.tv_name);
        tv_click_to_contact = findViewById(com.na517.car.R.id.tv_click_to_contact);
        tv_phone = findViewById(com.na517.car.R.id.tv_phone);
        ll_content = findViewById(com.na517.car.R.id.ll_content);
    }

    private void initViewEvent() {
        // Turning the switch on reveals the cost-user block and, on first use, shows an
        // explanatory tip. Turning it off resets both the passenger and the cost user to the
        // logged-in account.
        cost_user_switch.setOnCheckedChangeListener(new SkinSwitch.OnCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(View v, boolean isChecked) {
                if (isApplication) {
                    // Sets the switch back to its previous state and explains that the cost user
                    // cannot change during an application-form booking; the model is left
                    // untouched.
                    cost_user_switch.setChecked(!isChecked);
                    Na517ConfirmDialog mDialog = new Na517ConfirmDialog(mContext, "",
                            "申请单预定场景下，不能修改费控人员", "", "确定");
                    mDialog.setCancelable(true);
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();
                    return;
                }
                cost_user_info_block.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                carPassengerInfo.openCostUser = isChecked;
                if (isChecked && firstOpenCostUser) {
                    openTip("启用经办人模式代人叫车功能之后，您可从组织架构中选择并填写叫车人信息，系统将使用叫车人信息作为本次叫车预算管控，差标校验，成本归属等的主体", "不再提示", "去选择", false);
                }
                // Switching off restores the account holder as the passenger, with
                // IsSeniorExecutive set to 0 so the phone is shown unmasked. It also rebuilds the
                // cost user from the account.
                if (!isChecked) {
                    CarAccountInfo accountInfo = CarAccountInfo.getAccountInfo();
                    carPassengerInfo.commonContactName = accountInfo.getStaffName();
                    carPassengerInfo.commonContactPhone = accountInfo.getTelePhone();
                    carPassengerInfo.staffNo = accountInfo.getmStaffIDForPay();
                    carPassengerInfo.IsSeniorExecutive = 0;
                    carPassengerInfo.costUser = CostUser.createByCarAccountInfo(accountInfo);
                }
                updateView();
            }
        });

        iv_cost_user_address_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shared person picker, limited to one person, with the trip type value
                // minus one (for example, 2 becomes 1). The result returns with COST_USER_CODE.
                SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
                builder.setBizType(BizType.CAR)//业务类型
                        .setContext(mContext)
                        .setTotalLimit(1)//可选总人数
                        .setTripType(mISelectPeopleActivity.getPrivateAndPublic() - 1)
                        .setTitle("乘车人")
                        .setShowFrequent(true)//是否显示常用联系人
                        .setBookPersonLimit(false)//是否使用预定人权限控制
                        .setAutoCheckBookPermission(false)//是否自动检查预定人权限
                        .setShowApplicationForms(false)
                        .setShowSearchBar(true)
                        .setTmcNo(CarAccountInfo.getAccountInfo().getmTMCNo())
                        .setCompanyNo(CarAccountInfo.getAccountInfo().getCompanyID())
                        .setRequestCode(COST_USER_CODE);
                // For trip type value 2 the picker offers only frequent contacts and the
                // enterprise contact list.
                if (mISelectPeopleActivity.getPrivateAndPublic() == 2) {
                    List<SelectPersonComponent.FunctionType> list = new ArrayList<>();
                    list.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                    list.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                    builder.setFunctionList(list);
                }
                builder.build().start();
            }
        });
        // The watchers copy every edit straight into the model. setPassengerInfoBar detaches them
        // while it fills the fields programmatically.
        tv_name.addTextChangedListener(passangerNameTextWatcher);
        tv_phone.addTextChangedListener(passangerPhoneTextWatcher);
        tv_click_to_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker settings as the cost-user picker, except that the result returns
                // with PASSENGER_CODE and so changes only the passenger.
                SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
                builder.setBizType(BizType.CAR)//业务类型
                        .setContext(mContext)
                        .setTotalLimit(1)//可选总人数
                        .setTripType(mISelectPeopleActivity.getPrivateAndPublic() - 1)
                        .setTitle("乘车人")
                        .setShowFrequent(true)//是否显示常用联系人
                        .setBookPersonLimit(false)//是否使用预定人权限控制
                        .setAutoCheckBookPermission(false)//是否自动检查预定人权限
                        .setShowApplicationForms(false)
                        .setShowSearchBar(true)
                        .setTmcNo(CarAccountInfo.getAccountInfo().getmTMCNo())
                        .setCompanyNo(CarAccountInfo.getAccountInfo().getCompanyID())
                        .setRequestCode(PASSENGER_CODE);
                // For trip type value 2, outside contacts are also offered. For other trip types,
                // they are offered only when the account's isAttnRole flag equals 1.
                if (mISelectPeopleActivity.getPrivateAndPublic() == 2) {
                    List<SelectPersonComponent.FunctionType> list = new ArrayList<>();
                    list.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                    list.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                    builder.setFunctionList(list);
                    builder.setShowOutContacts(true);
                } else if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
                    builder.setShowOutContacts(true);
                }
                builder.build().start();
            }
        });
    }

    /**
     * 设置乘车人信息条
     */
    private void setPassengerInfoBar(String name, String phone, int isSeniorExecutive) {
        // The watchers are detached first. Otherwise writing a masked phone like "138****0000"
        // into the field would overwrite the real number stored in carPassengerInfo.
        tv_name.removeTextChangedListener(passangerNameTextWatcher);
        tv_phone.removeTextChangedListener(passangerPhoneTextWatcher);
        tv_name.setText(name);
        // A senior executive's phone is masked and locked unless it matches the logged-in user's
        // own phone, which stays visible and editable.
        if (isSeniorExecutive == 1 && !StringUtils.isEmpty(phone) && !phone.equals(CarAccountInfo.getAccountInfo().getmInfoTo().telephone)) {
            tv_phone.setText(StringUtils.hidePhone(phone));
            tv_phone.setEnabled(false);
        } else {
            tv_phone.setText(phone);
            tv_phone.setEnabled(true);
        }
        // 设置光标位置为最后
        if (!TextUtils.isEmpty(phone)) {
            // The length of the unmasked phone is used as the cursor position. Masking keeps the
            // same length here, so both cases place the cursor at the end.
            tv_phone.setSelection(phone.length());
        }
        tv_name.addTextChangedListener(passangerNameTextWatcher);
        tv_phone.addTextChangedListener(passangerPhoneTextWatcher);
    }

    /**
     * 乘车人姓名输入框文本监听器
     */
    private TextWatcher passangerNameTextWatcher = new TextWatcher() {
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
            // Keeps the model's name in step with whatever the user types. The name is saved
            // exactly as typed, without the space stripping used on picker results.
            carPassengerInfo.commonContactName = s.toString();
        }
    };

    /**
     * 乘车人手机号码输入框文本监听器
     */
    private TextWatcher passangerPhoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While a masked phone is shown the field is disabled, so this watcher only records
            // phones the user can actually see and edit.
            carPassengerInfo.commonContactPhone = s.toString();
        }
    };


    @Override
    public void rightBtnClick() {
        // Toggling the soft input with HIDE_NOT_ALWAYS closes a keyboard the user opened; the
        // delayed finish below gives it time to go away.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }


        // The checks run in order: cost user name, then passenger name, then phone. Only the first
        // failure is reported.
        if (TextUtils.isEmpty(carPassengerInfo.costUser.staffName)) {
            ToastUtils.showMessage("请选择叫车人员");
            return;
        }

        if (TextUtils.isEmpty(carPassengerInfo.commonContactName)) {
            ToastUtils.showMessage("请输入姓名");
            return;
        }

        // A phone passes if it contains "*" or is a valid number. A masked senior-executive phone
        // like "138****0000" is accepted because of the "*", while "12345" fails both tests.
        if (TextUtils.isEmpty(carPassengerInfo.commonContactPhone) || !(carPassengerInfo.commonContactPhone.contains("*") || DisplayUtil.isPhone(carPassengerInfo.commonContactPhone))) {
            ToastUtils.showMessage("请填写正确的手机号码");
            return;
        }

        // After a 500 ms delay the model is handed back and the screen closes. Edits made during
        // that delay still reach the caller, because the same object is passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mISelectPeopleActivity != null) {
                    mISelectPeopleActivity.onSelectPeople(carPassengerInfo);
                }
                finish();
            }
        }, 500);
    }

    @Override
    public void leftBtnClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Cancelling closes the screen without calling onSelectPeople. Edits to carPassengerInfo
        // are not rolled back, and it may be the caller's own object.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unknown request codes are ignored, so picker results meant for other screens have no
        // effect.
        switch (requestCode) {
            case PASSENGER_CODE:
                handlePassengerCodeResult(resultCode, data);
                break;
            case COST_USER_CODE:
                handleCostUserCodeResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void handlePassengerCodeResult(int resultCode, Intent data) {
        // Only a successful result with extras is handled. The picker returns a list under
        // "SelectPassenger", and only its first entry is used, matching the total limit of 1.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (null == bundle) {
                return;
            }
            List<CommonPassenger> contactsInfoList = (List<CommonPassenger>) bundle.getSerializable("SelectPassenger");
            if (contactsInfoList == null || contactsInfoList.isEmpty()) {
                return;
            }

            CommonPassenger commonContactsInfo = contactsInfoList.get(0);
            if (commonContactsInfo == null || TextUtils.isEmpty(commonContactsInfo.PassengerName)) {
                return;
            }
            String name = commonContactsInfo.PassengerName.replace(" ", "");
            // A missing phone becomes an empty string here, so a passenger can be set without a
            // phone. rightBtnClick later rejects it until a phone is typed.
            String phone = commonContactsInfo.Phone == null ? "" : commonContactsInfo.Phone.replace(" ", "");
            String staffNo = commonContactsInfo.staffNo;
            // A staff number is required. Without one the pick is ignored silently, with no toast,
            // and the current passenger stays.
            if (!TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(staffNo)) {
                carPassengerInfo.commonContactName = name;
                carPassengerInfo.commonContactPhone = phone;
                carPassengerInfo.staffNo = staffNo;
                carPassengerInfo.IsSeniorExecutive = commonContactsInfo.IsSeniorExecutive;
                updateView();
            }
        }
    }

    private void handleCostUserCodeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (null == bundle) {
                return;
            }
            List<CommonPassenger> contactsInfoList = (List<CommonPassenger>) bundle.getSerializable("SelectPassenger");
            if (contactsInfoList == null || contactsInfoList.isEmpty()) {
                return;
            }

            CommonPassenger commonContactsInfo = contactsInfoList.get(0);
            // Unlike the passenger result, the cost user must have a phone, so an entry without
            // one is dropped.
            if (commonContactsInfo == null
                    || TextUtils.isEmpty(commonContactsInfo.PassengerName)
                    || TextUtils.isEmpty(commonContactsInfo.Phone)) {
                return;
            }

            String name = commonContactsInfo.PassengerName.replace(" ", "");
            String phone = commonContactsInfo.Phone.replace(" ", "");
            String staffNo = commonContactsInfo.staffNo;
            // After stripping spaces, name, phone and staff number must all still be non-empty
            // before anything is written.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(staffNo)) {
                carPassengerInfo.costUser.staffName = name;
                carPassengerInfo.costUser.staffPhone = phone;
                carPassengerInfo.costUser.mStaffIDForPay = staffNo;
                // The user number comes from the staff TMC info and becomes an empty string when
                // that info is missing. The TMC number and name always come from the logged-in
                // account.
                carPassengerInfo.costUser.mUserNo = (commonContactsInfo.staffTMCInfo == null ? "" : commonContactsInfo.staffTMCInfo.UserNo);
                carPassengerInfo.costUser.IsSeniorExecutive = commonContactsInfo.IsSeniorExecutive;
                carPassengerInfo.costUser.mTMCNo = CarAccountInfo.getAccountInfo().getmTMCNo();
                carPassengerInfo.costUser.mTMCName = CarAccountInfo.getAccountInfo().getTMCName();
                // Without staff TMC info, the company, department and position fields keep
                // whatever values the cost user already had.
                if (commonContactsInfo.staffTMCInfo != null) {
                    // A blank company id or name falls back to the logged-in account's company.
                    if (TextUtils.isEmpty(commonContactsInfo.staffTMCInfo.CompanyID)) {
                        carPassengerInfo.costUser.mCompanyID = CarAccountInfo.getAccountInfo().getmCompanyID();
                    } else {
                        carPassengerInfo.costUser.mCompanyID = commonContactsInfo.staffTMCInfo.CompanyID;
                    }
                    if (TextUtils.isEmpty(commonContactsInfo.staffTMCInfo.CompanyName)) {
                        carPassengerInfo.costUser.mCompanyName = CarAccountInfo.getAccountInfo().getCompanyName();
                    } else {
                        carPassengerInfo.costUser.mCompanyName = commonContactsInfo.staffTMCInfo.CompanyName;
                    }

                    // Blank department and position values are stored as empty strings instead of
                    // falling back to the account.
                    if (TextUtils.isEmpty(commonContactsInfo.staffTMCInfo.DepartmentID)) {
                        carPassengerInfo.costUser.mDepartmentID = "";
                    } else {
                        carPassengerInfo.costUser.mDepartmentID = commonContactsInfo.staffTMCInfo.DepartmentID;
                    }
                    if (TextUtils.isEmpty(commonContactsInfo.staffTMCInfo.DepartmentID)) {
                        carPassengerInfo.costUser.mDepartmentName = "";
                    } else {
                        carPassengerInfo.costUser.mDepartmentName = commonContactsInfo.staffTMCInfo.DepartmentName;
                    }
                    if (TextUtils.isEmpty(commonContactsInfo.staffTMCInfo.PositionID)) {
                        carPassengerInfo.costUser.mPositionID = "";
                    } else {
                        carPassengerInfo.costUser.mPositionID = commonContactsInfo.staffTMCInfo.PositionID;
                    }
                }
                // The chosen person is also made the passenger, so after this result the passenger
                // bar shows the cost user.
                carPassengerInfo.costUser.isAttnRole = 0;
                carPassengerInfo.commonContactName = name;
                carPassengerInfo.commonContactPhone = phone;
                carPassengerInfo.staffNo = staffNo;
                carPassengerInfo.IsSeniorExecutive = commonContactsInfo.IsSeniorExecutive;
                updateView();
            }
        }
    }


    @Override
    public void finish() {
        // The exit animation is set after super.finish so it replaces the default close transition
        // and mirrors the entry animation from onCreate.
        super.finish();
        overridePendingTransition(0, R.anim.activity_a_translate_out_up_to_down);
    }

    /**
     * Contract with the screen that opens this activity: it supplies the trip type value and the
     * starting passenger, and receives the confirmed result.
     */
    public interface ISelectPeopleActivity {
        /**
         * Value 1 enables the cost-user switch and value 2 skips the passenger restrictions. The
         * value minus one is passed to the picker as its trip type.
         */
        int getPrivateAndPublic();

        /**
         * 获取第一次跳转带的叫车人信息
         */
        CarPassengerInfo getCarPassengerInfo();

        /**
         * 选择完成之后的回调
         */
        void onSelectPeople(CarPassengerInfo carPassengerInfo);
    }
}

/*
 * Covers the personal-center screens under Robolectric, each against a LocalGateway rule that a
 * test fills with replies for just the calls it makes. setUp builds one AccountInfo with a user, a
 * staff member, a single enterprise holding one ID card, and a login password, and installs it in
 * the application. Most tests build a screen, fill fields, click the submit control and poll until
 * a toast, a finished flag or a list count shows the asynchronous reply was handled. They then
 * check the request recorded by the gateway and assert on mAccount itself, so they count on the
 * screens changing the installed account object rather than replacing it. A few tests need no
 * gateway and inspect a started intent or decode a generated QR image.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvedor.Na517Application;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.AccoundMd5;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * 个人中心的各项功能（用户信息、证件、安全密码、手机、工资卡、托管账号、开户、关于、代订订单）：本地网关受理请求
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * The same object is installed in the application in setUp and read back by the assertions.
     */
    private AccountInfo mAccount;

    /**
     * Runs before each test, so every test starts from the same account with one enterprise and
     * one card, whatever an earlier test changed.
     */
    @Before
    public void setUp() {
        mAccount = new AccountInfo();
        mAccount.setmUserNo("U1001");
        mAccount.setmStaffID("S1001");
        mAccount.setmStaffIDForPay("S1001");
        mAccount.setStaffName("张伟");
        mAccount.setCompanyID("ENT001");
        mAccount.setCompanyName("星河科技有限公司");
        mAccount.setmTMCNo("TMC001");
        mAccount.setSessionID("session");
        // The login password is kept so the safe-password test can expect its MD5 in the request.
        mAccount.setPassWord("Travel@2026");
        mAccount.getmInfoTo().userNO = "U1001";
        mAccount.getmInfoTo().userName = "张伟";
        mAccount.getmInfoTo().sex = 1;
        mAccount.getmInfoTo().telephone = "13800000001";
        mAccount.getmInfoTo().isTelephoneAuthed = 1;
        EntAndTmcShortInfo ent = ent("ENT001", "星河科技有限公司", "S1001");
        IdentityCardInfoTo card = new IdentityCardInfoTo();
        // The single existing card, type 0 with a named type, sits at index 0 of the enterprise's
        // card list.
        card.keyID = "IC1001";
        card.identityCardType = 0;
        card.identityCardTypeName = "身份证";
        card.identityCardNO = "110101199003071233";
        ent.comIdentityCardInfoTos.add(card);
        // A new list holding only this enterprise, which is also set as the current one, so both
        // lookups reach the same object.
        mAccount.getmInfoTo().entAndTmcShortInfoList = new ArrayList<>();
        mAccount.getmInfoTo().entAndTmcShortInfoList.add(ent);
        mAccount.setEntAndTmcShortInfo(ent);
        // Installing the account makes it the one every screen reads through the application.
        Na517Application.getInstance().setAccountInfo(mAccount);
    }

    /** 修改个人信息：姓名和性别提交后，账户里的个人信息随之更新 */
    @Test
    public void userInformationEditIsSentAndKept() throws Exception {
        mServer.reply("api/staffController/appUpdateStaffInfo", "{\"userNO\":\"U1001\",\"staffNO\":\"S1001\"}");
        UserInformationActivity activity = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_edt)).setText("张伟伟");
        // Clicking the female box turns the sex of 1 from setUp into gender 0 in the request.
        activity.findViewById(R.id.checkbox_fmale).performClick();
        // The title bar's right control is the submit action on this screen.
        activity.findViewById(com.na517.R.id.view_title_right).performClick();

        LocalGateway.idleUntil(() -> "修改个人信息成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = mServer.sent("api/staffController/appUpdateStaffInfo").getJSONObject("body");
        assertEquals("张伟伟", sent.getString("name"));
        assertEquals(0, sent.getIntValue("gender"));
        assertEquals("S1001", sent.getString("staffNO"));
        assertEquals("张伟伟", mAccount.getmInfoTo().userName);
        assertEquals(0, mAccount.getmInfoTo().sex);
    }

    /** 证件修改：填写护照号提交，成功后账户的证件换成提交的证件并回到个人信息 */
    @Test
    public void identityDocumentsAreSentAndReplaceTheAccountsCards() throws Exception {
        mServer.reply("api/staffController/appUpdateStaffInfo", "{\"userNO\":\"U1001\"}");
        UserInfoIdTypeActivity activity = Robolectric.buildActivity(UserInfoIdTypeActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.id_type_linear);
        ((EditText) rows.getChildAt(1).findViewById(R.id.modify_userid_edittext)).setText("E7654321");
        activity.findViewById(com.na517.R.id.view_title_right).performClick();

        // Polls until the screen finishes, which follows the successful reply.
        LocalGateway.idleUntil(activity::isFinishing);
        JSONArray cards = mServer.sent("api/staffController/appUpdateStaffInfo").getJSONObject("body").getJSONArray("identityCardInfoList");
        assertEquals("110101199003071233", cards.getJSONObject(0).getString("identityCardNO"));
        assertEquals(1, cards.getJSONObject(1).getIntValue("identityCardType"));
        assertEquals("E7654321", cards.getJSONObject(1).getString("identityCardNO"));
        // After success the account's card list holds the submitted card at index 1.
        assertEquals("E7654321", mAccount.getEntAndTmcShortInfo().comIdentityCardInfoTos.get(1).identityCardNO);
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** 修改证件号：服务端拒绝时提示它的原因，页面留着 */
    @Test
    public void refusedIdentityNumberShowsTheServersReason() throws Exception {
        // replyText serves the envelope built by failure() with code 500; the screen must show its
        // message and stay open.
        mServer.replyText("identityCardInfoBoList", LocalGateway.failure(500, "证件号码与证件类型不符，请核对"));
        EditPassPortActivity activity = Robolectric.buildActivity(EditPassPortActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.add_identity_card_edittext)).setText("12345");
        activity.findViewById(R.id.add_passport_done_button).performClick();

        LocalGateway.idleUntil(() -> "证件号码与证件类型不符，请核对".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /** 设置安全密码：两次输入一致后，以 MD5 提交安全密码和登录密码，账户记下新的安全密码 */
    @Test
    public void safePasswordIsSetWithTheLoginPassword() throws Exception {
        mServer.reply("setSecurityPassWord", "true");
        SetSafePasswordActivity activity = Robolectric.buildActivity(SetSafePasswordActivity.class).setup().get();
        // The same field takes both entries: the first click records the password and the second,
        // with the same six digits, confirms and submits.
        EditText input = activity.findViewById(R.id.myedit);
        input.setText("135790");
        activity.findViewById(R.id.nextStepAndSave_Btn).performClick();
        input.setText("135790");
        activity.findViewById(R.id.nextStepAndSave_Btn).performClick();

        LocalGateway.idleUntil(activity::isFinishing);
        JSONObject sent = mServer.sent("setSecurityPassWord").getJSONObject("data");
        String safeMd5 = AccoundMd5.getInstance().getMd5String("135790");
        // Both passwords go out as MD5 strings, the safe one from 135790 and the login one from
        // the password set in setUp.
        assertEquals(safeMd5, sent.getString("securityPassword"));
        assertEquals(AccoundMd5.getInstance().getMd5String("Travel@2026"), sent.getString("password"));
        assertEquals(safeMd5, mAccount.getmInfoTo().securityPassword);
        assertEquals(1, mAccount.getmInfoTo().isSecurityPWDEffect);
        // The result code is the constant the manage screen defines for a completed set.
        assertEquals(SafePasswordManageActivity.SETSAFEPSW_RESPONSECODE, shadowOf(activity).getResultCode());
    }

    /** 绑定新手机：号码和验证码提交，绑定成功后账户换成新号码 */
    @Test
    public void newPhoneIsBoundWithItsCode() throws Exception {
        // The bind reply carries CloudCode 1, after which the account's telephone is expected to
        // change.
        mServer.reply("comment/updatePhoneOrEmail", "{\"CloudCode\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("bindType", 2).putExtra("bindSoure", 3);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText("13900000009");
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_code)).getEditText().setText("246810");
        activity.findViewById(R.id.btn_outland_login).performClick();

        LocalGateway.idleUntil(activity::isFinishing);
        JSONObject sent = mServer.sent("comment/updatePhoneOrEmail");
        assertEquals("13900000009", sent.getString("account"));
        assertEquals("246810", sent.getString("authCode"));
        // The user number is taken from the installed account.
        assertEquals("U1001", sent.getString("userNo"));
        assertEquals("13900000009", mAccount.getmInfoTo().telephone);
    }

    /** 忘记安全密码：验证码通过后去重设安全密码，账户的会话和手机号仍在 */
    @Test
    public void forgottenSafePasswordCodeKeepsTheAccount() throws Exception {
        // The code check reply is a bare user-number string; afterwards the account must keep its
        // session and phone.
        mServer.reply("api/integrationController/valideAuthCodeForCloud", "\"U1001\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsSendCodeActivity.class)
                .putExtra("type", 4).putExtra("title", "忘记安全密码");
        SmsSendCodeActivity activity = Robolectric.buildActivity(SmsSendCodeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_sms_code_num)).setText("135246");
        activity.findViewById(R.id.btn).performClick();

        LocalGateway.idleUntil(activity::isFinishing);
        // The screen finishes and starts the screen that resets the safe password.
        assertEquals(ChangeSafePswActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        assertEquals("session", account.getSessionID());
        assertEquals("13800000001", account.getmInfoTo().telephone);
    }

    /** 工资卡：显示查到的卡（卡号打码），保存时连同员工提交并关闭页面 */
    @Test
    public void salaryCardIsShownAndSaved() throws Exception {
        // The query reply is a JSON string whose content is itself JSON, hence the escaped quotes.
        // The save call answers with the string true.
        mServer.reply("queryStaffBankAccount", "\"{\\\"bankAccountCipher\\\":\\\"6222021001112223334\\\",\\\"accountNameCipher\\\":\\\"张伟\\\","
                + "\\\"bankShortName\\\":\\\"ICBC\\\",\\\"bankName\\\":\\\"中国工商银行\\\",\\\"states\\\":1}\"")
                .reply("updateStaffBankAccount", "\"true\"");
        MySalaryCardInfoActivity activity = Robolectric.buildActivity(MySalaryCardInfoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_account_name);
        // Polls until the decoded account name is shown, which means the query reply has been
        // applied.
        LocalGateway.idleUntil(() -> "张伟".contentEquals(name.getText()));
        // The shown card number is masked, but the save request must carry the full number from
        // the query reply.
        assertTrue(((TextView) activity.findViewById(R.id.tv_bank_card_number)).getText().toString().contains("*"));
        activity.findViewById(com.na517.R.id.view_title_right).performClick();

        LocalGateway.idleUntil(activity::isFinishing);
        JSONObject sent = mServer.sent("updateStaffBankAccount").getJSONObject("data");
        assertEquals("6222021001112223334", sent.getString("bankAccountCipher"));
        // staffNO and companyNO come from the account set in setUp.
        assertEquals("S1001", sent.getString("staffNO"));
        assertEquals("ENT001", sent.getString("companyNO"));
    }

    /** 托管账号：列出查到的 12306 账号，长按删除后请求带上账号主键，列表随之清空 */
    @Test
    public void railwayAccountIsListedAndDeleted() throws Exception {
        // One railway account with key RA1001 is listed, and the delete call answers true.
        mServer.reply("orderquery/query12306Account", "{\"accountInfo\":[{\"keyID\":\"RA1001\",\"userName\":\"zw12306\","
                + "\"channelTypeName\":\"12306\",\"businessType\":1}]}")
                .reply("orderquery/del12306Account", "true");
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        ListView list = activity.findViewById(com.na517.R.id.lv_account_list);
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() == 1);
        // populateItems lays out the list rows so that child 0 exists for the long click.
        shadowOf(list).populateItems();
        // The long click is fired through the list's own listener; it opens a dialog whose delete
        // button sends the request.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_delete).performClick();

        // The list drops to zero rows only after the delete reply comes back.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() == 0);
        JSONObject sent = mServer.sent("orderquery/del12306Account");
        assertEquals("RA1001", sent.getString("keyID"));
        // The delete request nests the user number under staffInfo.
        assertEquals("U1001", sent.getJSONObject("staffInfo").getString("userNo"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** 搜索企业：再搜一次时列表换成这次的结果，点它申请加入的就是这家 */
    @Test
    public void aSecondSearchListsItsOwnCompany() throws Exception {
        String search = "api/integrationController/queryEnterprisePageForCloud";
        // No reply is registered before the first search is set up; each search below first
        // re-registers the search path.
        SearchOrgActivity activity = Robolectric.buildActivity(SearchOrgActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.search_org_listView);
        mServer.reply(search, "{\"dataInfo\":[{\"companyNO\":\"ENT001\",\"companyName\":\"星河科技有限公司\"}]}");
        activity.search();
        // The adapter may not exist until the first reply is handled, so it is checked for null
        // first.
        LocalGateway.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        mServer.reply(search, "{\"dataInfo\":[{\"companyNO\":\"ENT002\",\"companyName\":\"云帆贸易有限公司\"}]}")
                .reply("api/integrationController/addInvitationForCloud", "true");
        activity.search();
        // Rows are maps keyed by searchOrgName; the wait passes only once row 0 shows the second
        // search's company.
        LocalGateway.idleUntil(() -> "云帆贸易有限公司".equals(((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("searchOrgName")));
        // Clicking row 0 must send the join request for ENT002, the second result, so a stale
        // first result would fail the last assertion.
        list.performItemClick(null, 0, 0);

        LocalGateway.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ENT002", mServer.sent("api/integrationController/addInvitationForCloud").getJSONObject("data").getString("enterpriseNumber"));
    }

    /** 申请加入企业：末位是 X 的 18 位身份证号照常提交 */
    @Test
    public void joinRequestTakesAnIdNumberEndingInX() throws Exception {
        mServer.reply("api/integrationController/addInvitationForCloud", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyJoinCompanyActivity.class)
                .putExtra("CompanyName", "星河科技有限公司").putExtra("CompanyNo", "ENT001");
        ApplyJoinCompanyActivity activity = Robolectric.buildActivity(ApplyJoinCompanyActivity.class, intent).setup().get();
        // Clicking the document row starts a picker; receiveResult feeds back type 1 as if the
        // picker returned it.
        activity.findViewById(R.id.apply_company_idetification_rl).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), RESULT_OK,
                new Intent().putExtra("idName", "身份证").putExtra("typeId", 1));
        ((EditText) activity.findViewById(R.id.apply_company_name_edt)).setText("赵敏");
        ((EditText) activity.findViewById(R.id.apply_company_pheonenum_edt)).setText("13800000005");
        ((EditText) activity.findViewById(R.id.apply_company_email_edt)).setText("zhaomin@example.com");
        ((EditText) activity.findViewById(R.id.apply_company_id_edt)).setText("11010119900307123X");
        activity.findViewById(R.id.apply_company_submit_button).performClick();

        LocalGateway.idleUntil(activity::isFinishing);
        assertEquals("11010119900307123X", mServer.sent("api/integrationController/addInvitationForCloud")
                .getJSONObject("data").getString("inviteeIdenCardNumber"));
    }

    /** 开户：管理员建好而未开户的账号登录时，服务端以 999 带回账号信息，打开确认开户页 */
    @Test
    public void unopenedAccountLogInOpensTheOpenAccountScreen() throws Exception {
        // The key pair is new and never used to decrypt, because the login reply below is fixed.
        mServer.reply("api/loginController/getPublicKey", "\"" + SM2Keys.publicKeyHex(SM2Keys.generateKeyPair()) + "\"")
                .reply("api/integrationController/getUnifiedParamForCloud", "{\"paramList\":[]}")
                .replyText("api/loginController/3.0/login", "{\"success\":false,\"code\":999,\"message\":\"账号尚未开户\","
                        + "\"data\":{\"accountInfo\":{\"accountToken\":\"T-5\",\"companyNo\":\"ENT001\",\"fullName\":\"赵敏\"}}}");
        LoginDlgAct activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        final android.widget.RadioGroup modes = activity.findViewById(R.id.radio_group);
        LocalGateway.idleUntil(() -> modes.getCheckedRadioButtonId() == R.id.radio_button1);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText("13800000005");
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_password)).getEditText().setText("Travel@2026");
        activity.findViewById(R.id.tv_agreement_des).performClick();
        activity.findViewById(R.id.btn_login_12306).performClick();

        final Intent[] started = new Intent[1];
        // The next started activity is read from the application rather than from the login
        // screen.
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CompanyStaffOpenAccountActivity.class.getName(), started[0].getComponent().getClassName());
        // The data extra is expected to be the serialized account info from the 999 reply, with
        // its token kept.
        assertEquals("T-5", ((com.lanvedor.model.UnopenAccountModel.AccountInfo) started[0].getSerializableExtra("data")).accountToken);
    }

    /** 关于：检查更新，没有新版本时提示已是最新版本 */
    @Test
    public void versionCheckSaysTheAppIsTheLatest() throws Exception {
        mServer.reply("api/appVersion/checkUpdate", "{\"isUpdate\":false,\"isRedRemind\":false}");
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        activity.findViewById(R.id.layout_update).performClick();

        LocalGateway.idleUntil(() -> "当前APP已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        // The update check sends the app's version under body.appVersion, and the test fixes its
        // expected value.
        assertEquals("8292", mServer.sent("api/appVersion/checkUpdate").getJSONObject("body").getString("appVersion"));
    }

    /** 代订订单：经办人的机票代订订单打开代订页，地址带上企业和订单类型 */
    @Test
    public void agentOpensTheFlightOrdersHeBooked() {
        // The agent flag is set before the screen is built, so its agent section is expected to be
        // visible.
        mAccount.getEntAndTmcShortInfo().isAttnRole = 1;
        OrderEntryActivity activity = Robolectric.buildActivity(OrderEntryActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_attnrole).getVisibility());
        activity.findViewById(R.id.tv_attnrole_fly_order).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentCanManageFlightAndRailwayOrdersActivity.class.getName(), started.getComponent().getClassName());
        // The URL extra must name the enterprise and the flight page type.
        assertTrue(started.getStringExtra("Url").contains("entNo=ENT001&url=/AgentOrderList/AgentOrderPage?pageType=flight"));
    }

    /** 邀请新人：二维码里的邀请链接带上企业编号和企业名称 */
    @Test
    public void inviteQrCodeCarriesTheCompanyName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewPeopleActivity.class)
                .putExtra("companyNO", "ENT001").putExtra("companyName", "星河科技有限公司");
        AddNewPeopleActivity activity = Robolectric.buildActivity(AddNewPeopleActivity.class, intent).setup().get();
        // The QR image is read back from the view's drawable and its ARGB pixels are copied out
        // for ZXing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_er_wei_ma)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());

        // ZXing turns the pixels into luminance, binarizes them and decodes the QR code to its
        // text.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link must end with the enterprise number and the company name given in the intent
        // extras; the link is the failure message.
        assertTrue(link, link.endsWith("/linkInvite/linkInvite?a=ENT001|1&companyName=星河科技有限公司"));
    }

    /**
     * Local alias for the platform's RESULT_OK, used by the result-code assertions.
     */
    private static final int RESULT_OK = android.app.Activity.RESULT_OK;

    /**
     * Builds an enterprise entry with the given number, name and staff number, and a fixed TMC001;
     * its card list starts empty and setUp adds one card.
     */
    private static EntAndTmcShortInfo ent(String number, String name, String staffNo) {
        EntAndTmcShortInfo ent = new EntAndTmcShortInfo();
        ent.enterpriseNum = number;
        ent.entName = name;
        ent.staffNO = staffNo;
        ent.tMCNumber = "TMC001";
        return ent;
    }
}

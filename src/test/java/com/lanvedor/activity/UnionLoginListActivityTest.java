/*
 * Drives the third-party account binding flows against a LocalGateway rule that answers canned
 * JSON per endpoint path and records the JSON the app sent. The first test opens the binding list,
 * checks the user number in the list query, unbinds the first row through its confirm dialog and
 * waits for the list to be asked for again. The second test calls the authentication presenter
 * directly with a stub view and checks that a refused bind toasts the server's reason and never
 * reaches the bind-success callback.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.lanvedor.business.request.model.thirdplatfrom.ThirdPlatfromModel;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.lanvedor.config.Constants;
import com.lanvedor.utils.SPUtils;
import com.tools.common.network.LocalGateway;
import com.tools.common.widget.Na517ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnionLoginListActivityTest {

    /**
     * Both endpoint paths serve twice: to script a reply and, later, to look up what the app
     * posted there.
     */
    private static final String LIST = "api/shareController/getUserShareListForCloud";
    private static final String UNBIND = "api/integrationController/unBindShareLoginForCloud";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * 第三方账号绑定：列表显示服务端的绑定状态；解绑已绑定的微信后提示成功并重新查询列表
     */
    @Test
    public void boundWayIsUnboundAndTheListAskedAgain() throws Exception {
        // The scripted list has two rows: type 3 bound and type 1 unbound. The unbind reply is a
        // success, so the activity should toast and query the list again.
        mServer.reply(LIST, "{\"thirdTypeList\":[{\"thirdType\":3,\"isBind\":true},{\"thirdType\":1,\"isBind\":false}]}")
                .reply(UNBIND, "{\"success\":true}");
        // Set before the activity is built because the list query carries this user number, which
        // is asserted right after the rows appear.
        Na517Application.getInstance().getAccountInfo().setmUserNo("U1001");
        final UnionLoginListActivity activity = Robolectric.buildActivity(UnionLoginListActivity.class).setup().get();
        final ListView list = activity.findViewById(com.na517.R.id.list_view);
        // The list query finishes off the main thread, so the test polls for the adapter's two
        // rows. It then polls separately for two child views, because the adapter can hold both
        // rows before the ListView has laid them out.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("U1001", mServer.sent(LIST).getJSONObject("body").getString("userNo"));
        LocalGateway.idleUntil(() -> list.getChildCount() == 2);
        // Row 0 is the type 3 entry the server marked bound, so its label reads 已绑定.
        assertEquals("已绑定", ((TextView) list.getChildAt(0).findViewById(com.na517.lanvedor.R.id.tv_binding)).getText().toString());

        // Clearing the recorded requests makes sent(LIST) null again, so the later wait only
        // passes once the activity queries the list a second time after the unbind.
        mServer.clear();
        // Clicking the bound row brings up the confirm dialog. Its positive button is what sends
        // the unbind.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((Na517ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(com.na517.car.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        LocalGateway.idleUntil(() -> mServer.sent(LIST) != null);
        // The unbind request carries thirdType 3, taken from row 0, inside its data object rather
        // than body.
        assertEquals(3, mServer.sent(UNBIND).getJSONObject("data").getIntValue("thirdType"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("解绑成功"));
    }

    /**
     * 绑定第三方账号：服务端答复未绑定并给出原因时，提示原因，不告诉页面绑定成功
     */
    @Test
    public void refusedBindShowsTheReasonAndIsNotReportedAsBound() throws Exception {
        // The thirdAppLogin reply supplies the voucher the presenter forwards to the bind call.
        // The bind reply has isSuccess false and a msg to show.
        mServer.reply("thirdAppLogin", "{\"thirdLoginVoucher\":\"QQ-OPENID\"}")
                .reply("api/userVoucherController/bindShareLoginForCloud", "{\"isSuccess\":false,\"msg\":\"该QQ已绑定其他账号\"}");
        // Stores third-login type "2" in shared preferences before the presenter runs.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue(Constants.THIRD_LOGIN_TYPE, "2");
        // A one-element array lets the anonymous callback set a flag that the test can read
        // afterwards.
        final boolean[] bound = new boolean[1];
        // In this stub view only the bind-success callback records anything. The two parameter
        // getters build minimal models with business type 1 and login type 1, and
        // unionLoginAuthentication(1) starts the flow.
        new UnionLoginAuthenticationPresent(RuntimeEnvironment.getApplication(), new IUnionLoginAuthentication() {
            public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() { return null; }
            public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo) { }
            public void notifyUnionLoginBindSuccess() { bound[0] = true; }
            public void notifyUnionLoginAuthenticationError() { }
            public void showLoadingDialog() { }
            public void dismissLoadingDialog() { }

            public ThirdPlatfromModel getThirdPlatfromParams() {
                ThirdPlatfromModel model = new ThirdPlatfromModel();
                model.body = new com.lanvedor.business.request.model.thirdplatfrom.Body();
                model.body.businessType = 1;
                return model;
            }

            public BindingAnotherModel getBindingListParams() {
                BindingAnotherModel model = new BindingAnotherModel();
                model.body = new com.lanvedor.business.request.model.firstbinding.Body();
                model.body.setLoginType(1);
                return model;
            }
        }).unionLoginAuthentication(1);

        // Waits until the latest toast equals the server's msg exactly, which shows the refusal
        // reason reached the user.
        LocalGateway.idleUntil(() -> "该QQ已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // The voucher from the first reply, QQ-OPENID, must appear in the bind request body. This
        // shows the two calls were chained.
        assertEquals("QQ-OPENID", mServer.sent("api/userVoucherController/bindShareLoginForCloud").getJSONObject("body").getString("thirdLoginVoucher"));
        // The flag stays false, so the refusal was not reported to the page as a bind.
        assertFalse(bound[0]);
    }
}

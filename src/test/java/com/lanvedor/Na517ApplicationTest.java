package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Na517ApplicationTest {

    @Test
    public void applicationIsCreatedFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Na517Application);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), Na517Application.getInstance());
    }

    @Test
    public void savedAccountIsReadBackOnStartAndSharedWithComponents() {
        Na517Application app = Na517Application.getInstance();
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1001");
        account.setPassWord("secret");
        app.setAccountInfo(account);

        app.onCreate();

        AccountInfo readBack = app.getAccountInfo();
        assertNotSame(account, readBack);
        assertEquals("U1001", readBack.getmUserNo());
        assertEquals("secret", readBack.getPassWord());
        assertEquals("U1001", JSON.parseObject((String) SPUtils.get(app, "accountInfo", "")).getString("mUserNo"));
    }

    @Test
    public void componentsReadTheSavedAccountsEnterprises() {
        EntAndTmcShortInfo enterprise = new EntAndTmcShortInfo();
        enterprise.enterpriseNum = "ENT001";
        UserInfoTo user = new UserInfoTo();
        user.entAndTmcShortInfoList = new ArrayList<>(Collections.singletonList(enterprise));
        AccountInfo account = new AccountInfo();
        account.setmInfoTo(user);
        Na517Application.getInstance().setAccountInfo(account);

        com.na517.publiccomponent.model.AccountInfo.clearData();
        assertEquals("ENT001", com.na517.publiccomponent.model.AccountInfo.getAccountInfo().getmInfoTo()
                .entAndTmcShortInfoList.get(0).getEnterpriseNum());
    }
}

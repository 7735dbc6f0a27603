/*
 * Checks that an over-standard rule needing approval routes from the violation page into the
 * application path. The test injects a CreateOrderPresenter that records each
 * setStandardRuleResult call and opens the confirm-rule flow on CarCreateOrderNewFragment. It then
 * plays the violation page by calling the static callback that flow registered. The factory
 * singleton is torn down after each test so its data pool does not leak between tests.
 */
package com.na517.car;

import static org.junit.Assert.assertEquals;

import com.na517.car.activity.CarTSVilateStaffActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.fragment.CarCreateOrderNewFragment;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.persenter.controller.CreateOrderPresenter;
import com.tools.common.activity.BaseActivity;
import com.tools.common.fragment.BaseMvpFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 超标需审批：超标详情页提交申请后，转入申请原因并提交超标申请，而不是填写原因后直接叫车
 */
@RunWith(RobolectricTestRunner.class)
public class CarOverStandardApplicationTest {

    @After
    public void tearDown() {
        Na517CarFactory.getInstance().destory();
    }

    @Test
    public void aStandardThatAsksForApprovalGoesOnToTheApplication() throws Exception {
        CarHomeTest.logIn();
        final List<Integer> results = new ArrayList<>();
        // The subclass keeps the real data pool but replaces the rule-result hook with a recorder,
        // so the order of calls can be asserted.
        CreateOrderPresenter presenter = new CreateOrderPresenter() {
            @Override
            public IDataPoolManage getDataPool() {
                return Na517CarFactory.getInstance().getDataPoolManage();
            }

            @Override
            public void setStandardRuleResult(Integer resultType) {
                results.add(resultType);
            }
        };
        CarCreateOrderNewFragment fragment = new CarCreateOrderNewFragment();
        // mContext is set by hand because the fragment is never attached; a bare BaseActivity is
        // enough.
        fragment.mContext = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // presenter is private in BaseMvpFragment, so it is injected by reflection.
        Field field = BaseMvpFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        field.set(fragment, presenter);
        ValidateUseCarRuleRes rule = new ValidateUseCarRuleRes();
        // controltype 4 matches the type passed to showConfirmRuleDialog below.
        rule.controltype = 4;

        fragment.showConfirmRuleDialog(4, new ArrayList<>(), rule);
        // mTsCallBack is static, hence get(null); it holds what showConfirmRuleDialog registered.
        Field callback = CarTSVilateStaffActivity.class.getDeclaredField("mTsCallBack");
        callback.setAccessible(true);
        CarTSVilateStaffActivity.TSCallBack page = (CarTSVilateStaffActivity.TSCallBack) callback.get(null);
        // Selecting 4 and then 2 must reach setStandardRuleResult in that order, giving [4, 2].
        page.selectReason(4);
        page.selectReason(2);

        assertEquals(Arrays.asList(4, 2), results);
    }
}

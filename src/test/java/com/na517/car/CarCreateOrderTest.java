/*
 * Robolectric tests for the car order-confirmation presenter, plus the passenger picker and
 * passenger serialization. Before each test a dynamic proxy stands in for the view: it hands back
 * a real activity as context and records the last arguments of every other view call. The shared
 * data pool from the car factory singleton is seeded with one ride and one platform. Tests call a
 * presenter method, wait until the expected view callback has been recorded, then check the pool,
 * the platform object and the request bodies kept by the gateway. tearDown destroys the factory so
 * pool state doesn't carry into the next test.
 */
package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.car.activity.CarRecordGrantActivity;
import com.na517.car.activity.SelectPeopleActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.response.PlatPredictFees;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.controller.CreateOrderPresenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.network.LocalGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 确认用车：按选中的平台估价，叫车后把订单交给等待接单
 */
@RunWith(RobolectricTestRunner.class)
public class CarCreateOrderTest {

    /**
     * Stubs each service by name and keeps the bodies sent, which the tests read back with sent or
     * sentText.
     */
    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * 视图收到的调用：方法名 -> 最后一次的参数
     */
    private final Map<String, Object[]> mViewCalls = new ConcurrentHashMap<>();
    /**
     * The presenter and these fields work on the same pool and platform objects, so the assertions
     * read the presenter's changes in place.
     */
    private CreateOrderPresenter mPresenter;
    private IDataPoolManage mPool;
    private PlatformInfoModel mPlatform;

    @Before
    public void setUp() throws Exception {
        // Shares the signed-in car account set up by CarHomeTest.
        CarHomeTest.logIn();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Apart from getActivityContext, every view method is only recorded and returns null. The
        // tests learn what the presenter did from the method names and arguments stored in
        // mViewCalls.
        CreateOrderContract.IView view = (CreateOrderContract.IView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{CreateOrderContract.IView.class},
                (proxy, method, args) -> {
                    if ("getActivityContext".equals(method.getName())) {
                        return activity;
                    }
                    // A no-argument call is stored as an empty array, so containsKey still sees
                    // it.
                    mViewCalls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });

        // 因私、现在用车，从国贸到首都机场，只有一个经济型平台
        mPool = Na517CarFactory.getInstance().getDataPoolManage();
        mPool.init(null, 2, 0);
        mPool.setStartAddress(address("国贸", 39.909, 116.461));
        mPool.setArriveAddress(address("首都机场", 40.080, 116.584));
        CarPassengerInfo passenger = new CarPassengerInfo();
        passenger.commonContactName = "李四";
        passenger.commonContactPhone = "13900000000";
        mPool.setPassenger(passenger);
        mPlatform = new PlatformInfoModel();
        mPlatform.platformID = 5;
        mPlatform.platformName = "曹操出行";
        mPlatform.innerCarLevelID = 101;
        mPlatform.innerCarLevelName = "经济型";
        // platformList holds one inner list per car type, in the same order as carTypeList. The
        // same list object is also the shown-platform list, so removing a platform shows up
        // through both.
        ArrayList<PlatformInfoModel> platforms = new ArrayList<>(Collections.singletonList(mPlatform));
        CarTypePlatformSource source = new CarTypePlatformSource();
        source.platformList = new ArrayList<>(Collections.singletonList(platforms));
        source.carTypeList = new ArrayList<>(Collections.singletonList("经济型"));
        mPool.setCarTypePlatforms(source);
        mPool.setShowPlatforms(platforms);

        // The view is attached before onCreate, so the presenter has a view from its first step.
        mPresenter = new CreateOrderPresenter();
        mPresenter.attachView(view);
        mPresenter.onCreate();
        mPresenter.queryCoscenterConfig();
    }

    @After
    public void tearDown() throws Exception {
        // The pool belongs to a singleton, so it is torn down after every test.
        Na517CarFactory.getInstance().destory();
    }

    @Test
    public void thePlatformsEstimateIsReadAndThePlatformChosen() throws Exception {
        // The reply's levelid 101 matches the platform's innerCarLevelID, which is how the fee is
        // tied to this platform.
        mServer.reply("getPredictFee", "{\"ptid\":5,\"reload\":false,\"carlevels\":[{\"levelid\":101,\"orgprice\":\"40\","
                + "\"discountprice\":\"35.5\",\"discount\":\"8.8\"}]}");

        mPresenter.querySignedPlatformFee(5, -1, false);
        LocalGateway.idleUntil(() -> mViewCalls.containsKey("notifySignPlatformPrice"));

        // The original price is parsed into a double (40.0) while the discount price stays a
        // string. The pool's getOrgPrice then reports 35.5, the discounted figure.
        assertEquals(40.0, mPlatform.orgprice, 0.0);
        assertEquals("35.5", mPlatform.discountprice);
        assertTrue(mPlatform.isCheck);
        assertEquals(35.5, mPool.getOrgPrice(), 0.0);
        JSONObject sent = mServer.sent("getPredictFee");
        // tname in the estimate request is the drop-off name.
        assertEquals("首都机场", sent.getString("tname"));
    }

    @Test
    public void aPlatformWithoutEstimateIsDropped() throws Exception {
        // An empty carlevels list means no price for this platform.
        mServer.reply("getPredictFee", "{\"ptid\":5,\"reload\":false,\"carlevels\":[]}");

        mPresenter.querySignedPlatformFee(5, -1, false);
        LocalGateway.idleUntil(() -> mViewCalls.containsKey("notifySignPlatformPrice"));

        // The only platform is removed from the first car type's list.
        assertTrue(mPool.getCarTypePlatforms().platformList.get(0).isEmpty());
    }

    @Test
    public void hailingNowSendsTheRideAndHandsTheOrderToTheCallingStep() throws Exception {
        // A platform that is already checked and priced lets order creation go ahead without an
        // estimate round trip.
        mPlatform.isCheck = true;
        mPlatform.orgprice = 40;
        mPlatform.discountprice = "35.5";
        mServer.reply("callOrderDetail", "{\"saleorderid\":\"SO9\",\"saleorderkeyid\":\"K9\","
                + "\"saleordercreatetime\":\"2024-05-01 08:00:00\"}");

        mPresenter.onCreateOrderEnable();
        LocalGateway.idleUntil(() -> mViewCalls.containsKey("onCreateOrderDone"));

        // The first argument of onCreateOrderDone is the model passed on to the waiting-for-driver
        // step.
        EntryWaitDriverParamModel order = (EntryWaitDriverParamModel) mViewCalls.get("onCreateOrderDone")[0];
        assertEquals("SO9", order.getSaleorderid());
        assertEquals("K9", order.getSaleorderkeyid());
        assertEquals("首都机场", order.getArriveAddress().getPoiname());
        assertEquals(1, order.getCheckedPlatformCount());
        JSONObject sent = mServer.sent("callOrderDetail");
        assertEquals("13900000000", sent.getString("passengerPhone"));
        assertEquals("国贸", sent.getString("startName"));
        // orderType 0 goes with a ride booked for now. The selected platform ID goes out as the
        // string "5", and predictFee carries the discount price 35.5 rather than the original 40.
        assertEquals(0, sent.getIntValue("orderType"));
        assertEquals("5", sent.getString("userSelectPlatID"));
        assertEquals(35.5, sent.getDoubleValue("predictFee"), 0.0);
        assertFalse(mViewCalls.containsKey("showErrorMsg"));
    }

    @Test
    public void aChosenPreferencePlatformWithoutAFeeEntryStillGoesToTheStandardCheck() throws Exception {
        // The checked platform 5 has a fee entry; the checked child 9, listed under the extra
        // entry with ID -10086, has none.
        mPlatform.isCheck = true;
        mPlatform.discountprice = "35.5";
        PlatformInfoModel child = new PlatformInfoModel();
        child.platformID = 9;
        child.innerCarLevelID = 101;
        child.isCheck = true;
        PlatformInfoModel preference = new PlatformInfoModel();
        preference.platformID = -10086;
        preference.discountList = new ArrayList<>(Collections.singletonList(child));
        // The extra entry is added to the same inner list as platform 5, so both are considered
        // for the rule check.
        mPool.getCarTypePlatforms().platformList.get(0).add(preference);
        PlatPredictFees fees = new PlatPredictFees();
        fees.ptid = 5;
        mPool.getCarTypePlatforms().PlatPredictFeesList = new HashMap<>(Collections.singletonMap(5, fees));
        StandardInfoVo standard = new StandardInfoVo();
        standard.travelscene = 1;
        mPool.setStandardInfoVo(standard);
        mServer.reply("validateUseCarRuleNew", "{\"controltype\":1}");

        mPresenter.validateStandard();
        LocalGateway.idleUntil(() -> mViewCalls.containsKey("showConfirmRuleDialog"));

        JSONObject sent = mServer.sent("validateUseCarRuleNew");
        // The expected list is "5,9": the top-level platform followed by the child, without the
        // wrapping entry's own ID. The child is included even though the fee map only holds
        // platform 5.
        assertEquals("5,9", sent.getString("platforms"));
        // The estimated price sent is the discount price, 35.5.
        assertEquals(35.5, sent.getDoubleValue("estimatePrice"), 0.0);
    }

    @Test
    public void aPlatformThatRecordsAsksThePassengerToGrantTheRecordingFirst() throws Exception {
        mPlatform.platformID = 1;
        mPlatform.isCheck = true;
        mPlatform.orgprice = 40;
        mPlatform.discountprice = "35.5";
        // The reply is keyed by platform ID "1", and its value is itself an escaped JSON string
        // holding the two status fields.
        mServer.reply("getRecordAuthorize", "{\"1\":\"{\\\"recordOpenStatus\\\":0,\\\"videoOpenStatus\\\":0}\"}");
        mServer.reply("getAuthorizationUrl", "\"http://h5.example/grant\"");

        mPresenter.startCreateOrder();
        final Intent[] started = new Intent[1];
        // The lambda can't reassign a local variable, so the started intent is stored in a
        // one-element array.
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals(CarRecordGrantActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("http://h5.example/grant", started[0].getStringExtra("Url"));
        assertEquals("13900000000", mServer.sent("getRecordAuthorize").getString("phone"));
        // No order request goes out; order creation stops at the grant screen.
        assertNull(mServer.sentText("callOrderDetail"));
    }

    @Test
    public void aContactWithoutAPhoneCanBeThePassenger() throws Exception {
        // The presenter is asked to pick a passenger, and the picker screen is then built
        // directly, so its contact button can be clicked.
        mPresenter.selectPassenger();
        SelectPeopleActivity people = Robolectric.buildActivity(SelectPeopleActivity.class).setup().get();
        people.findViewById(R.id.tv_click_to_contact).performClick();
        // The contact click starts a picker for result; its intent is kept so the result can be
        // matched to that request.
        Intent picker = shadowOf(people).getNextStartedActivityForResult().intent;

        // The contact has a name and staff number but no phone.
        CommonPassenger contact = new CommonPassenger();
        contact.PassengerName = "王五";
        contact.staffNo = "S200";
        Intent picked = new Intent();
        picked.putExtra("SelectPassenger", new ArrayList<>(Collections.singletonList(contact)));
        shadowOf(people).receiveResult(picker, Activity.RESULT_OK, picked);

        // The contact becomes the passenger even without a phone number.
        assertEquals("王五", ((TextView) people.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theDefaultPassengerWithItsCostUserSurvivesJavaSerialization() throws Exception {
        CarPassengerInfo passenger = new CarPassengerInfo();
        // initDefaultData fills a cost user, which the copy must keep.
        passenger.initDefaultData();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization throws NotSerializableException if the passenger or any object it
        // references, such as the cost user, is not Serializable.
        new ObjectOutputStream(bytes).writeObject(passenger);

        CarPassengerInfo copy = (CarPassengerInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("张三", copy.costUser.staffName);
    }

    /**
     * Builds a Beijing address whose name also serves as its street address.
     */
    private static PoiAddressModel address(String name, double lat, double lng) {
        PoiAddressModel address = new PoiAddressModel();
        address.setPoiname(name);
        address.setPoiaddress(name);
        address.setCityname("北京市");
        address.setPoilat(lat);
        address.setPoilng(lng);
        return address;
    }
}

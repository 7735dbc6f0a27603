package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 叫车首页：地图上定位到当前位置，作为上车点
 */
@RunWith(RobolectricTestRunner.class)
public class CarHomeTest {

    private final CarTestServer mServer = new CarTestServer();

    @Before
    public void setUp() throws Exception {
        CarTestServer.logIn();
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    @Test
    public void theHomeTakesThePositionAsThePickUp() throws Exception {
        Na517CarMapActivity activity = Robolectric.buildActivity(Na517CarMapActivity.class).setup().get();
        final TextView pickUp = activity.findViewById(R.id.tv_select_start_address);
        CarTestServer.idleUntil(() -> pickUp.getText().length() > 0);
        assertTrue(pickUp.getText().toString(), pickUp.getText().toString().contains("天安门"));
    }
}

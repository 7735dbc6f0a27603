/*
 * Robolectric tests host InsuranceComponent in a bare BaseActivity and answer its product query
 * with a MockResponse queued on LocalGateway. Each test then checks the rendered rows, their
 * prices and getSelectedInsuranceList. enter builds the host, places the component's fragment in a
 * generated container and counts insuranceCheckUpdate callbacks. waitForRows idles until the list
 * exists with the expected rows and has laid them out, so getChildAt can reach them.
 */
package com.na517.ninsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.ninsurance.adapter.InsuranceComponentAdapter;
import com.na517.ninsurance.req.InsuranceComponentReq;
import com.na517.ninsurance.res.InsuranceProductInfo;
import com.tools.common.activity.BaseActivity;
import com.tools.common.network.LocalGateway;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The insurance products offered with a flight booking and the ones the traveller takes. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceComponentTest {

    /** A bundled accident insurance and an optional delay insurance that cannot start on the day of travel. */
    private static final String PRODUCTS = "{\"success\":true,\"data\":["
            + "{\"keyID\":\"P1\",\"SubInsuranceTypeName\":\"航空意外险\",\"bundleWay\":1,\"SupportTodayValid\":1,"
            + "\"ProductPremiumLimitList\":[{\"KeyID\":\"L1\",\"SaleFee\":20}]},"
            + "{\"keyID\":\"P2\",\"SubInsuranceTypeName\":\"航班延误险\",\"SupportTodayValid\":0,"
            + "\"ProductPremiumLimitList\":[{\"KeyID\":\"L2\",\"SaleFee\":30}]}]}";

    /**
     * Each test queues exactly one response, for the single product query the component makes.
     */
    @Rule
    public final LocalGateway server = new LocalGateway();

    /**
     * Three taps in the second test give 2 updates, so only the two taps on the optional product
     * notify; the tap on the bundled one does not.
     */
    private int checkUpdates;

    @Test
    public void aSameDayTripIsOfferedOnlyProductsValidThatDayWithTheBundledOneTaken() throws Exception {
        server.enqueue(new MockResponse().setBody(PRODUCTS));
        InsuranceComponentReq req = trip();
        // With a same-day trip, only P1 (SupportTodayValid 1) is listed; P2 (SupportTodayValid 0)
        // is left out.
        req.isCurrentDay = true;

        InsuranceComponent component = enter(req);
        RecyclerView list = waitForRows(1);

        assertEquals("航空意外险", ((TextView) list.getChildAt(0).findViewById(R.id.tv_create_order_insurance_name)).getText().toString());
        // The SaleFee of 20 is shown doubled, as 40.0 a person, for the round trip set in trip,
        // times its 3 passengers.
        assertEquals("￥40.0/人x3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_create_order_insurance_price_count)).getText().toString());
        // The bundled product (bundleWay 1) is selected without any tap.
        assertEquals(1, component.getSelectedInsuranceList().size());
        assertEquals("P1", component.getSelectedInsuranceList().get(0).ProductID);
        assertEquals("/app/CLInsuranceIntegrateService/insuranceNew/insuranceProductQuery", server.takeRequest().getPath());
    }

    @Test
    public void anOptionalProductIsTakenAndLeftByTappingItButABundledOneStays() throws Exception {
        server.enqueue(new MockResponse().setBody(PRODUCTS));

        InsuranceComponent component = enter(trip());
        RecyclerView list = waitForRows(2);
        View bundled = list.getChildAt(0);
        View optional = list.getChildAt(1);

        // On a trip that is not same-day, both products are listed; tapping the optional one adds
        // it to the bundled one, giving 2.
        optional.performClick();
        assertEquals(2, component.getSelectedInsuranceList().size());
        optional.performClick();
        // Tapping the bundled row leaves it selected, so P1 alone remains.
        bundled.performClick();
        assertEquals(1, component.getSelectedInsuranceList().size());
        assertEquals("P1", component.getSelectedInsuranceList().get(0).ProductID);
        assertEquals(2, checkUpdates);
    }

    @Test
    public void aPreselectedProductLeftByTheTravellerStaysLeftWhenThePassengerCountChanges() throws Exception {
        // A single optional product that arrives already ticked through IsChecked 1.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":["
                + "{\"keyID\":\"P2\",\"SubInsuranceTypeName\":\"航班延误险\",\"IsChecked\":1,"
                + "\"ProductPremiumLimitList\":[{\"KeyID\":\"L2\",\"SaleFee\":30}]}]}"));

        InsuranceComponent component = enter(trip());
        RecyclerView list = waitForRows(1);
        list.getChildAt(0).performClick();
        // Changing the passenger count rebuilds the rows, so the list is waited for and fetched
        // again rather than reusing the old child views.
        component.setPassengerSize(2);
        list = waitForRows(1);

        // The new count is applied to the price: 30 doubled to 60.0, times 2 passengers. The
        // traveller's untick also survives the rebuild.
        assertEquals("￥60.0/人x2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_create_order_insurance_price_count)).getText().toString());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_create_order_insurance_check)).isChecked());
        assertEquals(0, component.getSelectedInsuranceList().size());
    }

    /**
     * Set by enter and read by waitForRows to find the list inside the hosted fragment.
     */
    private BaseActivity activity;

    private static InsuranceComponentReq trip() {
        InsuranceComponentReq req = new InsuranceComponentReq();
        req.mIsRoundTrip = true;
        req.passengerSize = 3;
        return req;
    }

    private InsuranceComponent enter(InsuranceComponentReq req) {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The component places its fragment into the container by id, so the container needs a
        // real generated id before entryInsuranceFragment.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        InsuranceComponent component = new InsuranceComponent(activity);
        component.entryInsuranceFragment(container.getId(), req);
        component.setInsuranceListener(new InsuranceComponentAdapter.OnCreateOrderInsuranceListener() {
            @Override
            public void insuranceCheckUpdate() {
                checkUpdates++;
            }

            @Override
            public void showInsuranceDetailsDialog(InsuranceProductInfo data) {
            }
        });
        return component;
    }

    private RecyclerView waitForRows(int rows) throws Exception {
        // The lambda can only capture effectively final variables, so the found list is passed out
        // through a one-slot array.
        final RecyclerView[] list = new RecyclerView[1];
        LocalGateway.idleUntil(() -> {
            list[0] = activity.findViewById(R.id.rv_insurance_list);
            // Returns false until the fragment has inflated the list, attached an adapter and
            // received exactly the expected number of products.
            if (list[0] == null || list[0].getAdapter() == null || list[0].getAdapter().getItemCount() != rows) {
                return false;
            }
            // Exact width but unspecified height, so every row is measured and laid out, not just
            // the rows a fixed height would fit.
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list[0].layout(0, 0, 1080, list[0].getMeasuredHeight());
            // Also waits until the laid-out children match the row count, so getChildAt(i) is
            // valid for every row.
            return list[0].getChildCount() == rows;
        });
        return list[0];
    }
}

/*
 * Robolectric tests for the country calling code screen: the activity is built and set up, then a
 * row of its RecyclerView is clicked, or a search is typed into its search field and its result
 * list is clicked. Each test then reads the CountryInfoModel that the activity placed under
 * "country_code" in its result intent. The row test checks the last entry of the list and its
 * code. The search test checks that typing a calling code filters to a single country, which is
 * returned, and that the screen then closes.
 */
package com.na517.publiccomponent.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.country.model.CountryInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Choosing a country calling code by searching on the country screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryCodeActivityTest {

    @Test
    public void theLastCountryOfTheListCanBeChosen() {
        SelectCountryCodeActivity activity = Robolectric.buildActivity(SelectCountryCodeActivity.class).setup().get();
        RecyclerView countries = activity.findViewById(R.id.lv_city);
        int last = countries.getAdapter().getItemCount() - 1;
        // RecyclerView only binds rows that fall inside its laid-out area. Scrolling to the last
        // position and then running the main looper lays that row out, so it has a view holder.
        countries.scrollToPosition(last);
        ShadowLooper.idleMainLooper();

        // Without the scroll and idle above, findViewHolderForAdapterPosition would return null
        // for a row off screen.
        View row = countries.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("中国台湾", ((TextView) row.findViewById(R.id.tv_city_name)).getText().toString());
        row.performClick();
        // The click alone must set the result, because the test reads the result intent right
        // after performClick without running the looper.
        CountryInfoModel country = (CountryInfoModel) shadowOf(activity).getResultIntent().getSerializableExtra("country_code");
        assertEquals(886, country.getCode());
    }

    @Test
    public void aSearchedCountryIsReturnedWithItsCode() {
        SelectCountryCodeActivity activity = Robolectric.buildActivity(SelectCountryCodeActivity.class).setup().get();
        RecyclerView countries = activity.findViewById(R.id.lv_city);
        // The header, one row a letter and one a country.
        assertTrue(countries.getAdapter().getItemCount() > 16);

        ((EditText) activity.findViewById(R.id.et_search_city)).setText("852");
        // Setting the text above filters by the calling code. Exactly one match is expected for
        // "852".
        ListView results = activity.findViewById(R.id.lv_search_result);
        assertEquals(1, results.getAdapter().getCount());
        // A null view is passed, so the item click handler must work from the position alone and
        // not from the clicked row's view.
        results.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        CountryInfoModel country = (CountryInfoModel) shadowOf(activity).getResultIntent().getSerializableExtra("country_code");
        assertEquals("中国香港", country.getCn());
        assertEquals(852, country.getCode());
        assertTrue(activity.isFinishing());
    }
}

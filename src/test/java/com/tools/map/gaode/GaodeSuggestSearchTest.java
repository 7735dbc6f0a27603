package com.tools.map.gaode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Input suggestions for places within a city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaodeSuggestSearchTest {

    private final List<Object> answers = new ArrayList<>();

    private ISuggestSearchManage search() {
        ISuggestSearchManage search = MapManageFactory.getSuggestSearchManage(RuntimeEnvironment.getApplication());
        search.setSuggestSearchResultListener(new SuggestSearchResultListener() {
            @Override
            public void searchResultSuccess(SuggestSearchResult result) {
                answers.add(result);
            }
        });
        return search;
    }

    @Test
    public void suggestionsStayInTheCity() {
        ISuggestSearchManage search = search();
        search.suggestSearch("上海", "虹桥");
        search.suggestSearch("北京", "虹桥");
        shadowOf(Looper.getMainLooper()).idle();

        List<SuggestResultInfo> shanghai = ((SuggestSearchResult) answers.get(0)).getSuggestResultInfoList();
        assertEquals(3, shanghai.size());
        assertEquals("上海虹桥站", shanghai.get(2).getName());
        assertEquals("上海", shanghai.get(2).getCity());
        assertEquals("上海市闵行区", shanghai.get(2).getDistrict());
        assertEquals(31.194062, shanghai.get(2).getLatLngModel().getLatitude(), 1e-9);
        assertTrue(((SuggestSearchResult) answers.get(1)).getSuggestResultInfoList().isEmpty());
    }
}

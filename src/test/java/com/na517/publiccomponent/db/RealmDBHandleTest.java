package com.na517.publiccomponent.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.data.LocalFileDataManage;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The city database: rows kept, replaced, found and deleted through RealmDBHandle. */
@RunWith(RobolectricTestRunner.class)
public class RealmDBHandleTest {

    @Before
    public void setUp() {
        new RealmDBHandle().deleteData();
    }

    @Test
    public void aConfigWithAStoredIndexReplacesTheRowAndDeleteEmptiesTheTable() {
        RealmDBHandle<FileConfigBean> handle = new RealmDBHandle<>();
        handle.insertObjectData(config("flight", "2020-01-01"));
        handle.insertObjectData(config("hotel", "2020-01-01"));
        handle.insertObjectData(config("flight", "2021-06-30"));

        ArrayList<FileConfigBean> rows = handle.queryDataWithCondition(FileConfigBean.class, "fileIndex", "flight", false, false, "");
        assertEquals(1, rows.size());
        assertEquals("2021-06-30", rows.get(0).getUpdateDate());
        assertEquals(2, handle.queryData(FileConfigBean.class, false, "").size());
        // An unknown field makes the query fail, which the handle reports as null.
        assertNull(handle.queryDataWithCondition(FileConfigBean.class, "noSuchField", "x", false, false, ""));

        handle.deleteData(FileConfigBean.class);
        assertTrue(handle.queryData(FileConfigBean.class, false, "").isEmpty());
        assertNull(handle.findFirst(FileConfigBean.class));
    }

    @Test
    public void seededCitiesAreFoundByPinyinCodeAndNameAndOncePerName() {
        new LocalFileDataManage().run();
        CityRealmHandle cities = new CityRealmHandle();

        assertEquals(Arrays.asList("北京"), names(cities.search("bj", BizType.FLIGHT)));
        assertEquals(Arrays.asList("上海"), names(cities.search("SHA", BizType.FLIGHT)));
        assertEquals(Arrays.asList("东京"), names(cities.search("东京", BizType.HOTEL)));
        assertTrue(cities.search("火星", BizType.FLIGHT).isEmpty());
        assertEquals("成都", cities.getFirstCity("成都", BizType.FLIGHT).getChineseName());

        // A second file of the same cities is kept, but the flight list shows each name once.
        RealmDBHandle<FlightInnerCity> handle = new RealmDBHandle<>();
        int stored = handle.queryData(FlightInnerCity.class, false, "").size();
        FlightInnerCity again = new FlightInnerCity();
        again.cname = "北京";
        again.qp = "BEIJING";
        handle.insertObjectData(again);
        assertEquals(stored + 1, handle.queryData(FlightInnerCity.class, false, "").size());
        assertEquals(stored, cities.getCities(BizType.FLIGHT).size());
        assertEquals(6, cities.getHotCities(BizType.FLIGHT).size());
    }

    private static FileConfigBean config(String index, String date) {
        FileConfigBean bean = new FileConfigBean();
        bean.setFileIndex(index);
        bean.setFileName(index + "City");
        bean.setUpdateDate(date);
        return bean;
    }

    private static List<String> names(List<MiddleWareCity> cities) {
        List<String> names = new ArrayList<>();
        for (MiddleWareCity city : cities) {
            names.add(city.getChineseName());
        }
        return names;
    }
}

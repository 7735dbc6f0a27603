/*
 * Robolectric test of UpdateDataManage, which syncs city files. The run calls getFileConfigTables,
 * downloads each file the reply lists from its netAddress, and loads the file's city rows into
 * Realm, where CityRealmHandle reads them. It also stores a FileConfigBean with the local cache
 * path. On a later run, the stored beans' fileIndex and updateDate go out in the check request.
 * LocalGateway records every request in order, so the test reads them back one by one with
 * takeRequest.
 */
package com.na517.publiccomponent.fileCompont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.data.UpdateDataManage;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The city files the server lists are downloaded and loaded into the database, and reported next time. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataManageTest {

    @Rule
    public final LocalGateway server = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        // The test counts the stored FileConfigBean rows, so every row is deleted first. Otherwise
        // a bean left by an earlier test would change that count.
        new RealmDBHandle().deleteData();
    }

    @Test
    public void aListedCityFileIsLoadedAndItsVersionSentOnTheNextCheck() throws Exception {
        JSONObject file = new JSONObject();
        file.put("fileName", "flightCity.json");
        file.put("fileIndex", "FLIGHT-7");
        file.put("updateDate", "2024-05-01");
        file.put("netAddress", server.url("/files/flightCity.json"));
        file.put("storageType", 2);
        // The value joins a label and a model class name with a bar.
        file.put("storageTypeName", "机票城市|com.na517.publiccomponent.fileCompont.model.FlightInnerCity");
        JSONArray files = new JSONArray();
        files.add(file);
        JSONObject list = new JSONObject();
        list.put("fileConfigBeans", files);
        // The config check is answered through reply, while the queued response below serves as
        // the body of the file download that follows.
        server.reply("getFileConfigTables", list);
        server.enqueue(new MockResponse().setBody("[{\"charIndex\":\"D\",\"cname\":\"大连\",\"code\":\"DLC\",\"isHot\":\"0\","
                + "\"jp\":\"DL\",\"qp\":\"DALIAN\"},{\"charIndex\":\"L\",\"cname\":\"拉萨\",\"code\":\"LXA\",\"isHot\":\"0\","
                + "\"jp\":\"LS\",\"qp\":\"LASA\"}]"));

        new UpdateDataManage().run();
        RecordedRequest check = server.takeRequest();
        assertEquals("/serverController/api?getFileConfigTables", check.getPath());

        CityRealmHandle cities = new CityRealmHandle();
        // Loading into Realm finishes after run returns, so the test waits until both cities in
        // the file are readable.
        LocalGateway.idleUntil(() -> cities.getCities(BizType.FLIGHT).size() >= 2);
        assertEquals("大连", cities.getFirstCity("大连", BizType.FLIGHT).getChineseName());
        List<FileConfigBean> stored = new RealmDBHandle<FileConfigBean>().queryData(FileConfigBean.class, false, "");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getLocalAddress().endsWith("/cacheFile/flightCity.json"));

        server.reply("getFileConfigTables", "{\"fileConfigBeans\":[]}");
        new UpdateDataManage().run();
        // Requests come back in the order they were made. The first one left here is the download
        // from the first run; the next is the second run's check, whose body lists the stored
        // file.
        assertEquals("/files/flightCity.json", server.takeRequest().getPath());
        JSONObject sent = JSONObject.parseObject(server.takeRequest().getBody().readUtf8());
        JSONObject known = sent.getJSONObject("data").getJSONArray("fileConfigBeans").getJSONObject(0);
        assertEquals("FLIGHT-7", known.getString("fileIndex"));
        assertEquals("2024-05-01", known.getString("updateDate"));
    }
}

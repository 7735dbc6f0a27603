package com.na517.ncostcenter;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Server data and waiting shared by the cost centre tests. */
final class CostCenterTesting {

    private CostCenterTesting() {
    }

    /** The company's cost centre rules: one required cost centre, shared by applicable staff. */
    static JSONObject rules(int isApportion) {
        JSONObject rule = new JSONObject();
        rule.put("baseDataType", 1);
        rule.put("dataShowName", "成本中心");
        rule.put("busiType", 6);
        rule.put("isMustFill", 1);
        rule.put("dataIsEnable", 1);
        rule.put("enableComponent", 1);
        rule.put("isApplicablePersonnel", 1);
        rule.put("isProportionalAmount", 1);
        rule.put("isApportion", isApportion);
        JSONObject group = new JSONObject();
        group.put("baseDataRuleBoList", new JSONArray().fluentAdd(rule));
        JSONObject set = new JSONObject();
        set.put("totalNum", 1);
        set.put("buildBaseDataRules", new JSONArray().fluentAdd(group));
        return set;
    }

    /** A cost centre as the server lists it; isLeafNode 0 marks one with subordinates. */
    static JSONObject costCenter(String name, String keyId, String pinyin, int isLeafNode) {
        JSONObject bo = new JSONObject();
        bo.put("baseDataName", name);
        bo.put("baseDataNo", "NO-" + keyId);
        bo.put("keyID", keyId);
        bo.put("baseDataSimplePY", pinyin);
        bo.put("isLeafNode", isLeafNode);
        JSONObject res = new JSONObject();
        res.put("baseDataType", 1);
        res.put("baseDataBo", bo);
        return res;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}

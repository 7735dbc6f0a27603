/*
 * Tests ShareContentMatchUtil.getShareOutContent on a parsed reply. Checked business and person
 * boxes fill their placeholders, while unchecked boxes and excluded keys leave them empty. The
 * test then flips check flags on the same object and renders again.
 */
package com.tools.share.business;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.tools.share.model.OutQueryOrderShareListTo;

import org.junit.Test;

/**
 * The order share text: placeholders of the template filled from the checked items.
 */
public class ShareContentMatchUtilTest {

    private static final String REPLY = "{"
            + "\"template\":\"【{flight}】{p1}{p2}:{p1ticket}{p2ticket}，{price}{remark}\","
            + "\"bussCheckBox\":["
            + "{\"boxKey\":\"flight\",\"boxType\":1,\"isChecked\":1,\"keyExcludeList\":[{\"boxKey\":\"remark\"}]},"
            + "{\"boxKey\":\"ticket\",\"boxType\":2,\"isChecked\":1},"
            + "{\"boxKey\":\"price\",\"boxType\":4,\"isChecked\":1},"
            + "{\"boxKey\":\"remark\",\"boxType\":1,\"isChecked\":1}],"
            + "\"personCheckBox\":["
            + "{\"boxKey\":\"p1\",\"isChecked\":1},"
            + "{\"boxKey\":\"p2\",\"isChecked\":0}],"
            + "\"orderContent\":{\"flight\":\"CA1234 北京-上海\",\"p1\":\"张三\",\"p2\":\"李四\","
            + "\"p1ticket\":\"999-1\",\"p2ticket\":\"999-2\",\"price1\":\"共1人￥800\",\"price2\":\"共2人￥1600\","
            + "\"remark\":\"备注\"}}";

    @Test
    public void fillsCheckedItemsAndDropsTheRest() {
        // parseObject fills public fields that the test later changes in place between the two
        // renders.
        OutQueryOrderShareListTo reply = JSON.parseObject(REPLY, OutQueryOrderShareListTo.class);

        // the checked flight excludes the remark; only p1 is checked, so one person's price
        assertEquals("【CA1234 北京-上海】张三:999-1，共1人￥800", ShareContentMatchUtil.getShareOutContent(reply));

        // unchecking the flight frees the remark and leaves an empty 【】, which goes
        reply.bussCheckBox.get(0).isChecked = 0;
        // With p1 unchecked and p2 checked, still one person is counted, so price1 is used; the
        // ticket box stays checked, which fills p2ticket.
        reply.personCheckBox.get(0).isChecked = 0;
        reply.personCheckBox.get(1).isChecked = 1;
        assertEquals("李四:999-2，共1人￥800备注", ShareContentMatchUtil.getShareOutContent(reply));
    }
}

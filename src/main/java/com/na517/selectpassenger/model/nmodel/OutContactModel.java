/*
 * Pairs a first-letter string with the external contacts filed under it. fastjson maps the two
 * fields to the keys firstLetter and externalContacts.
 */
package com.na517.selectpassenger.model.nmodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.OutContactsInfo;

import java.io.Serializable;
import java.util.List;

public class OutContactModel implements Serializable {
    @JSONField(name = "firstLetter")
    public String charStr;
    @JSONField(name = "externalContacts")
    public List<OutContactsInfo> outContactsInfos;
}

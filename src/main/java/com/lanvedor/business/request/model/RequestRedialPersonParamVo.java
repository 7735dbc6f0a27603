/*
 * Adds or redials participants in a conference, listed in personParamList. Setting isRedial to 1
 * selects redial; any other value, including the default 0, does not.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.PersonParamVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电话会议重拨/加人入参
 */
public class RequestRedialPersonParamVo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String keyID;
    /** 会议编号 */
    public String confid;
    public String companyNO;
    public String companyName;
    /** 操作人编号 */
    public String currentNO;
    /** 1：重播 */
    public int isRedial;
    public ArrayList<PersonParamVo> personParamList;
}

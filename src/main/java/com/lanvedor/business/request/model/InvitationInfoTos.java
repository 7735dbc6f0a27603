/*
 * Wraps the list of join requests under the key invitationInfoTos.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.List;

/**
 * 申请加入企业记录列表
 */
public class InvitationInfoTos implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<InvitationInfoTo> invitationInfoTos;
}

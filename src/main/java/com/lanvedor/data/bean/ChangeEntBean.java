/*
 * Holds the fields for changing the enterprise number. toString joins them as "authSign = a
 * companyNo = b sessionID = c" and prints null for any unset field.
 */
package com.lanvedor.data.bean;

/**
 * 修改企业号Bean
 */

public class ChangeEntBean {

    public String authSign;//企业号授权标记
    public String companyNo;//企业号
    public String sessionID; //SessionID

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("authSign = ").append(authSign)
                .append(" companyNo = ").append(companyNo)
                .append(" sessionID = ").append(sessionID);
        return sb.toString();
    }
}

package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * Generic reply carrying a result flag, a code, a message and a contact number, as in the sample
 * below.
 */
public class OutBaseResponseVo implements Serializable {
    /**
     * result : true
     * code : string
     * msg : string
     * contactNO : string
     */
    public boolean result;
    public String code;
    public String msg;
    public String contactNO;
}

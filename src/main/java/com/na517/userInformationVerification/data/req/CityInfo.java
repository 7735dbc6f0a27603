/*
 * Serializable value and label pair; the constructor takes the label text first, then the value.
 */
package com.na517.userInformationVerification.data.req;

import java.io.Serializable;

public class CityInfo implements Serializable {
    public String value;
    public String labelName;

    public CityInfo(String text, String value) {
        this.labelName = text;
        this.value = value;
    }

}

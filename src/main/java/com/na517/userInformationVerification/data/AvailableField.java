/*
 * Serializable option entry: key, display name and an int value starting at 0.
 */
package com.na517.userInformationVerification.data;

import java.io.Serializable;

public class AvailableField  implements Serializable {
    public String key;
    public String name; // 选项名称
    public int value = 0;
}

/*
 * Serializable pair of an int type and an optional content string; the one-argument constructor
 * leaves content null.
 */
package com.na517.userInformationVerification.data;

import java.io.Serializable;

public class Tag implements Serializable {
    public Tag(int type) {
        this.type = type;
    }
    public Tag(int type, String content) {
        this.type = type;
        this.content = content;
    }
    public int type;
    public String content; //设置具体的内容
}

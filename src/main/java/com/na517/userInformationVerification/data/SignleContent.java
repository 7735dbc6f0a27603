/*
 * Holds one displayed row of user information and, when built, makes a masked copy of its content.
 * Each constructor stores its arguments and then calls handlerDesensitizationContent with the same
 * content and type, so desensitizationContent is set before the object is used. Types 9 and 16 are
 * masked as phone numbers, type 7 as an email address, and other types leave the masked copy null.
 */
package com.na517.userInformationVerification.data;

import com.na517.publiccomponent.napplicationForm.model.BankInfo;
import com.tools.common.util.StringUtils;

import java.io.Serializable;

public class SignleContent implements Serializable {
    public String title;
    public String content;
    public String deptNO; // 所在部门
    public BankInfo staffBankInfo; //银行卡信息
    public String desensitizationContent; //脱敏手机号，邮箱
    public int showIconType;
    public int type;
    /**
     * Starts true; no constructor here changes it.
     */
    public boolean isEnabled = true;
    public boolean isMust;
    public boolean isIdentity;//是否需要打开证件管理列表
    public boolean isInput; // 是否为文本输入  true 是

    public SignleContent(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
        handlerDesensitizationContent(content, type);
    }

    public SignleContent(String title, String content, int type, boolean isMust) {
        this.title = title;
        this.content = content;
        this.isMust = isMust;
        this.type = type;
        handlerDesensitizationContent(content, type);
    }

    public SignleContent(String title, String content, int type, int showIconType, boolean isMust) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.showIconType = showIconType;
        this.isMust = isMust;
        handlerDesensitizationContent(content, type);
    }

    /**
     * Writes only desensitizationContent. Empty content, or a type other than 7, 9 or 16, leaves
     * it unchanged, and so does any exception, since the catch block is empty.
     */
    public void handlerDesensitizationContent(String content, int type) {
        try {
            if (StringUtils.isEmpty(content)) {
                return;
            }
            String startStr = "";
            int endIndex = 4;
            int startIndex = 0;
            String endStr = "";
            // 手机号：保留前3位和后4位
            if (type == 9 || type == 16) {
                // Content that already holds an asterisk is taken as masked and copied as it is.
                if (content.contains("*")) {
                    desensitizationContent = content;
                    return;
                }
                // Only 11-character numbers are masked. For 13812345678: endIndex is 7, startStr
                // is 138, endStr is 5678, and 11-3-4 = 4 asterisks are added, giving 138****5678.
                // Numbers of any other length are copied unmasked.
                if (content.length() == 11) {
                    endIndex = content.length() - endIndex;
                    startIndex = 0;
                    startStr = content.substring(startIndex, 3);
                    endStr = content.substring(endIndex, content.length());
                    int lastIndex = content.length() - startStr.length() - endStr.length();
                    for (int i = 0; i < lastIndex; i++) {
                        startStr = startStr + "*";
                    }
                    desensitizationContent = startStr + endStr;
                } else {
                    desensitizationContent = content;
                }
            } else if (type == 7) {
                // 邮箱：隐藏@前的部分字符
                if (content.contains("*")) {
                    desensitizationContent = content;
                    return;
                }
                String[] emailarray = content.split("@");
                if (emailarray[0].length() > 3) {
                    for (int i = 3; i < emailarray[0].length(); i++) {
                        startStr = startStr + "*";
                    }
                    desensitizationContent = emailarray[0].substring(0, 3) + startStr + "@" + emailarray[1];
                } else if (emailarray[0].length() >= 2) {
                    for (int i = 1; i < emailarray[0].length(); i++) {
                        startStr = startStr + "*";
                    }
                    desensitizationContent = emailarray[0].substring(0, 1) + startStr + "@" + emailarray[1];
                } else {
                    desensitizationContent = emailarray[0];
                }
            }

        } catch (Exception e) {
        }
    }
}

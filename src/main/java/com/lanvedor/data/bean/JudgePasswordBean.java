/*
 * Describes password rules: length bounds, a message, a minimum composition count, and a list of
 * composition rules that each name a type with an int required flag.
 */
package com.lanvedor.data.bean;

import java.util.List;

/**
 * 校验密码结构Bean
 */

public class JudgePasswordBean {

    public int maxPasswordLength;
    public int minPasswordLength;
    public String ruleMsg;
    public int minCompositioNnumber;
    public List<CompositionRules> compositionRules;

    public static class CompositionRules {
        public String compositionType;
        public int required;
    }
}

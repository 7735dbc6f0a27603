/*
 * One row of a travel-standard card: the standard's name and its limit text.
 */
package com.lanvedor.model;

/**
 * 差标卡片中的一项：标准名称和限制内容
 */
public class StandardItemShowInfo {
    public String name;
    public String limit;
}

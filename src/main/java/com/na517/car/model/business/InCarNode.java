/*
 * Process-wide static ints, so every reader and writer shares one copy; lastNode and nextNode
 * start at -1, the other two at 0.
 */
package com.na517.car.model.business;

public class InCarNode {

    /**
     * 上一个节点
     */
    public static int lastNode = -1;

    /**
     * 下一个节点
     */
    public static int nextNode = -1;

    /**
     * 当前节点
     */
    public static int node = 0;
    /**
     * sdk当前节点
     */
    public static int currentnode = 0;

}

/*
 * One position for external contacts, with its keys, its name and a list selection flag.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 外部联系人职位
 */
public class OuterContactPosition implements Serializable {
    public String keyid;
    public String outpositionno;
    public String outpositionname;
    public boolean selected;//列表中是否选中
}

/*
 * Name-and-int pair used as one selectable option; pickers report the chosen pair through their
 * listener.
 */
package com.na517.selectpassenger.model.nmodel;

import java.io.Serializable;

/**
 * 选择项：名称及类型值（证件类型、性别等）
 */
public class Idcard implements Serializable {
    public String name;
    public int type;

    public Idcard(String name, int type) {
        this.name = name;
        this.type = type;
    }
}

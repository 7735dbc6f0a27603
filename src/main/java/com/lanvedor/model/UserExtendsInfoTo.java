package com.lanvedor.model;

import java.io.Serializable;

/**
 * 用户扩展信息
 */
public class UserExtendsInfoTo implements Serializable {
}

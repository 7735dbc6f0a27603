package com.lanvedor.model;

import java.io.Serializable;

/**
 * 用车轮询请求和结果的基类
 */
public class BaseCarModel implements Serializable {
}

package com.na517.business.standard;

import java.io.Serializable;

/**
 * 差标组件实体基类：实体在页面间经 Intent 传递，须可序列化
 */
public class BaseStandardModel implements Serializable {
}

package com.tools.cache.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模型字段与表列的映射配置，由 Creator 建表和 crud 各处理类读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Row {

	/**
	 * 是否忽略该字段（不建列、不读写）
	 */
	boolean ignore() default false;

	/**
	 * 是否为主键，保存/更新/删除都按此字段定位记录
	 */
	boolean keyId() default false;

	/**
	 * 列是否可为空
	 */
	boolean nullable() default true;

	/**
	 * 列默认值，按原样写入建表语句，空串表示无默认值
	 */
	String defaultValue() default "";
}

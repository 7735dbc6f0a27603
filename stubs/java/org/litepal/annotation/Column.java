// Stand-in for LitePal's org.litepal.annotation.Column (LitePal is not served on Maven Central): column constraints of a model field.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应数据库列的约束
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * 列值是否唯一
     */
    boolean unique() default false;
}

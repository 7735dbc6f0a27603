// Stand-in for LitePal's column annotation (org.litepal.annotation.Column); LitePal is not served by a
// public registry. Only the unique flag is read, when the stand-in creates a model's table.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lacks the library's nullable, defaultValue and ignore.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean unique() default false;
}

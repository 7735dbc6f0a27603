// Stand-in for Realm's @RealmModule (io.realm.annotations): names the model classes that make up a
// realm's schema. A realm opened with a module stores exactly the classes the module lists.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Has only classes(), without Realm's allClasses and library options.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    /** The model classes of the module. */
    Class<?>[] classes() default {};
}

// Stand-in for Realm's @RealmClass (io.realm.annotations): marks a class a realm stores. The
// in-memory stand-in takes the stored classes from the modules (see RealmModule).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}

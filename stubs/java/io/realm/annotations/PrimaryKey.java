// Stand-in for Realm's @PrimaryKey (io.realm.annotations): marks the field whose value identifies a
// row, so an insert-or-update with the same value replaces the row instead of adding one.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}

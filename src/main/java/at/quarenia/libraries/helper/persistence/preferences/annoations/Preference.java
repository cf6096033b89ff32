/*
 * Runtime-retained method annotation that ties a method to a preference name, readable through
 * reflection.
 */
package at.quarenia.libraries.helper.persistence.preferences.annoations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Preference {

    /**
     * Has no default, so every use must give a name.
     */
    String name();
}

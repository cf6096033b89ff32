/*
 * Runtime-retained method annotation holding a String default value, readable through reflection.
 */
package at.quarenia.libraries.helper.persistence.preferences.annoations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StringDefaultValue {

    /**
     * The String that this annotation supplies as the default.
     */
    String defaultValue();
}

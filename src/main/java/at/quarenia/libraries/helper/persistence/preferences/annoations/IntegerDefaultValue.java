/*
 * Runtime-retained method annotation holding an int default value, readable through reflection.
 */
package at.quarenia.libraries.helper.persistence.preferences.annoations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IntegerDefaultValue {

    /**
     * The int that this annotation supplies as the default.
     */
    int defaultValue();
}

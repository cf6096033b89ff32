/*
 * Runtime-retained method annotation that marks a method's value as generated and records which
 * GenerationStrategy applies.
 */
package at.quarenia.libraries.helper.persistence.preferences.annoations;

import at.quarenia.libraries.helper.persistence.preferences.GenerationStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GeneratedValue {
    /**
     * INCREMENT is used when no strategy is given.
     */
    GenerationStrategy strategy() default GenerationStrategy.INCREMENT;
}

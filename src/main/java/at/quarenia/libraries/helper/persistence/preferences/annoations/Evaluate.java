/*
 * Runtime-retained method annotation that names an Evaluator class, so that reflective code can
 * find out which check applies to the annotated method.
 */
package at.quarenia.libraries.helper.persistence.preferences.annoations;

import at.quarenia.libraries.helper.persistence.preferences.evaluator.Evaluator;
import at.quarenia.libraries.helper.persistence.preferences.evaluator.NotNullEvaluator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Evaluate {

    /**
     * When no evaluator is given, NotNullEvaluator is used, which accepts any value except null.
     */
    Class<? extends Evaluator<?>> evaluator() default NotNullEvaluator.class;
}

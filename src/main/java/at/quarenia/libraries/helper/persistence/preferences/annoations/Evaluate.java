package at.quarenia.libraries.helper.persistence.preferences.annoations;

import at.quarenia.libraries.helper.persistence.preferences.evaluator.Evaluator;
import at.quarenia.libraries.helper.persistence.preferences.evaluator.NotNullEvaluator;

public @interface Evaluate {

    /**
     * Without an explicit evaluator, NotNullEvaluator is used, which passes any non-null value.
     */
    Class<? extends Evaluator<?>> evaluator() default NotNullEvaluator.class;
}

package at.quarenia.libraries.helper.persistence.preferences.annoations;

import at.quarenia.libraries.helper.persistence.preferences.GenerationStrategy;

public @interface GeneratedValue {
    /**
     * Without an explicit strategy, INCREMENT is used.
     */
    GenerationStrategy strategy() default GenerationStrategy.INCREMENT;
}

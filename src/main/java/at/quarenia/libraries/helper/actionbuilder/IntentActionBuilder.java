/*
 * Intent action builder that adds flags, an action string and chained extras.
 */
package at.quarenia.libraries.helper.actionbuilder;

public interface IntentActionBuilder extends ActionBuilder, IBaseExtrasBuilder<IntentActionBuilder> {

    IntentActionBuilder withFlags(int flags);

    IntentActionBuilder withAction(String action);
}

/*
 * Fluent action builder that combines extras and fragment-activity options with a Bundle of
 * fragment arguments.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.os.Bundle;

public interface FragmentActivityBuilder extends ActionBuilder,
        IBaseExtrasBuilder<FragmentActivityBuilder>, IBaseFragmentActivityBuilder<FragmentActivityBuilder> {

    FragmentActivityBuilder withArguments(Bundle bundle);
}

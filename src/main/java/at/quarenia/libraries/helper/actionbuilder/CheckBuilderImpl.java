/*
 * Runs one of two builders depending on NetworkHelper.hasConnection, checked at execution time
 * rather than when internet() is called.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

import at.quarenia.libraries.helper.helper.NetworkHelper;

class CheckBuilderImpl extends AbstractActionBuilderImpl implements CheckBuilder {

	private ActionBuilder connectedBuilder;
	private ActionBuilder notConnectedBuilder;

	public CheckBuilderImpl(CoreBuilder builder) {
		super(builder);
	}

	@Override
	public ActionBuilder internet(ActionBuilder actionIfConnected, ActionBuilder actionIfNotConnected) {
		// A second call to internet() replaces both builders.
		connectedBuilder = actionIfConnected;
		notConnectedBuilder = actionIfNotConnected;
		return this;
	}

	@Override
	public void onExecute(Context context) {
		// A null branch is skipped, so passing null for both builders makes execution do nothing.
		if (NetworkHelper.hasConnection(context)) {
			if (connectedBuilder != null) {
				connectedBuilder.execute(context);
			}
		} else {
			if (notConnectedBuilder != null) {
				notConnectedBuilder.execute(context);
			}
		}
	}
}

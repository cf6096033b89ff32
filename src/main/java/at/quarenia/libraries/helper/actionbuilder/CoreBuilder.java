/*
 * Keeps an ordered list of registered actions; execute runs each with the same context in
 * registration order, and an action registered twice runs twice.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class CoreBuilder {

	private final List<IAction> actions = new ArrayList<IAction>();

	public static CoreBuilder newInstance() {
		return new CoreBuilder();
	}

    protected CoreBuilder() {}

	public void registerAction(IAction action) {
		actions.add(action);
	}

	public void execute(Context context) {
		for (IAction action : actions) {
			action.onExecute(context);
		}
	}
}

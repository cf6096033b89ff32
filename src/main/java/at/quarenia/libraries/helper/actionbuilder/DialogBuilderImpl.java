/*
 * Shows an AlertDialog with a title, a message and one neutral button. The three texts come from
 * string containers that hold either resource ids or fixed strings. They are resolved only at
 * execution, from the context passed to onExecute.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

class DialogBuilderImpl extends AbstractActionBuilderImpl implements DialogBuilder {

	private final IContainer<String> titleContainer;
	private final IContainer<String> messageContainer;
	private final IContainer<String> neutralButtonContainer;
	private final IContainer<String> positiveButtonContainer;
	private final IContainer<String> negativeButtonContainer;

	/**
	 * Fixed to NEUTRAL, so onExecute always goes to showNeutralDialog.
	 */
	private final DialogMode mode = DialogMode.NEUTRAL;

	public DialogBuilderImpl(CoreBuilder builder, int titleId, int messageId, int neutralButtonId) {
		super(builder);
		// Only the ids are stored here; they are looked up in showNeutralDialog with the context
		// of the execution.
		this.titleContainer = new ResourceStringContainer(titleId);
		this.messageContainer = new ResourceStringContainer(messageId);
		this.neutralButtonContainer = new ResourceStringContainer(neutralButtonId);
		this.positiveButtonContainer = null;
		this.negativeButtonContainer = null;
	}

	public DialogBuilderImpl(CoreBuilder builder, String title, String message, String neutralButtonLabel) {
		super(builder);
		this.titleContainer = new InstanceStringContainer(title);
		this.messageContainer = new InstanceStringContainer(message);
		this.neutralButtonContainer = new InstanceStringContainer(neutralButtonLabel);
		this.positiveButtonContainer = null;
		this.negativeButtonContainer = null;
	}

	@Override
	public void onExecute(Context context) {
		switch (mode) {
		case NEUTRAL:
			showNeutralDialog(context);
			break;

		default:
			break;
		}
	}

	private void showNeutralDialog(Context context) {
		final String title = titleContainer.get(context);
		final String message = messageContainer.get(context);
		final String dismissMessage = neutralButtonContainer.get(context);

		// AlertDialog.Builder needs a context that can host a window, normally an Activity; the
		// neutral button only dismisses the dialog.
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setNeutralButton(dismissMessage, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		final AlertDialog dialog = dialogBuilder.create();
		// Each execution builds and shows a new dialog, so executing twice shows two dialogs.
		dialog.show();
	}

	private enum DialogMode {
		NEUTRAL;
	}
}

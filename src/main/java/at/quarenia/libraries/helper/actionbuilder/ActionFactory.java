package at.quarenia.libraries.helper.actionbuilder;

import android.view.View;

/**
 *
 * Helper class which provides all the static methods to start a fluent action builder.
 * 
 */
public class ActionFactory {

	/**
	 * Creates a new {@link CheckBuilder}
	 * @return The newly created {@link CheckBuilder}.
	 */
	public static CheckBuilder check() {
		// Every entry point below starts from its own newInstance() call, so separate factory
		// calls never share a chain.
		return AbstractActionBuilderImpl.newInstance().check();
	}

	/**
	 * Creates a new {@link IntentActionBuilder} based on the passed activity class to start. In order
	 * to start the activity {@link android.content.Context#startActivity(android.content.Intent)} will be used.
	 * @param activityCls The class of the activity to start.
	 * @param <T> The specific subtype of the specified activity class.
	 * @return The newly created {@link IntentActionBuilder}.
	 */
	public static <T> IntentActionBuilder start(Class<T> activityCls) {
		return AbstractActionBuilderImpl.newInstance().start(activityCls);
	}

	/**
	 * Creates a new {@link BroadcastBuilder} for the broadcast which has the specified action string.
	 * @param action The action of the broadcast which should be send.
	 * @return The newly created {@link BroadcastBuilder}.
	 */
	public static BroadcastBuilder send(String action) {
		return AbstractActionBuilderImpl.newInstance().send(action);
	}

	/**
	 * Creates a new {@link FragmentTransactionActionBuilder}.
	 * @return The newly created {@link FragmentTransactionActionBuilder}.
	 */
	public static FragmentTransactionActionBuilder transaction() {
		return AbstractActionBuilderImpl.newInstance().transaction();
	}

	/**
	 * Creates a new {@link FragmentActivityBuilder} for the passed class of a fragment.
	 * @param fragmentClass The fragment which should be shown.
	 * @param <T> The subtype of the fragment.
	 * @return The newly created {@link FragmentActivityBuilder}.
	 */
	public static <T> FragmentActivityBuilder show(Class<T> fragmentClass) {
		return AbstractActionBuilderImpl.newInstance().show(fragmentClass);
	}

	/**
	 * Creates a new {@link WebFragmentActivityBuilder} which shows the content at the passed url.
	 * @param urlString The url of the content which should be shown.
	 * @return The newly created {@link WebFragmentActivityBuilder}.
	 */
	public static WebFragmentActivityBuilder show(String urlString) {
		return AbstractActionBuilderImpl.newInstance().show(urlString);
	}

	/**
	 * Creates a new {@link ToastActionBuilder} which will show the passed message in a toast.
	 * @param message The message to show.
	 * @return The newly created {@link ToastActionBuilder}.
	 */
	public static ToastActionBuilder toast(String message) {
		return AbstractActionBuilderImpl.newInstance().toast(message);
	}

	/**
	 * Creates a new {@link ToastActionBuilder} which will show the string with the passed resource Id
	 * in a toast.
	 * @param stringResId The resource id of the string to be shown in the toast.
	 * @return The newly created {@link ToastActionBuilder}.
	 */
	public static ToastActionBuilder toast(int stringResId) {
		return AbstractActionBuilderImpl.newInstance().toast(stringResId);
	}

	/**
	 * Creates a new {@link ActionBuilder} which will execute the passed action.
	 * @param action The action to register to the new {@link ActionBuilder}.
	 * @return The newly created {@link ActionBuilder}.
	 */
	public static ActionBuilder custom(IAction action) {
		return AbstractActionBuilderImpl.newInstance().custom(action);
	}

	/**
	 * Creates a new {@link ActionBuilder} as an onClickListener on the passed view.
	 * @param receiverView The view to set the onClickListener to.
	 * @return The newly created {@link ActionBuilder}.
	 */
	public static ActionBuilder onClick(View receiverView) {
		// The builder is set as the click listener before it is returned, so anything chained on
		// it afterwards still runs on later clicks. It replaces any click listener the view
		// already had.
		AbstractActionBuilderImpl builder = AbstractActionBuilderImpl.newInstance();
		receiverView.setOnClickListener(builder);
		return builder;
	}

	/**
     * Creates a new {@link AnimationChooser} which will animate the {@link View} objects
     * passed to this method.
	 * @param views The views to animate.
	 * @return The newly created {@link AnimationChooser}.
	 */
	public static AnimationChooser animate(View...views) {
		return AbstractActionBuilderImpl.newInstance().animate(views);
	}

	/**
	 * Creates a new {@link IntentActionBuilder} for the intent with the uri of the passed string resource which will start
	 * the activity using {@link android.content.Context#startActivity(android.content.Intent)}
	 * @param urlResId The string resource id of the uri of the intent to create.
	 * @return A newly created {@link IntentActionBuilder}.
	 */
	public static IntentActionBuilder view(int urlResId) {
		return AbstractActionBuilderImpl.newInstance().view(urlResId);
	}

	/**
	 * Creates a new {@link IntentActionBuilder} for the intent with the passed uri which will start
	 * the activity using {@link android.content.Context#startActivity(android.content.Intent)}
	 * @param url The data of the intent to create.
	 * @return A newly created {@link IntentActionBuilder}.
	 */
	public static IntentActionBuilder view(String url) {
		return AbstractActionBuilderImpl.newInstance().view(url);
	}

	/**
	 * Creates a new {@link DialogBuilder} which will create a neutral dialog with the
	 * passed resource ids.
	 * @param titleId The resource id of the dialog title
	 * @param messageId The resource id of the dialog message
	 * @param neutralButtonId The resource id of the neutral button title.
	 * @return The newly created {@link DialogBuilder}.
	 */
	public static DialogBuilder dialog(int titleId, int messageId, int neutralButtonId) {
		return AbstractActionBuilderImpl.newInstance().dialog(titleId, messageId, neutralButtonId);
	}

	/**
	 * Creates a new {@link DialogBuilder} which will create a dialog with the
	 * passed strings.
	 * @param title The dialog title
	 * @param message The dialog message
	 * @param neutralButtonString The neutral button title.
	 * @return The newly created {@link DialogBuilder}.
	 */
	public static DialogBuilder dialog(String title, String message, String neutralButtonString) {
		return AbstractActionBuilderImpl.newInstance().dialog(title, message, neutralButtonString);
	}

	/**
	 * Creates a new {@link OpenActionChooser}.
	 * @return The newly created {@link OpenActionChooser}.
	 */
	public static OpenActionChooser open() {
		return AbstractActionBuilderImpl.newInstance().open();
	}

	/**
	 * Creates a new {@link ActionBuilder} which will not execute anything.
	 * @return The newly created {@link ActionBuilder}.
	 */
	public static ActionBuilder get() {
		// Nothing is registered here, so executing this builder does nothing until actions are
		// chained onto it.
		return AbstractActionBuilderImpl.newInstance();
	}

	/**
	 * Creates a new {@link ActionBuilder} which will finish the current Activity.
	 * @return The newly created {@link ActionBuilder}.
	 */
	public static ActionBuilder finish() {
		return AbstractActionBuilderImpl.newInstance().finish();
	}

	/**
	 * Creates a new {@link DownloadBuilder} which will download the data at the passed URL.
	 * @param urlString The URL which will be used to download the data.
	 * @return The newly created {@link DownloadBuilder}.
	 */
	public static DownloadBuilder download(String urlString) {
		return AbstractActionBuilderImpl.newInstance().download(urlString);
	}
}

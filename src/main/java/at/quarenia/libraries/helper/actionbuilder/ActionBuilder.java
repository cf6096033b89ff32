/*
 * Fluent entry point for describing actions: each method starts a more specific builder for
 * starting components, showing fragments or web pages, broadcasts, transactions, toasts, dialogs,
 * downloads, checks or animations. Extending View.OnClickListener lets a built chain be set
 * directly as a click listener.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.view.View;

public interface ActionBuilder extends View.OnClickListener {

    <T> IntentActionBuilder start(Class<T> cls);

    <T> FragmentActivityBuilder show(Class<T> cls);

    WebFragmentActivityBuilder show(String url);

    BroadcastBuilder send(String action);

    FragmentTransactionActionBuilder transaction();

    IntentActionBuilder view(String url);

    IntentActionBuilder view(int urlResId);

    OpenActionChooser open();

    ToastActionBuilder toast(String message);

    ToastActionBuilder toast(int messageResId);

    /**
     * Adds a ready-made action and keeps chaining on this builder.
     */
    ActionBuilder custom(IAction action);

    ActionBuilder finish();

    DownloadBuilder download(String url);

    CheckBuilder check();

    DialogBuilder dialog(int titleId, int messageId, int buttonLabelId);

    DialogBuilder dialog(String title, String message, String buttonLabel);

    AnimationChooser animate(View... targets);

    /**
     * Implementations in this package hand this call to the shared CoreBuilder, which runs the
     * collected actions with the given context.
     */
    void execute(Context context);
}

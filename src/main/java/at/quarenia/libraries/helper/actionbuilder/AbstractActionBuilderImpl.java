/*
 * Base of the fluent action builders, where every builder in a chain shares one CoreBuilder, so a
 * chain of calls collects actions on that core and execute or onClick runs them through it. The
 * chaining methods build a new builder on the same core, while custom returns this builder.
 * Concrete builders register themselves on the core in their constructor unless
 * shouldRegisterBuilder returns false. The two newInstance factories give a no-op root that only
 * starts a chain, either on a fresh core or on an existing one.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

abstract class AbstractActionBuilderImpl implements ActionBuilder, IAction {

    /**
     * The root goes through the private constructor with autoRegister true, but its override of
     * shouldRegisterBuilder returns false, so its empty onExecute is never added to the core.
     */
    public static AbstractActionBuilderImpl newInstance() {
        return new AbstractActionBuilderImpl() {
            @Override
            public void onExecute(Context context) {

            }

            @Override
            protected boolean shouldRegisterBuilder() {
                return false;
            }
        };
    }

    /**
     * Same no-op root, but attached to a given core, so further calls append to that core's
     * actions.
     */
    public static AbstractActionBuilderImpl newInstance(CoreBuilder coreBuilder) {
        return new AbstractActionBuilderImpl(coreBuilder) {
            @Override
            public void onExecute(Context context) {

            }

            @Override
            protected boolean shouldRegisterBuilder() {
                return false;
            }
        };
    }

    private final CoreBuilder mCoreBuilder;

    private AbstractActionBuilderImpl() {
        this(CoreBuilder.newInstance(), true);
    }

    /**
     * shouldRegisterBuilder is called during construction, so an override must not depend on the
     * subclass's own fields, which are not assigned yet.
     */
    AbstractActionBuilderImpl(CoreBuilder coreBuilder, boolean autoRegister) {
        mCoreBuilder = coreBuilder;
        if (autoRegister && shouldRegisterBuilder()) {
            mCoreBuilder.registerAction(this);
        }
    }

    AbstractActionBuilderImpl(CoreBuilder coreBuilder) {
        mCoreBuilder = coreBuilder;
        if (shouldRegisterBuilder()) {
            mCoreBuilder.registerAction(this);
        }
    }

    @Override
    public <T> IntentActionBuilder start(Class<T> cls) {
        // The choice is made by assignability, so subclasses of Activity or Service count too. Any
        // other class throws when the chain is built, not when it is executed.
        if (Activity.class.isAssignableFrom(cls)) {
            return new ActivityClassIntentActionBuilderImpl<T>(mCoreBuilder, cls);
        } else if (Service.class.isAssignableFrom(cls)) {
            return new ServiceClassIntentActionBuilderImpl<T>(mCoreBuilder, cls);
        } else {
            throw new IllegalStateException("Only Activities, Services can be started this way.");
        }
    }

    @Override
    public <T> FragmentActivityBuilder show(Class<T> cls) {
        // Both androidx and framework fragments are accepted.
        if (Fragment.class.isAssignableFrom(cls) || android.app.Fragment.class.isAssignableFrom(cls)) {
            return new FragmentActivityBuilderImpl<T>(mCoreBuilder, cls);
        } else {
            throw new IllegalStateException("Only Fragments can be shown this ways.");
        }
    }

    @Override
    public WebFragmentActivityBuilder show(String url) {
        return new WebFragmentActivityBuilderImpl(mCoreBuilder, url);
    }

    @Override
    public BroadcastBuilder send(String action) {
        return new BroadcastIntentActionBuilderImpl(mCoreBuilder, action);
    }

    @Override
    public FragmentTransactionActionBuilder transaction() {
        return new FragmentTransactionActionBuilderImpl(mCoreBuilder);
    }

    @Override
    public IntentActionBuilder view(String url) {
        return new ViewIntentActionBuilderImpl(mCoreBuilder, url);
    }

    @Override
    public IntentActionBuilder view(int urlResId) {
        return new ViewIntentActionBuilderImpl(mCoreBuilder, urlResId);
    }

    @Override
    public OpenActionChooser open() {
        return new OpenActionChooserImpl(mCoreBuilder);
    }

    @Override
    public ToastActionBuilder toast(String text) {
        return new ToastActionBuilderImpl(mCoreBuilder, text);
    }

    @Override
    public ToastActionBuilder toast(int resId) {
        return new ToastActionBuilderImpl(mCoreBuilder, resId);
    }

    @Override
    public ActionBuilder custom(IAction action) {
        // Unlike the other chaining methods, this returns the same builder after registering the
        // given action on the core, so the chain continues on it.
        mCoreBuilder.registerAction(action);

        return this;
    }

    @Override
    public ActionBuilder finish() {
        return new FinishBuilderImpl(mCoreBuilder);
    }

    @Override
    public DownloadBuilder download(String url) {
        return new DownloadBuilderImpl(mCoreBuilder, url);
    }

    @Override
    public CheckBuilder check() {
        return new CheckBuilderImpl(mCoreBuilder);
    }

    @Override
    public DialogBuilder dialog(int titleResId, int messageResId, int buttonResId) {
        return new DialogBuilderImpl(mCoreBuilder, titleResId, messageResId, buttonResId);
    }

    @Override
    public DialogBuilder dialog(String title, String message, String buttonLabel) {
        return new DialogBuilderImpl(mCoreBuilder, title, message, buttonLabel);
    }

    @Override
    public AnimationChooser animate(View... targets) {
        return new AnimationBuilderImpl(mCoreBuilder, targets);
    }

    @Override
    public void execute(Context context) {
        mCoreBuilder.execute(context);
    }

    @Override
    public void onClick(View view) {
        // A view whose context is null is ignored, and the click then does nothing.
        Context context = view.getContext();
        if (context != null) {
            execute(context);
        }
    }

    public CoreBuilder getCoreBuilder() {
        return mCoreBuilder;
    }

    /**
     * The default of true makes each concrete builder an action on the shared core as soon as it
     * is created.
     */
    protected boolean shouldRegisterBuilder() {
        return true;
    }
}

/*
 * Downloads an image from a URL, optionally with credentials, shows it in an ImageView, and then
 * runs a success or failure action. The fluent setters only store state. onExecute resolves the
 * credentials with the given Context, cancels any load already bound to the view and calls
 * loadBitmap. loadBitmap puts a LoaderDrawable holding the new DownloadTask into the view, and the
 * task downloads and decodes off the main thread. On completion the task sets the image only if
 * the view's drawable still points to it, so a view reused for another URL does not get an older
 * image.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import at.quarenia.libraries.helper.helper.NetworkHelper;

class DownloadBuilderImpl extends AbstractActionBuilderImpl implements DownloadBuilder {

    private static final String LOG_TAG = DownloadBuilderImpl.class.getSimpleName();

    /**
     * Fixed at construction, so every execution of this builder loads the same URL.
     */
    private final String url;
    private IContainer<Credentials> credentialsContainer = null;
    /**
     * Set by into. onExecute reads it without a null check, so into must be called before the
     * action runs.
     */
    private ImageView imageView = null;

    private IAction successAction = null;
    private IAction failureAction = null;

    DownloadBuilderImpl(CoreBuilder coreBuilder, String url) {
        super(coreBuilder);
        this.url = url;
    }

    @Override
    public ImageOptionsBuilder into(ImageView imageView) {
        // Returns a new options builder rather than this, so chaining continues there while this
        // builder keeps the view.
        this.imageView = imageView;
        return new ImageOptionsBuilderImpl(getCoreBuilder(), imageView);
    }

    @Override
    public DownloadBuilder onSuccess(IAction successAction) {
        this.successAction = successAction;
        return this;
    }

    @Override
    public DownloadBuilder onFailure(IAction failureAction) {
        this.failureAction = failureAction;
        return this;
    }

    @Override
    public DownloadBuilder withCredentials(String username, String password) {
        // A later withCredentials call of either kind replaces the earlier container.
        credentialsContainer = new BaseCredentialContainer(username, password);
        return this;
    }

    @Override
    public DownloadBuilder withCredentials(int usernameResID, int passwordResID) {
        // Only the resource IDs are kept here; the strings are looked up once onExecute supplies a
        // Context.
        credentialsContainer = new ResourceCredentialContainer(usernameResID, passwordResID);
        return this;
    }

    @Override
    public void onExecute(Context context) {
        Credentials credentials = null;

        final IContainer<Credentials> container = credentialsContainer;
        if (container != null) {
            credentials = container.get(context);
        }

        // cancel(false) marks a running download cancelled without interrupting it, and the task
        // stays on the view's drawable, so loadBitmap still sees it.
        final Drawable drawable = imageView.getDrawable();
        if (drawable instanceof LoaderDrawable) {
            final DownloadTask task = ((LoaderDrawable) drawable).getTask();
            if (task != null) {
                task.cancel(false);
            }
        }

        loadBitmap(context, url, credentials, imageView);
    }

    public void loadBitmap(Context context, String url, Credentials credentials, ImageView imageView) {
        // cancelPotentialWork answers false when the view's current task already loads this same
        // url, and then no second task is started.
        if (cancelPotentialWork(url, imageView)) {
            final DownloadTask task = new DownloadTask(context, imageView, credentials, url, successAction, failureAction);
            // With a null bitmap the drawable draws nothing. It clears the old image and carries
            // only the task reference that getDownloadTask reads back later.
            final LoaderDrawable drawable = new LoaderDrawable(context, task, null);
            imageView.setImageDrawable(drawable);

            // From Honeycomb on, execute() runs tasks one at a time, so the thread pool is named
            // to let loads for several views run in parallel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task.execute();
            }
        }
    }

    /**
     * Yields null when the view is null, when its drawable is not a LoaderDrawable (a finished
     * image, for example), or when the weakly held task is gone.
     */
    private DownloadTask getDownloadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LoaderDrawable) {
                final LoaderDrawable loaderDrawable = (LoaderDrawable) drawable;
                return loaderDrawable.getTask();
            }
        }

        return null;
    }

    /**
     * Returns whether a new load should start. For example, take a view bound to a task for
     * "a.png". Called with "b.png", that task is cancelled with interruption and true is returned.
     * Called with "a.png", false is returned and the task is kept. With no task at all, true is
     * returned.
     */
    public boolean cancelPotentialWork(String url, ImageView imageView) {
        final DownloadTask task = getDownloadTask(imageView);

        if (task != null) {
            final String taskUrl = task.getUrl();
            if (taskUrl == null || !taskUrl.equals(url)) {
                task.cancel(true);
            } else {
                return false;
            }
        }

        return true;
    }

    private class ResourceCredentialContainer implements IContainer<Credentials> {

        private final int usernameResID;
        private final int passwordResID;

        private ResourceCredentialContainer(int usernameResID, int passwordResID) {
            this.usernameResID = usernameResID;
            this.passwordResID = passwordResID;
        }

        @Override
        public Credentials get(Context context) {
            final String username = context.getString(usernameResID);
            final String password = context.getString(passwordResID);
            return new BaseCredentials(username, password);
        }

    }

    private class BaseCredentialContainer implements IContainer<Credentials> {

        private final String username;
        private final String password;

        private BaseCredentialContainer(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public Credentials get(Context context) {
            return new BaseCredentials(username, password);
        }

    }

    private class DownloadTask extends AsyncTask<Void, Void, Drawable> {

        /**
         * Weak references keep a pending task from holding the view or the Context reachable, so
         * either may be null by the time the task reads it.
         */
        private final WeakReference<Context> contextReference;
        private final WeakReference<ImageView> imageViewReference;

        private final Credentials credentials;
        private final String url;

        private final IAction successAction;
        private final IAction failureAction;

        private DownloadTask(Context context, ImageView imageView, Credentials credentials, String url, IAction successAction, IAction failureAction) {
            contextReference = new WeakReference<>(context);
            imageViewReference = new WeakReference<>(imageView);
            this.credentials = credentials;
            this.url = url;
            this.successAction = successAction;
            this.failureAction = failureAction;
        }

        @Override
        protected Drawable doInBackground(Void... params) {
            final Context context = contextReference.get();

            // Any failure, including data that is no image, yields null and so onFailure.
            try (InputStream stream = NetworkHelper.open(url, credentials)) {
                final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // decodeStream returns null for data it cannot decode, and that becomes a null
                // drawable.
                return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            } catch (IOException e) {
                Log.w(LOG_TAG, "Download of " + url + " failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable value) {
            // If the task was cancelled, its result is dropped and the failure path runs.
            if (isCancelled()) {
                value = null;
            }

            final ImageView imageView = imageViewReference.get();
            final DownloadTask task = getDownloadTask(imageView);
            // The view may since have been bound to a newer task; only the task still held by its
            // drawable may set the image. A placeholder set after the loader leaves no task, and
            // the image then replaces the placeholder.
            if (value != null && imageView != null && (task == null || this == task)) {
                imageView.setImageDrawable(value);
                notifySuccessListener();
            } else {
                notifyFailureListener();
            }
        }

        public String getUrl() {
            return url;
        }

        /**
         * Runs on the main thread from onPostExecute. Nothing happens when the Context is gone or
         * no action was set.
         */
        protected void notifySuccessListener() {
            final Context context = contextReference.get();
            if (context != null && successAction != null) {
                successAction.onExecute(context);
            }
        }

        protected void notifyFailureListener() {
            final Context context = contextReference.get();
            if (context != null && failureAction != null) {
                failureAction.onExecute(context);
            }
        }

    }

    private class LoaderDrawable extends BitmapDrawable {

        /**
         * Held weakly so the drawable alone does not keep a task reachable. getTask then returns
         * null, and the view counts as having no task.
         */
        private final WeakReference<DownloadTask> taskReference;

        public LoaderDrawable(Context context, DownloadTask task, Bitmap bitmap) {
            super(context.getResources(), bitmap);
            taskReference = new WeakReference<>(task);
        }

        public DownloadTask getTask() {
            return taskReference.get();
        }

    }

}

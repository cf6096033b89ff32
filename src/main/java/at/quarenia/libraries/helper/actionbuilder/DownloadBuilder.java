/*
 * Fluent setup for a download: credentials given as strings or resource ids, success and failure
 * actions, then into(ImageView) leads on to image options.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.widget.ImageView;

public interface DownloadBuilder {
    DownloadBuilder withCredentials(String username, String password);
    DownloadBuilder withCredentials(int usernameId, int passwordId);
    DownloadBuilder onSuccess(IAction action);
    DownloadBuilder onFailure(IAction action);
    ImageOptionsBuilder into(ImageView target);
}

/*
 * Answers java.net authentication challenges with a username and password read from Android string
 * resources each time a challenge arrives.
 */
package at.quarenia.libraries.helper.web;

import android.content.Context;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ResourceAuthenticator extends Authenticator {

    private final Context context;
    private final int usernameResId;
    private final int passwordResId;

    public ResourceAuthenticator(Context context, int usernameResId, int passwordResId) {
        this.context = context;
        this.usernameResId = usernameResId;
        this.passwordResId = passwordResId;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Both resources are looked up on every challenge rather than cached, so an unknown
        // resource id throws Resources.NotFoundException here.
        final String username = context.getString(usernameResId);
        final String password = context.getString(passwordResId);
        return new PasswordAuthentication(username, password.toCharArray());
    }
}

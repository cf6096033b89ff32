/*
 * An immutable username and password pair that also converts to the Apache HTTP client's
 * UsernamePasswordCredentials, building a new instance from the two fields on every call.
 */
package at.quarenia.libraries.helper.actionbuilder;

import org.apache.http.auth.UsernamePasswordCredentials;

public class BaseCredentials implements Credentials {

    private final String username;
    private final String password;

    public BaseCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public UsernamePasswordCredentials toUserPasswordCredentials() {
        return new UsernamePasswordCredentials(username, password);
    }
}

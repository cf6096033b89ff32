/*
 * A username and password pair that can also be turned into Apache HTTP
 * UsernamePasswordCredentials.
 */
package at.quarenia.libraries.helper.actionbuilder;

import org.apache.http.auth.UsernamePasswordCredentials;

public interface Credentials {
    String getUsername();
    String getPassword();
    UsernamePasswordCredentials toUserPasswordCredentials();
}

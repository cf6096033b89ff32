/*
 * Provides a connectivity check and HTTP GET helpers built on the Apache HttpClient. hasConnection
 * asks ConnectivityManager for the Wi-Fi, mobile and active networks and reports whether any of
 * them is connected. The read overloads all end in read(url, Credentials), which sends the request
 * with preemptive Basic auth and no-cache headers and passes the body to StreamHelper.read. The
 * open overloads end in open(url, Credentials), which returns the raw body stream. A null
 * Credentials means no authentication, and the user/password overloads first wrap their arguments
 * in BaseCredentials.
 */
package at.quarenia.libraries.helper.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import at.quarenia.libraries.helper.actionbuilder.BaseCredentials;
import at.quarenia.libraries.helper.actionbuilder.Credentials;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class NetworkHelper {

  /**
   * Charset that BasicScheme uses to turn the user name and password into bytes before they are
   * Base64-encoded into the Basic header.
   */
  private static final String CREDENTIALS_ENCODING = "UTF-8";

  public static boolean hasConnection(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

    // Any one of the three being connected is enough for true.
    return isNetworkConnected(wifiNetwork) || isNetworkConnected(mobileNetwork) || isNetworkConnected(activeNetwork);
  }

  private static boolean isNetworkConnected(NetworkInfo networkInfo) {
    // getNetworkInfo returns null for a network type the device does not support, and a null here
    // counts as not connected.
    return networkInfo != null && networkInfo.isConnected();
  }

  public static String read(String url) throws IOException {
    Log.d("Request", "read");
    // Passing null skips the whole credentials block in read(url, Credentials), so no
    // authentication is sent.
    return read(url, null);
  }

  public static String read(String url, String user, String password) throws IOException {
    return read(url, new BaseCredentials(user, password));
  }

  /**
   * Each call builds a new client. With credentials, the Basic Authorization header is added up
   * front rather than after a 401 challenge, for the URL's host only: the auth cache holds the
   * scheme for that host, so a redirect to another host gets no header.
   */
  public static String read(String url, Credentials credentials) throws IOException {
    Log.d("Request", "read2");
    final DefaultHttpClient httpClient = new DefaultHttpClient();

    final HttpGet httpGet = new HttpGet(url);
    final HttpContext httpContext = new BasicHttpContext();

    if (credentials != null) {
      UsernamePasswordCredentials upcredentials = credentials.toUserPasswordCredentials();
      // extractHost takes scheme, host name and port from the URI, so the auth scope and the cache
      // entry match only that exact target.
      final HttpHost host = URIUtils.extractHost(httpGet.getURI());
      httpClient.getCredentialsProvider().setCredentials(new AuthScope(host), upcredentials);
      final AuthCache authCache = new BasicAuthCache();
      // Caching a BasicScheme for this host is what makes the client send the Authorization header
      // on the first request; the cache takes effect only because the next line puts it into the
      // context passed to execute.
      authCache.put(host, new BasicScheme(Charset.forName(CREDENTIALS_ENCODING)));
      httpContext.setAttribute(HttpClientContext.AUTH_CACHE, authCache);
    }

    // These three headers ask the server and any proxy not to answer from a cache, so each read
    // fetches fresh content.
    httpGet.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
    httpGet.addHeader("Pragma", "no-cache");
    httpGet.addHeader("Expires", "0");

    Log.d("Request", "sending request to " + url);
    Log.v("Request", httpGet.toString());

    // The status code is not inspected, so the body of whatever response arrives is passed on; an
    // IOException from execute reaches the caller.
    final HttpEntity entity = httpClient.execute(httpGet, httpContext).getEntity();
    return StreamHelper.read(entity.getContent());
  }

  public static InputStream open(String url) throws IOException {
    Log.d("Request", "open " + url);
    return open(url, null);
  }

  public static InputStream open(String url, String user, String password) throws IOException {
    BaseCredentials credentials = new BaseCredentials(user, password);
    Log.d("Request", "open " + url + " " + user);
    return open(url, credentials);
  }

  /**
   * Credentials go into the provider and are sent only when the server challenges. Their scope is
   * the URL's host and port, so a redirect to another host gets none. The caller owns the returned
   * stream and must close it.
   */
  public static InputStream open(String url, Credentials credentials) throws IOException {
    Log.d("Request", "open " + url + " " + credentials);
    final DefaultHttpClient httpClient = new DefaultHttpClient();

    final HttpGet httpGet = new HttpGet(url);

    if (credentials != null) {
      httpClient.getCredentialsProvider().setCredentials(new AuthScope(URIUtils.extractHost(httpGet.getURI())), credentials.toUserPasswordCredentials());
    }

    // Unlike read, no HttpContext and no cache-control headers are passed here.
    final HttpEntity entity = httpClient.execute(httpGet).getEntity();
    return entity.getContent();
  }
}

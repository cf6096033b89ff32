/*
 * Tests NetworkHelper against a local HttpServer. read with credentials sends Basic authorization
 * on the first request. open without credentials gets the 401 body, and with them it answers the
 * challenge with a second request. Credentials are not sent on after a redirect that changes the
 * host name. hasConnection reports true once any network is connected. The server stores each
 * request's Authorization header in authHeaders, as the string "null" when there is none, so tests
 * can compare both the number of requests and what each one carried. A new server on a free port
 * starts before each test and stops after it.
 */
package at.quarenia.libraries.helper.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    /**
     * Non-ASCII text, so the check fails unless the body is decoded as UTF-8.
     */
    private static final String BODY = "Grüße";
    private static final String BASIC = "Basic "
            + Base64.getEncoder().encodeToString("user:pw".getBytes(StandardCharsets.UTF_8));

    /**
     * Copy-on-write because the server handler adds to it on the server's thread while the test
     * reads it.
     */
    private final List<String> authHeaders = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String url;

    /**
     * Answers 401 with a Basic challenge unless the right Authorization header came along; /away
     * redirects to the same page under the host name localhost.
     */
    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/away")) {
                // Points to the same address and path under another host name, so host-based
                // credential matching sees a different host.
                exchange.getResponseHeaders().add("Location", url.replace("127.0.0.1", "localhost"));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            final String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // String.valueOf turns a missing header into "null", which keeps the list comparable.
            authHeaders.add(String.valueOf(auth));
            final boolean allowed = BASIC.equals(auth);
            // A body is sent with the 401 as well, so callers that read the error body get
            // "denied".
            final byte[] body = (allowed ? BODY : "denied").getBytes(StandardCharsets.UTF_8);
            if (!allowed) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"apps\"");
            }
            // The length is the UTF-8 byte count, not the character count; ü and ß take two bytes
            // each.
            exchange.sendResponseHeaders(allowed ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void readSendsCredentialsUpFront() throws IOException {
        assertEquals("denied", NetworkHelper.read(url));
        assertEquals(BODY, NetworkHelper.read(url, "user", "pw"));
        // Only two requests: the anonymous one, and one that already carries the header with no
        // challenge round trip.
        assertEquals(Arrays.asList("null", BASIC), authHeaders);
    }

    @Test
    public void openAnswersChallengeWithCredentials() throws IOException {
        assertEquals("denied", StreamHelper.read(NetworkHelper.open(url)));
        assertEquals(BODY, StreamHelper.read(NetworkHelper.open(url, "user", "pw")));
        // open with credentials first goes without a header, gets the 401 and then retries with
        // Basic, which makes three requests in all.
        assertEquals(Arrays.asList("null", "null", BASIC), authHeaders);
    }

    @Test
    public void credentialsStayWithTheirHost() throws IOException {
        final String away = url.replace("apps.json", "away");
        assertEquals("denied", StreamHelper.read(NetworkHelper.open(away, "user", "pw")));
        assertEquals("denied", NetworkHelper.read(away, "user", "pw"));
    }

    @Test
    public void hasConnectionWhenAnyNetworkIsConnected() {
        final Application app = RuntimeEnvironment.getApplication();
        final ShadowConnectivityManager cm =
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network, only the entries per network type can decide the result. Mobile
        // is absent and wifi is disconnected, which must give false.
        cm.setActiveNetworkInfo(null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(NetworkInfo.State.DISCONNECTED, DetailedState.DISCONNECTED));
        assertFalse(NetworkHelper.hasConnection(app));

        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(NetworkInfo.State.CONNECTED, DetailedState.CONNECTED));
        assertTrue(NetworkHelper.hasConnection(app));
    }

    private static NetworkInfo wifi(NetworkInfo.State state, DetailedState detailedState) {
        // Builds a NetworkInfo with the given detailed state, type wifi, subtype 0, available true
        // and the given state.
        return ShadowNetworkInfo.newInstance(detailedState, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }
}

/*
 * Tests ActionFactory.download into an ImageView against a loopback HttpServer that demands Basic
 * credentials. The placeholder shows at once, the decoded image replaces it once the download
 * completes, and after the server stops a second download runs the failure callback. The server
 * answers with a 401 challenge unless the Authorization header matches, so a success also proves
 * the credentials were sent. Callbacks append to results, and awaitResult polls that list while
 * pumping the main looper, because the download finishes asynchronously.
 */
package at.quarenia.libraries.helper.actionbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadBuilderTest {

    private final List<String> results = new ArrayList<>();

    @Test
    public void downloadShowsImageAfterPlaceholderOrRunsFailure() throws Exception {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An empty 3×2 PNG. The later width check of 3 proves the view shows this bitmap.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        final String authorization = "Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/image.png", exchange -> {
            // Answers only with the right credentials, after a Basic challenge.
            final boolean authorized = authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            if (authorized) {
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
            } else {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
                // A length of -1 sends the 401 with no body.
                exchange.sendResponseHeaders(401, -1);
            }
            exchange.close();
        });
        server.start();
        final String url = "http://localhost:" + server.getAddress().getPort() + "/image.png";
        final ActionFactoryFragmentTest.Host host = ActionFactoryFragmentTest.host();

        final ImageView view = new ImageView(host);
        final ColorDrawable placeholder = new ColorDrawable();
        download(url, view).withPlaceholder(placeholder).execute(host);
        // withPlaceholder must set the drawable synchronously, before any response arrives.
        assertSame(placeholder, view.getDrawable());
        awaitResult();
        assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        server.stop(0);
        // The server is stopped, so this connection fails and the chain must report failure.
        download(url, new ImageView(host)).execute(host);
        awaitResult();
        assertEquals(Arrays.asList("success", "failure"), results);
    }

    private ImageOptionsBuilder download(String url, ImageView view) {
        return ActionFactory.download(url).withCredentials("user", "secret")
                .onSuccess(context -> results.add("success")).onFailure(context -> results.add("failure")).into(view);
    }

    private void awaitResult() throws InterruptedException {
        // Records the current size, so the loop ends as soon as one more callback lands.
        final int count = results.size();
        // Waits at most 200 × 50 ms, about ten seconds. If nothing arrives by then the loop just
        // returns and the next assertion fails.
        for (int i = 0; i < 200 && results.size() == count; i++) {
            Thread.sleep(50);
            // Results posted to the main looper only run when the paused Robolectric looper is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

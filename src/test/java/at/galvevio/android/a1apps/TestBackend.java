package at.galvevio.android.a1apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import at.galvevio.android.a1apps.services.DataService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The catalogue backend for tests: answers backend_url on localhost with the given JSON, and runs
 * DataService's update the way MainActivity starts it, but on the calling thread.
 */
public final class TestBackend implements AutoCloseable {

    private final HttpServer server;

    private TestBackend(HttpServer server) {
        this.server = server;
    }

    /**
     * Serves json with status 200 at backend_url's port and path on the loopback address.
     */
    public static TestBackend serve(String json) throws IOException {
        final URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.backend_url));
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        final HttpServer server = bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()));
        server.createContext(uri.getPath(), exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new TestBackend(server);
    }

    /**
     * Other builds on the same machine may hold the port for a moment, so binding retries briefly.
     */
    private static HttpServer bind(InetSocketAddress address) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(address, 0);
            } catch (BindException e) {
                if (attempt >= 50) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /**
     * The stand-in catalogue, stubs/backend/apps.json.
     */
    public static String catalogue() throws IOException {
        return new String(Files.readAllBytes(new File("stubs/backend/apps.json").toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs DataService's ACTION_UPDATE to its end, then delivers the ORM's listener calls.
     */
    public static void update() {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent(app, DataService.class).setAction(DataService.ACTION_UPDATE);
        final DataService service = Robolectric.buildService(DataService.class, intent).create().get();
        try {
            final Method onHandleIntent = DataService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            onHandleIntent.setAccessible(true);
            onHandleIntent.invoke(service, intent);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

/*
 * A Robolectric test that drives the app end to end. It first changes the process-wide HTTPS
 * trust, then takes the activity through its lifecycle, catches the service start it requested and
 * runs that service by hand, and polls until the service stops. It then drains the main looper,
 * reads the views and renders the window repeatedly while loading settles.
 */
package at.galvevio.android.a1apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import at.galvevio.android.a1apps.services.DataService;
import at.galvevio.android.a1apps.ui.activities.MainActivity;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.viewmodels.CategoryViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: MainActivity from the manifest (A1Application), runs the
 * DataService update that its onResume requests against the backend at backend_url, then prints
 * the toolbar's category drop-down and the home rows and, once the images have loaded, writes
 * target/main-activity.png.
 * Run it through the README's start command, which starts the backend stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Trusts the stand-in's self-signed certificate (stubs/backend/cert.pem) for this run only, so
     * that its images load over HTTPS.
     */
    private static void trustStandIn() throws Exception {
        final KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty keystore, so the one certificate added next is the
        // only one trusted.
        trusted.load(null, null);
        try (InputStream in = new FileInputStream("stubs/backend/cert.pem")) {
            trusted.setCertificateEntry("backend", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        final TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        final SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered.
        context.init(null, trust.getTrustManagers(), null);
        // This changes the default for every later HttpsURLConnection in the process, so it has to
        // run before the activity starts any request.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @Test
    public void start() throws Exception {
        trustStandIn();
        final Application application = RuntimeEnvironment.getApplication();
        // setup() runs create, start, post-create, resume and visible, so onResume has already
        // asked for the update when it returns.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();

        // Robolectric records started services instead of running them; this takes the first
        // recorded intent off that record.
        final Intent update = shadowOf(application).getNextStartedService();
        // The service is created from that intent and given start id 1, as the system would
        // deliver the first start.
        final ServiceController<DataService> service = Robolectric.buildService(DataService.class, update).create().startCommand(0, 1);
        // Polls in steps of 100 ms for up to 300 × 100 ms = 30 s, ending early once the service
        // stops itself; if it never does, the test goes on anyway.
        for (int i = 0; i < 300 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        // Runs the main-thread messages posted while waiting, so the views reflect them before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Category drop-down:");
        // The drop-down is found by type among the toolbar's direct children, and every Spinner
        // found there is printed.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) {
                final Spinner spinner = (Spinner) toolbar.getChildAt(i);
                for (int p = 0; p < spinner.getCount(); p++) {
                    System.out.println("  " + spinner.getItemAtPosition(p));
                }
            }
        }

        System.out.println("Home rows:");
        final ListAdapter rows = ((ListView) activity.findViewById(R.id.lvCategories)).getAdapter();
        for (int p = 0; p < rows.getCount(); p++) {
            // Rows of any other type are skipped.
            if (rows.getItem(p) instanceof CategoryViewModel) {
                final CategoryViewModel row = (CategoryViewModel) rows.getItem(p);
                final StringBuilder names = new StringBuilder();
                for (App app : row.apps()) {
                    names.append(names.length() > 0 ? ", " : "").append(app.getName());
                }
                // A row without a category prints an empty name before the colon.
                System.out.println("  " + (row.getCategory() != null ? row.getCategory().getName() : "") + ": " + names);
            }
        }

        // Glide loads on its own threads, then sets each image on the main thread and fades it in
        // over the time that passes from its first draw.
        final View window = activity.getWindow().getDecorView();
        // Sized from the decor view's current layout; a width or height of zero here would make
        // createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // 40 rounds of 100 ms real sleep plus 100 ms of looper time give the loaders about 4 s and
        // move the fade on by as much. Each round redraws, so the bitmap ends up holding the last
        // state.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Clears to transparent so nothing from the previous draw stays behind.
            bitmap.eraseColor(0);
            window.draw(new Canvas(bitmap));
        }
        // The target directory must already exist, or opening the stream throws
        // FileNotFoundException.
        final File png = new File("target/main-activity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getPath());
    }
}

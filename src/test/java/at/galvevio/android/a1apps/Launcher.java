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
import java.io.FileOutputStream;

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
 * the toolbar's category drop-down and the home rows and writes target/main-activity.png.
 * Run it through the README's start command, which starts the backend stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        final Application application = RuntimeEnvironment.getApplication();
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();

        final Intent update = shadowOf(application).getNextStartedService();
        final ServiceController<DataService> service = Robolectric.buildService(DataService.class, update).create().startCommand(0, 1);
        for (int i = 0; i < 300 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Category drop-down:");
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
            if (rows.getItem(p) instanceof CategoryViewModel) {
                final CategoryViewModel row = (CategoryViewModel) rows.getItem(p);
                final StringBuilder names = new StringBuilder();
                for (App app : row.apps()) {
                    names.append(names.length() > 0 ? ", " : "").append(app.getName());
                }
                System.out.println("  " + (row.getCategory() != null ? row.getCategory().getName() : "") + ": " + names);
            }
        }

        final View window = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        final File png = new File("target/main-activity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getPath());
    }
}

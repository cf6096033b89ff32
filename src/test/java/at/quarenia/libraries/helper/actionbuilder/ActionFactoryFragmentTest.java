/*
 * Tests the fragment chains of ActionFactory. A transaction replaces or adds a fragment in a
 * container with arguments. show of a fragment class opens it in ActionActivity with title, theme,
 * up navigation, orientation and extras. show of a URL loads it in a web fragment. Host is an
 * activity whose only content is a container with the flFragmentContainer id, and host() builds it
 * for the other chain tests in this package too. Chains that open ActionActivity only record an
 * intent on the host, so startedActionActivity builds that activity from the recorded intent to
 * inspect what it shows.
 */
package at.quarenia.libraries.helper.actionbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.galvevio.android.a1apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionFactoryFragmentTest {

    /** Host activity with a fragment container, shared by the chain tests of this package. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container carries the id that the transactions and ActionActivity look up, so
            // fragments placed by that id land here.
            final FrameLayout container = new FrameLayout(this);
            container.setId(R.id.flFragmentContainer);
            setContentView(container);
        }
    }

    /**
     * A fragment whose back handling a test controls through consume.
     */
    public static class Page extends Fragment implements IBackListener {
        /**
         * Package-visible so a test can flip it on the fragment it finds in ActionActivity. It is
         * false by default, which lets back presses through.
         */
        boolean consume;

        @Override
        public boolean onBackPressed() {
            return consume;
        }
    }

    static Host host() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before any chain runs.
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Starts ActionActivity with the intent the chain made the host start. */
    private static ActionActivity startedActionActivity(Host host) {
        // getNextStartedActivity takes one recorded intent off the shadow's queue, so each call
        // uses up one start.
        return Robolectric.buildActivity(ActionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void transactionReplacesOrAddsWithArguments() {
        final Host host = host();
        final Bundle arguments = new Bundle();
        arguments.putString("k", "v");
        ActionFactory.transaction().replace(R.id.flFragmentContainer).with(Page.class).withArguments(arguments).execute(host);
        ActionFactory.transaction().add(R.id.flFragmentContainer).with(Page.class).execute(host);
        // Fragment transactions commit asynchronously on the main looper, so idling it applies
        // both of them before the count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // A replace followed by an add leaves two Page fragments, and the first carries the
        // bundle.
        assertEquals(2, host.getSupportFragmentManager().getFragments().size());
        assertEquals("v", host.getSupportFragmentManager().getFragments().get(0).requireArguments().getString("k"));

        // The replace removes both fragments in the container, so the count drops from two back to
        // one.
        ActionFactory.transaction().replace(R.id.flFragmentContainer).with(Page.class).execute(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void showHostsFragmentInActionActivityWithItsOptions() {
        final Host host = host();
        // Any AppCompat theme serves here. The check is that ActionActivity reports the same
        // resource id.
        final int theme = androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar;
        ActionFactory.show(Page.class).withTitle(R.string.app_name).withTheme(theme).withUpNavigation(false)
                .withOrientation(ActivityOrientation.LANDSCAPE).withExtra("k", "v").execute(host);
        final ActionActivity activity = startedActionActivity(host);

        final ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(activity.getString(R.string.app_name), actionBar.getTitle());
        // withUpNavigation(false) must leave the home-as-up display flag cleared.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(theme, activity.getThemeResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        final Page page = (Page) activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
        // withExtra values reach the fragment as its arguments.
        assertEquals("v", page.requireArguments().getString("k"));

        // A back listener that consumes the press keeps the activity open.
        page.consume = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        page.consume = false;
        // With consume false the page lets the press through, so ActionActivity handles it and
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showUrlLoadsItInWebFragmentWithJavascriptOption() {
        final Host host = host();
        // An asset URL, so the load needs no network.
        final String url = "file:///android_asset/html/faq.html";
        ActionFactory.show(url).withJavascript(true).execute(host);
        final ActionActivity activity = startedActionActivity(host);

        // The web fragment's root view is the WebView itself, which the cast relies on.
        final WebView webView = (WebView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.flFragmentContainer).requireView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}

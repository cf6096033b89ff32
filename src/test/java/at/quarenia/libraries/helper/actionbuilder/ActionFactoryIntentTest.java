/*
 * Tests the ActionFactory chains that make intents, each executed against a new Host. They cover
 * starting an activity with extras, flags and an action, starting a service, global versus local
 * broadcasts, and view, mail and Play Store chains that start ACTION_VIEW intents, including how
 * mail subject and body are percent-encoded into the mailto URI. The test reads intents back from
 * the Robolectric shadows of the host or the application, which queue started activities, started
 * services and sent broadcasts. Calling start on a plain class such as String must throw
 * IllegalStateException.
 */
package at.quarenia.libraries.helper.actionbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.services.DataService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActionFactoryIntentTest {

    private ActionFactoryFragmentTest.Host host;

    @Before
    public void setUp() {
        host = ActionFactoryFragmentTest.host();
    }

    @Test
    public void startActivityCarriesExtrasFlagsAndAction() {
        // withResourceExtra stores the resolved text of the string resource, not its id, as the
        // later getStringExtra check shows.
        ActionFactory.start(ActionFactoryFragmentTest.Host.class).withExtra("s", "v").withExtra("i", 7)
                .withResourceExtra("r", R.string.app_name).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withAction("act").execute(host);

        final Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionFactoryFragmentTest.Host.class.getName(), intent.getComponent().getClassName());
        assertEquals("act", intent.getAction());
        // An equality check rather than a bit test, so the chain may add no flag of its own.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals("v", intent.getStringExtra("s"));
        assertEquals(7, intent.getIntExtra("i", 0));
        assertEquals(host.getString(R.string.app_name), intent.getStringExtra("r"));
    }

    @Test
    public void startServiceWithActionAndPlainClassThrows() {
        // For a service class the chain starts a service. Its intent is queued on the
        // application's shadow, not the activity's.
        ActionFactory.start(DataService.class).withAction(DataService.ACTION_UPDATE).execute(host);

        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataService.class.getName(), intent.getComponent().getClassName());
        assertEquals(DataService.ACTION_UPDATE, intent.getAction());
        // start(String.class) throws by itself, before any further builder call or execute.
        assertThrows(IllegalStateException.class, () -> ActionFactory.start(String.class));
    }

    @Test
    public void broadcastGoesGlobalOrOnlyToLocalReceivers() {
        final List<String> local = new ArrayList<>();
        // One local receiver listens for both actions, so whatever it records shows which sends
        // went through LocalBroadcastManager.
        final IntentFilter filter = new IntentFilter("global");
        filter.addAction("local");
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Joins action and extra, so the local send with "2" records "local2".
                local.add(intent.getAction() + intent.getStringExtra("k"));
            }
        }, filter);

        ActionFactory.send("global").withExtra("k", "1").execute(host);
        // local() sends through LocalBroadcastManager. Without it the broadcast goes through the
        // context, where the host's shadow records it.
        ActionFactory.send("local").local().withExtra("k", "2").execute(host);
        // Local broadcasts are delivered on the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        final List<Intent> global = shadowOf(host).getBroadcastIntents();
        assertEquals(1, global.size());
        assertEquals("global", global.get(0).getAction());
        assertEquals("1", global.get(0).getStringExtra("k"));
        // The global send never reaches the local receiver, and the local send never shows among
        // the global broadcasts.
        assertEquals(Arrays.asList("local2"), local);
    }

    @Test
    public void viewMailAndPlayStoreStartViewIntents() {
        // One chain starts three view intents, joined by open(). mail() puts subject, body, CC and
        // BCC into the query in that order.
        ActionFactory.view("https://example.org/a")
                .open().mail("a@x.at").withSubject("S").withBody("B").withCC("c@x.at").withBCC("b@x.at")
                .open().inPlayStore("com.x").execute(host);

        // getNextStartedActivity returns the latest start first.
        final ShadowActivity shadow = shadowOf(host);
        // Play Store links use the market scheme with the package name as the id parameter.
        assertView("market://details?id=com.x", shadow.getNextStartedActivity());
        assertView("mailto:a@x.at?subject=S&body=B&cc=c@x.at&bcc=b@x.at", shadow.getNextStartedActivity());
        assertView("https://example.org/a", shadow.getNextStartedActivity());
    }

    @Test
    public void sameMailChainTwiceStartsItsParametersWithQuestionMark() {
        // Executing the same builder twice checks that the query is built anew for each run. Each
        // URI must open its parameters with "?" after the address and carry nothing over from the
        // previous run.
        final ActionBuilder mail = ActionFactory.open().mail("a@x").withSubject("Hi");
        mail.execute(host);
        mail.execute(host);

        final ShadowActivity shadow = shadowOf(host);
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("mailto:a@x?subject="));
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("mailto:a@x?subject="));
    }

    @Test
    public void mailSubjectAndBodyReachTheMailAppUnchanged() {
        ActionFactory.open().mail("a@x").withSubject("Q&A 100% sure").withBody("line one\nline two").execute(host);

        // Spaces become %20 rather than +, while & and % are escaped so they can't split or
        // corrupt the query. The newline becomes %0A, so the mail app decodes exactly the text
        // that was given.
        assertEquals("mailto:a@x?subject=Q%26A%20100%25%20sure&body=line%20one%0Aline%20two",
                shadowOf(host).getNextStartedActivity().getDataString());
    }

    private static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}

/*
 * Tests that one ActionBuilder chain from ActionFactory runs its steps against a host activity.
 * The cases are toast, dialog and custom steps in one execute, a chain tied to a view's click, an
 * internet check that picks one of two chains by connectivity state, and animation chains with
 * start and end listeners and follow-up animations. Each test gets a new Host from
 * ActionFactoryFragmentTest. Custom steps and listeners record what they received in ran, so the
 * assertions compare that list. Robolectric shadows expose the toasts and dialogs and let the main
 * looper clock move forward.
 */
package at.quarenia.libraries.helper.actionbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import at.galvevio.android.a1apps.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionFactoryChainTest {

    private ActionFactoryFragmentTest.Host host;
    /**
     * Custom steps add the context they ran with, which is the host. Animation listeners add their
     * target view and the class of their animation.
     */
    private final List<Object> ran = new ArrayList<>();

    @Before
    public void setUp() {
        // A new host for each test keeps finishing state, toasts and started work from one test
        // out of the next.
        host = ActionFactoryFragmentTest.host();
    }

    @Test
    public void toastDialogAndCustomActionRunInOneChain() {
        // custom(ran::add) receives the context the chain executes with, so the last assertion
        // shows the custom step ran with the host.
        ActionFactory.toast("hi").dialog("T", "M", "OK").custom(ran::add).execute(host);

        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T", shadowOf(dialog).getTitle());
        assertEquals("M", shadowOf(dialog).getMessage());
        // The dialog's single button text lands in the neutral button slot.
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        assertEquals(Arrays.asList(host), ran);
    }

    @Test
    public void onClickRunsTheChainAndFinishes() {
        final View button = new View(host);
        // Building the chain here only ties it to the button's click, so the host must still be
        // open afterwards.
        ActionFactory.onClick(button).custom(ran::add).finish();
        assertFalse(host.isFinishing());

        // The click runs the chain with the view's context, the host, and finish() then closes it.
        button.performClick();
        assertEquals(Arrays.asList(host), ran);
        assertTrue(host.isFinishing());
    }

    @Test
    public void checkInternetRunsTheChainOfTheConnectionState() {
        // Robolectric's default connectivity reports a connected network, so the first execute
        // takes the "on" chain.
        final ActionBuilder check = ActionFactory.check().internet(ActionFactory.toast("on"), ActionFactory.toast("off"));
        check.execute(host);
        assertEquals("on", ShadowToast.getTextOfLatestToast());

        final ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network and no mobile or wifi entry, nothing is connected. The same
        // builder, executed again, now takes the "off" chain.
        connectivity.setActiveNetworkInfo(null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        check.execute(host);
        assertEquals("off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void animationRunsListenersThenTheChainedAnimation() {
        // The view goes into the host's container so that it is attached to the window and can
        // animate.
        final View view = new View(host);
        ((ViewGroup) host.findViewById(R.id.flFragmentContainer)).addView(view);
        // scale and alpha are combined into one AnimationSet, which the start listener receives.
        // onAnimationEnd().withAnimations queues the platform fade-out to start on the same view
        // when the set ends.
        ActionFactory.animate(view).scale(0, 1, 0, 1).alpha(0, 1)
                .onAnimationStart((target, animation) -> ran.add(animation.getClass()))
                .onAnimationEnd().withAnimations(android.R.anim.fade_out)
                .onAnimationEnd((target, animation) -> ran.addAll(Arrays.asList(target, animation.getClass())))
                .execute(host);
        // The set holds exactly the scale and the alpha animation.
        assertEquals(2, ((AnimationSet) view.getAnimation()).getAnimations().size());

        // The set starts, ends and starts the chained fade-out, whose end is reported last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The start listener fires only once, for the set and not for the chained fade-out. The
        // end listener fires only once, with the view and the fade-out rather than the set.
        assertEquals(Arrays.asList(AnimationSet.class, view, AlphaAnimation.class), ran);
    }

    @Test
    public void chainedAnimationRunsOnceForAllTargets() {
        final View[] views = new View[4];
        for (int i = 0; i < views.length; i++) {
            views[i] = new View(host);
            ((ViewGroup) host.findViewById(R.id.flFragmentContainer)).addView(views[i]);
        }
        // runs[0] counts the follow-up started on the start event, and runs[1] the one started on
        // the end event.
        final int[] runs = new int[2];
        // Two target views each raise the event, yet the expected {1, 1} requires each follow-up
        // animation to be set up only once.
        ActionFactory.animate(views[0], views[1]).alpha(0, 1).onAnimationStart().withAnimations(counted(runs, 0)).execute(host);
        ActionFactory.animate(views[2], views[3]).alpha(0, 1).onAnimationEnd().withAnimations(counted(runs, 1)).execute(host);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertArrayEquals(new int[]{1, 1}, runs);
    }

    /** A fade that counts how often a chain executes it, in runs[index]. */
    private static Animation counted(int[] runs, int index) {
        // Each listener installation bumps the counter and then calls the normal behaviour, so the
        // animation still reports to the listener.
        return new AlphaAnimation(1, 0) {
            @Override
            public void setAnimationListener(AnimationListener listener) {
                runs[index]++;
                super.setAnimationListener(listener);
            }
        };
    }
}

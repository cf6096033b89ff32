/*
 * Robolectric test that builds a RatingView, sets a rating and reads back which drawable each
 * child star image was made from, to check that a rating rounds half up into a count of green
 * stars, with the rest grey.
 */
package at.galvevio.android.a1apps.ui.renderer.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import at.galvevio.android.a1apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingViewTest {

    @Test
    public void ratingRoundsHalfUpToGreenStars() {
        final RatingView view = new RatingView(RuntimeEnvironment.getApplication());

        view.setRating(3.5);
        // 3.5 rounds up to four, so four green stars and one grey.
        assertEquals("GGGG-", stars(view));

        view.setRating(3.4);
        // 3.4 rounds down, so only three stars turn green.
        assertEquals("GGG--", stars(view));
    }

    /** G for a green star, - for a grey one. */
    private static String stars(RatingView view) {
        final StringBuilder stars = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Robolectric's drawable shadow records the resource id the drawable was loaded from.
            // Any id other than the two star drawables becomes "?", so an unexpected image fails
            // the string comparison.
            final int resId = shadowOf(((ImageView) view.getChildAt(i)).getDrawable()).getCreatedFromResId();
            stars.append(resId == R.drawable.star_green ? "G" : resId == R.drawable.star_grey ? "-" : "?");
        }
        return stars.toString();
    }
}

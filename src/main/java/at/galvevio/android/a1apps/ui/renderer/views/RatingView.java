/*
 * Draws a row of five star images, green up to the rounded rating and grey for the rest. setRating
 * stores the value, clears the children and hands the private StarsAdapter to
 * LayoutHelper.distributeViews. The adapter reads the outer rating field on each call, so the
 * stars follow the value set just before. Until setRating is called, no stars are added.
 */
package at.galvevio.android.a1apps.ui.renderer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import at.galvevio.android.a1apps.R;
import at.quarenia.libraries.helper.helper.LayoutHelper;
import at.quarenia.libraries.helper.renderer.adapter.AbstractListAdapter;

public class RatingView extends LinearLayout {

    private static final int MAX_RATING = 5;

    private final StarsAdapter adapter;
    private double rating = 0;

    public RatingView(Context context) {
        super(context);
        this.adapter = new StarsAdapter(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new StarsAdapter(context);
    }

    public void setRating(double rating) {
        this.rating = rating;
        // Clears the stars of any earlier rating so the new set isn't placed beside the old one.
        removeAllViews();
        LayoutHelper.distributeViews(this, adapter, MAX_RATING);
    }

    public double getRating() {
        return rating;
    }

    private class StarsAdapter extends AbstractListAdapter {

        private static final long GREEN_VIEW_ID = 0;
        private static final long GREY_VIEW_ID = 1;

        public StarsAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            // Adding 0.5 before the cast rounds halves up for ratings of zero or more. For
            // example, 3.5 gives 4, so positions 0 to 3 are green and 4 is grey, while 3.4 gives 3
            // and colours only positions 0 to 2. Ratings of 5 or more make every star green.
            return (int) (rating + 0.5) > position ? GREEN_VIEW_ID : GREY_VIEW_ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Zero width with weight 1 gives each star an equal share of the row's width.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            final ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);

            // Each call builds a new ImageView; convertView is not reused.
            if (getItemId(position) == GREEN_VIEW_ID) {
                imageView.setImageResource(R.drawable.star_green);
            }
            if (getItemId(position) == GREY_VIEW_ID) {
                imageView.setImageResource(R.drawable.star_grey);
            }
            return imageView;
        }

        @Override
        public int getCount() {
            return MAX_RATING;
        }
    }

}

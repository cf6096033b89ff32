package at.quarenia.libraries.helper.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class LayoutHelper {

    /**
     * Reads a dimension resource given in dp and returns it in whole pixels for this screen.
     */
    public static int dpResourceToPixel(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    public static void distributeViews(ViewGroup group, Adapter adapter, int count) {
        distributeViews(group, adapter, 0, count, 0);
    }

    /**
     * Replaces the group's children with the adapter's views start..start+count-1, side by side
     * with equal widths and spacing pixels between them. Positions past the adapter's end get an
     * invisible placeholder, so the columns line up with those of full rows.
     */
    public static void distributeViews(ViewGroup group, Adapter adapter, int start, int count, int spacing) {
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = start + i;
            final View view;
            if (position < adapter.getCount()) {
                view = adapter.getView(position, null, group);
            } else {
                view = new View(group.getContext());
                view.setVisibility(View.INVISIBLE);
            }
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            if (i > 0) {
                params.leftMargin = spacing;
            }
            group.addView(view, params);
        }
    }
}

/*
 * Tests LayoutHelper.distributeViews filling a horizontal LinearLayout row from an adapter.
 * Starting at adapter position 1 with three columns, it replaces the row's old child, adds views
 * for the two items left, and fills the empty column with an invisible view. Each column gets
 * equal weight, with a margin between columns.
 */
package at.quarenia.libraries.helper.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.quarenia.libraries.helper.renderer.adapter.AbstractListAdapter;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutHelperTest {

    /** Like CategoryFragment's rows: start at an offset, fill up a short row, rebind a used row. */
    @Test
    public void rowOfThreeFromTwoRemainingItemsKeepsColumns() {
        final Application app = RuntimeEnvironment.getApplication();
        // Each position gets a new TextView labelled with its position, so the text shows which
        // item landed in which column.
        final AbstractListAdapter adapter = new AbstractListAdapter(app) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final TextView view = new TextView(getContext());
                view.setText("app " + position);
                return view;
            }
        };
        // Three items at positions 0 to 2, so starting at 1 leaves only two for a row of three.
        for (int i = 0; i < 3; i++) {
            adapter.viewmodels().add(new AbstractViewModel());
        }
        final LinearLayout row = new LinearLayout(app);
        // A leftover child stands for a row that was used before, and it must not stay as an extra
        // column.
        row.addView(new View(app));

        // With offset 1 and 3 columns the row shows items 1 and 2 plus an invisible filler. The 8
        // appears as the left margin of every column except the first.
        LayoutHelper.distributeViews(row, adapter, 1, 3, 8);

        assertEquals(3, row.getChildCount());
        assertEquals("app 1", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("app 2", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(View.INVISIBLE, row.getChildAt(2).getVisibility());
        for (int i = 0; i < 3; i++) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.getChildAt(i).getLayoutParams();
            // Width 0 with weight 1 splits the row evenly, so the invisible filler still takes up
            // its column's share.
            assertEquals(0, params.width);
            assertEquals(1.0f, params.weight, 0f);
            assertEquals(i == 0 ? 0 : 8, params.leftMargin);
        }
    }
}

/*
 * Tests two renderer classes under Robolectric. ViewPagerIndicator sizes itself from the pager's
 * page count and passes page selections on to its listener. AbstractExpandableListAdapter reads
 * groups and children straight from the list it was given. The indicator test changes the page
 * count through a one-element array that the anonymous adapter reads, then calls
 * notifyDataSetChanged so the indicator measures again.
 */
package at.quarenia.libraries.helper.renderer;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.quarenia.libraries.helper.renderer.adapter.AbstractExpandableListAdapter;
import at.quarenia.libraries.helper.renderer.models.AbstractGroupViewModel;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;
import at.quarenia.libraries.helper.renderer.views.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void indicatorFollowsPagerCountAndPages() {
        // Kept in an array so the anonymous adapter can read a count the test changes later.
        final int[] count = {3};
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return count[0];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        final ViewPagerIndicator indicator = new ViewPagerIndicator(app);
        final ViewPager pager = new ViewPager(app);
        // A pager with no adapter is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> indicator.setViewPager(pager));
        pager.setAdapter(adapter);
        // Attached after a layout, the indicator asks for a new one to show its dots.
        assertMeasures(indicator, 0, 0);
        // The layout clears any pending layout request, so the check below is true only if
        // setViewPager asks for a new one.
        indicator.layout(0, 0, 0, 0);
        indicator.setViewPager(pager);
        assertTrue(indicator.isLayoutRequested());
        final List<Integer> selected = new ArrayList<>();
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        // One slot is 16 dp in pixels. Three pages make the indicator three slots wide and one
        // slot high, each rounded by adding 0.5 before truncating; at a density of 1 that is 48 by
        // 16.
        final float slot = 16 * app.getResources().getDisplayMetrics().density;
        assertMeasures(indicator, (int) (3 * slot + 0.5f), (int) (slot + 0.5f));
        pager.setCurrentItem(2);
        // Selecting page 2 reaches the listener set on the indicator exactly once.
        assertEquals(List.of(2), selected);
        count[0] = 1;
        adapter.notifyDataSetChanged();
        // With the count cut to one page the indicator measures 0 by 0, the same as with no pager.
        assertMeasures(indicator, 0, 0);

        // Detaching twice is harmless.
        indicator.setViewPager(null);
        indicator.setViewPager(null);
    }

    private static void assertMeasures(View view, int width, int height) {
        // An unspecified spec in both directions lets the measured size be the size the view asks
        // for itself.
        final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Measures afresh, whether or not the indicator asked for a layout.
        view.forceLayout();
        view.measure(unspecified, unspecified);
        assertEquals(width, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
    }

    @Test
    public void expandableAdapterReadsTheSharedList() {
        final List<AbstractGroupViewModel> groups = new ArrayList<>();
        // The id and view methods are stubs; the test checks only counts and lookups.
        final AbstractExpandableListAdapter adapter = new AbstractExpandableListAdapter(app, groups) {
            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                return null;
            }
        };
        assertEquals(0, adapter.getGroupCount());
        final AbstractGroupViewModel group = new AbstractGroupViewModel();
        final AbstractViewModel child = new AbstractViewModel();
        group.children().add(new AbstractViewModel());
        group.children().add(child);
        // The group is added after the adapter was built, yet the counts below include it, so the
        // adapter reads the shared list.
        groups.add(group);

        assertEquals(1, adapter.getGroupCount());
        assertSame(group, adapter.getGroup(0));
        assertEquals(2, adapter.getChildrenCount(0));
        // Index 1 is the second child added, so the same instance must come back.
        assertSame(child, adapter.getChild(0, 1));
    }
}

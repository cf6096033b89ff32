/*
 * Checks three helpers under Robolectric: date parsing and formatting, comparison of lists
 * regardless of order, and package lookups against the shadow package manager. The package test
 * adds a package while it runs, so the same query is seen answering false and then true.
 */
package at.galvevio.android.a1apps.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import at.galvevio.android.a1apps.helper.lists.ListHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    @Test
    public void dateParseGivesNullOnBadTextAndRoundTrips() {
        // Unparseable or empty text gives null rather than throwing.
        assertNull(DateHelper.parse("yyyy-MM-dd", "nope"));
        assertNull(DateHelper.parse("yyyy-MM-dd", ""));
        // 2020-02-29 is a leap day, so the round trip only matches if parsing keeps that exact
        // date.
        assertEquals("2020-02-29", DateHelper.format("yyyy-MM-dd", DateHelper.parse("yyyy-MM-dd", "2020-02-29")));
    }

    @Test
    public void listCompareFindsBothDifferences() {
        final List<String> ab = ListHelper.create(String.class, "a", "b");
        // Order does not count: [a, b] against [b, a] is identical, while one extra element or one
        // missing element each breaks identity.
        assertTrue(ListHelper.compare(ab, ListHelper.create(String.class, "b", "a")).isIdentical());
        assertFalse(ListHelper.compare(ab, ListHelper.create(String.class, "a", "b", "c")).isIdentical());
        assertFalse(ListHelper.compare(ab, ListHelper.create(String.class, "b")).isIdentical());
        // The comparisons must leave the first list unchanged.
        assertEquals(ListHelper.create(String.class, "a", "b"), ab);
    }

    @Test
    public void packageHelperReadsInstalledPackage() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        assertFalse(PackageHelper.isPackageInstalled(app, "com.x"));
        final PackageInfo info = new PackageInfo();
        info.packageName = "com.x";
        info.versionCode = 3;
        // After this the shadow package manager reports com.x with versionCode 3, which
        // getVersionCode then returns.
        shadowOf(app.getPackageManager()).installPackage(info);

        assertTrue(PackageHelper.isPackageInstalled(app, "com.x"));
        assertEquals(3, PackageHelper.getVersionCode(app, "com.x"));
    }
}

/*
 * Tests small static helpers by their edge rules. GeneralHelper checks membership, null and empty
 * values, and elements. StringHelper joins and converts with nulls. ApiHelper has inclusive SDK
 * bounds. WhereHelper builds SQL where clauses with quoting, null skipping and nesting.
 * ReferenceFactory converts between strong and weak references, and PackageHelper reads an
 * installed package's data. The package test first installs its package into Robolectric's package
 * manager.
 */
package at.quarenia.libraries.helper.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import at.quarenia.libraries.helper.persistence.helper.WhereHelper;
import at.quarenia.libraries.helper.references.Reference;
import at.quarenia.libraries.helper.references.ReferenceFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    @Test
    public void generalHelperRules() {
        final String a = "a";
        // isOneOf compares by identity. The same "a" instance matches, while an equal new String
        // does not.
        assertTrue(GeneralHelper.item(a).isOneOf("x", a));
        assertFalse(GeneralHelper.item(new String("a")).isOneOf(a));
        // isContainedIn uses equals, so an equal but distinct string matches.
        assertTrue(GeneralHelper.item(new String("a")).isContainedIn(Arrays.asList(a)));
        // Both checks are true with no arguments, and new String[0] is that same empty argument
        // array.
        assertTrue(GeneralHelper.notNull() && GeneralHelper.notNullOrEmpty(new String[0]));
        assertFalse(GeneralHelper.notNull(a, null));
        // An empty string counts as empty, just as the empty list does below.
        assertFalse(GeneralHelper.notNullOrEmpty(a, ""));
        assertFalse(GeneralHelper.notNullOrEmpty(Arrays.asList(a), new ArrayList<>()));
        final List<String> list = Arrays.asList("c", "a", "b", "a");
        assertTrue(GeneralHelper.containsElements(list, Arrays.asList("a", "a", "b")));
        // One missing element such as "z" makes the check false.
        assertFalse(GeneralHelper.containsElements(list, "a", "z"));
        // filterElements keeps the matching items in their original order and drops both copies of
        // "a".
        assertEquals(Arrays.asList("c", "b"), GeneralHelper.filterElements(list, item -> !item.equals(a)));
    }

    @Test
    public void stringHelperSkipsNulls() {
        // Nulls are skipped entirely, so no doubled separators appear.
        assertEquals("a, b", StringHelper.format(", ", Arrays.asList(null, "a", null, "b")));
        assertEquals("1-2", StringHelper.format("-", null, 1, null, 2));
        // A null list yields an empty string, not null.
        assertEquals("", StringHelper.format("-", (List<String>) null));
        assertNull(StringHelper.trim(null));
        // Null elements become the text "null" instead of being skipped.
        assertArrayEquals(new String[]{"1", "null"}, StringHelper.toStringArray(new Integer[]{1, null}));
    }

    @Test
    public void apiHelperBoundsAreInclusive() {
        final int sdk = Build.VERSION.SDK_INT;
        // Both bounds include the current SDK, and one step past either bound fails.
        assertTrue(ApiHelper.min(sdk) && ApiHelper.max(sdk));
        assertFalse(ApiHelper.min(sdk + 1) || ApiHelper.max(sdk - 1));
    }

    @Test
    public void whereHelperQuotesOnlyTextAndSkipsNull() {
        // Column names go in brackets, and text is single-quoted with inner quotes doubled.
        // Numbers stay unquoted.
        assertEquals("[name] = 'O''Neil'", WhereHelper.equals("name", "O'Neil"));
        assertEquals("[age] >= 5", WhereHelper.greaterOrEqual("age", 5));
        // A null value yields no clause at all (null), not a comparison with NULL.
        assertNull(WhereHelper.notEquals("age", null));
        // like wraps the value in % on both sides and leaves the column without brackets.
        assertEquals("name LIKE '%it''s%'", WhereHelper.like("name", "it's"));
    }

    @Test
    public void whereHelperNestsAndOr() {
        // Null clauses are dropped inside and/or, and each group is put in parentheses.
        assertEquals("([a] = 1 OR ([b] = 2 AND [c] = 3))", WhereHelper.or(WhereHelper.equals("a", 1),
                WhereHelper.and(WhereHelper.equals("b", 2), null, WhereHelper.equals("c", 3))));
        // With no clauses left, and/or return null, so or over a single null clause is null too.
        assertNull(WhereHelper.and());
        assertNull(WhereHelper.or(WhereHelper.equals("a", null)));
    }

    @Test
    public void whereHelperSetsJoinQuotedClauses() {
        final LinkedHashSet<Object> set = new LinkedHashSet<>(Arrays.asList(5, null, "x"));
        // In the set form every value is quoted, even 5, and null is skipped. Here true joins with
        // AND and false with OR.
        assertEquals("[n] = '5' AND [n] = 'x'", WhereHelper.equals("n", set, true));
        assertEquals("n NOT LIKE '%5%' OR n NOT LIKE '%x%'", WhereHelper.notLike("n", set, false));
        // An empty set yields null.
        assertNull(WhereHelper.less("n", new LinkedHashSet<>(), true));
    }

    @Test
    public void referenceFactoryKindsAndPassThrough() {
        final String item = "item";
        final Reference<String> strong = ReferenceFactory.get(item);
        final Reference<String> weak = ReferenceFactory.weak(item);
        // get and strong return an existing strong reference unchanged, and weak does the same
        // with a weak one.
        assertSame(strong, ReferenceFactory.get(strong));
        assertSame(strong, ReferenceFactory.strong(strong));
        assertSame(weak, ReferenceFactory.weak(weak));
        // Converting between kinds wraps the same referent in a new reference.
        final Reference<String> weakened = ReferenceFactory.weak(strong);
        final Reference<String> strengthened = ReferenceFactory.strong(weak);
        assertNotSame(strong, weakened);
        assertNotSame(weak, strengthened);
        assertSame(item, weakened.get());
        assertSame(item, strengthened.get());

        // A reference over a cleared WeakReference is not alive and returns null, and converting
        // it to strong keeps it dead.
        final Reference<String> error = ReferenceFactory.get(new WeakReference<String>(null));
        assertFalse(error.isAlive());
        assertNull(error.get());
        assertFalse(ReferenceFactory.strong(error).isAlive());
        // The cast selects the Object overload, so null is wrapped as a dead reference.
        assertFalse(ReferenceFactory.weak((Object) null).isAlive());
    }

    @Test
    public void packageHelperReadsInstalledPackage() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Before installation the package is unknown.
        assertFalse(PackageHelper.isPackageInstalled(app, "com.x"));
        final PackageInfo info = new PackageInfo();
        info.packageName = "com.x";
        info.versionCode = 3;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.x";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("k", "v");
        // The shadow package manager registers the PackageInfo, so the helper sees its version
        // code and metadata.
        shadowOf(app.getPackageManager()).installPackage(info);

        assertTrue(PackageHelper.isPackageInstalled(app, "com.x"));
        assertEquals(3, PackageHelper.getVersionCode(app, "com.x"));
        assertEquals("v", PackageHelper.getMetaData(app, "com.x").getString("k"));
        // For an unknown package getMetaData throws NameNotFoundException instead of returning
        // null.
        assertThrows(PackageManager.NameNotFoundException.class, () -> PackageHelper.getMetaData(app, "com.y"));
    }
}

/*
 * Runs the entity manager against a Robolectric application and checks saving, reading with a
 * where clause and bound arguments, deleting, whole-row replacement on a repeated id, lazy table
 * creation and the round trip of every field type. Each test instance gets a manager from the
 * factory and starts with an empty action list. The listener's actions arrive only after the main
 * looper is idled, so each test idles before it compares the list. Note is the entity most tests
 * share, AllTypes has one field per column type, and only the table-creation test touches Unused.
 */
package at.quarenia.libraries.helper.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import at.quarenia.libraries.helper.persistence.annotations.Entity;
import at.quarenia.libraries.helper.persistence.annotations.Id;
import at.quarenia.libraries.helper.persistence.orm.EntityAction;
import at.quarenia.libraries.helper.persistence.orm.EntityListener;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.persistence.orm.EntityManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntityManagerTest {

    @Entity
    public static class Note implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The id stays null until a save fills it in, as the first test checks. A save with an id
         * already set replaces that row.
         */
        @Id
        public Long id;
        public String title;
        /**
         * Rank is a wrapper type so that null can be written and read back as null, which
         * secondSaveOfAnIdReplacesTheRow relies on.
         */
        public Integer rank;

        public Note() {}

        Note(String title, Integer rank) {
            this.title = title;
            this.rank = rank;
        }
    }

    @Entity
    public static class AllTypes {
        @Id
        public Long id;
        public Boolean flag;
        public Long big;
        public Integer number;
        public Short small;
        public Float ratio;
        public Double precise;
        public String text;
        public byte[] data;
    }

    @Entity
    public static class Unused {
        @Id
        public Long id;
    }

    private final EntityManager manager = EntityManagerFactory.get(RuntimeEnvironment.getApplication());
    private final List<EntityAction> actions = new ArrayList<>();
    /**
     * Typed to Note and registered only for Note, it appends every action it is told about, in
     * order.
     */
    private final EntityListener<Note> listener = (manager, cls, action) -> actions.add(action);

    private static void idle() {
        // Notifications are posted to the main looper, so they reach the listener only when its
        // queued tasks are run here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean tableExists(String name) {
        // Opens the database file named "database" directly, the file the test expects the manager
        // to use, and checks sqlite_master for a table of that name. The cursor is closed by
        // try-with-resources and the database in finally.
        SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("database", 0, null);
        try (Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{name})) {
            return cursor.moveToFirst();
        } finally {
            database.close();
        }
    }

    @Test
    public void savesGetsAndNotifiesOnMainLooper() {
        // The listener is set before the first save so that this save is reported.
        manager.setEntityListener(Note.class, listener);
        Note first = new Note("a", 1);
        assertTrue(manager.save(first));
        assertNotNull(first.id);
        // The save has returned and given an id, but its notification is still queued on the
        // looper.
        assertTrue(actions.isEmpty());
        idle();
        assertEquals(Arrays.asList(EntityAction.SAVE), actions);

        // Three notes saved in one call add only one SAVE, so a list save is reported once. The
        // two "b" notes with ranks 2 and 3 feed the query below.
        manager.save(Arrays.asList(new Note("b", 2), new Note("b", 3), new Note("c", 4)));
        idle();
        assertEquals(Arrays.asList(EntityAction.SAVE, EntityAction.SAVE), actions);

        List<Note> all = manager.getAll(Note.class);
        HashSet<Long> ids = new HashSet<>();
        for (Note note : all) ids.add(note.id);
        // Four distinct ids show that each saved note got an id of its own.
        assertEquals(4, ids.size());

        // Arguments bind to the placeholders in order: title "b" and rank above 2 keeps rank 3 and
        // drops rank 2.
        List<Note> found = manager.get(Note.class, "title = ? AND rank > ?", "b", 2);
        assertEquals(1, found.size());
        assertEquals("b", found.get(0).title);
        assertEquals(Integer.valueOf(3), found.get(0).rank);
    }

    @Test
    public void deletesOneAListAndAll() {
        Note a = new Note("a", 1), b = new Note("b", 2), c = new Note("c", 3), d = new Note("d", 4);
        manager.save(Arrays.asList(a, b, c, d));
        // Set after the saves, so only the deletes below are recorded.
        manager.setEntityListener(Note.class, listener);

        assertTrue(manager.delete(a));
        // One DELETE for the single note and one for the two-note list gives the two actions
        // below.
        manager.delete(Arrays.asList(b, c));
        idle();
        assertEquals(Arrays.asList(EntityAction.DELETE, EntityAction.DELETE), actions);
        List<Note> left = manager.getAll(Note.class);
        assertEquals(1, left.size());
        assertEquals(d.id, left.get(0).id);

        manager.deleteAll(Note.class);
        assertTrue(manager.getAll(Note.class).isEmpty());
    }

    @Test
    public void deleteAllOfAFilledTableIsTrueAndNotifies() {
        manager.save(Arrays.asList(new Note("a", 1), new Note("b", 2)));
        manager.setEntityListener(Note.class, listener);
        // True when rows were removed; the second call finds the table empty, returns false and
        // adds no DELETE.
        assertTrue(manager.deleteAll(Note.class));
        assertFalse(manager.deleteAll(Note.class));
        idle();
        assertEquals(Arrays.asList(EntityAction.DELETE), actions);
    }

    @Test
    public void secondSaveOfAnIdReplacesTheRow() {
        Note original = new Note("old", 1);
        manager.save(original);
        Note replacement = new Note("new", null);
        // Sharing the id makes the second save target the same row. Its null rank replaces the old
        // 1, so the row is overwritten as a whole, not merged.
        replacement.id = original.id;
        assertTrue(manager.save(replacement));

        List<Note> all = manager.getAll(Note.class);
        assertEquals(1, all.size());
        assertEquals("new", all.get(0).title);
        assertNull(all.get(0).rank);
    }

    @Test
    public void tableIsMadeOnFirstSaveNotOnRead() {
        // Reading a type whose table does not exist yet gives an empty list and does not create
        // the table.
        assertTrue(manager.getAll(Unused.class).isEmpty());
        assertFalse(tableExists("Unused"));

        // A first use that fails and rolls back must not leave the table recorded but missing.
        assertThrows(NullPointerException.class, () -> manager.delete(new Unused()));
        // After the failed delete, the first save must still create the table and insert the row.
        assertTrue(manager.save(new Unused()));
        assertTrue(tableExists("Unused"));
        assertEquals(1, manager.getAll(Unused.class).size());
    }

    @Test
    public void everyColumnTypeRoundTrips() {
        AllTypes full = new AllTypes();
        full.flag = true;
        // The extremes of each integer range check that no value is narrowed on the way through.
        full.big = Long.MAX_VALUE;
        full.number = Integer.MIN_VALUE;
        full.small = (short) -7;
        // Compared with exact equality, so the float must come back bit for bit.
        full.ratio = 0.1f;
        full.precise = Math.PI;
        // The apostrophe and the double quotes check that text comes back unchanged.
        full.text = "It's \"quoted\"";
        // The bytes include zero and a negative value so that the blob must keep every byte.
        full.data = new byte[]{0, -1, 42};
        AllTypes empty = new AllTypes();
        manager.save(Arrays.asList(full, empty));

        // The id field is queried as the column _id, with the Long id as its argument.
        AllTypes read = manager.get(AllTypes.class, "_id = ?", full.id).get(0);
        assertEquals(Boolean.TRUE, read.flag);
        assertEquals(Long.valueOf(Long.MAX_VALUE), read.big);
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), read.number);
        assertEquals(Short.valueOf((short) -7), read.small);
        assertEquals(Float.valueOf(0.1f), read.ratio);
        assertEquals(Double.valueOf(Math.PI), read.precise);
        assertEquals(full.text, read.text);
        assertArrayEquals(full.data, read.data);

        AllTypes nulls = manager.get(AllTypes.class, "_id = ?", empty.id).get(0);
        // The unset entity comes back with null in every field, blob included.
        for (Object value : new Object[]{nulls.flag, nulls.big, nulls.number, nulls.small, nulls.ratio, nulls.precise, nulls.text, nulls.data}) {
            assertNull(value);
        }
    }
}

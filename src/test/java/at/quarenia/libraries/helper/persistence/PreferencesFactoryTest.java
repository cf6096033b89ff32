/*
 * Checks the proxies that PreferencesFactory builds from the Settings interface: annotated
 * defaults, typed getters and setters, is-methods backed by an evaluator, list methods and
 * generate methods that count from a stored value. Each proxy comes from create with the same
 * name, "test". The tests show that a value written through one proxy is read through another, so
 * the state is kept in shared storage, not in the proxy. Getters and setters pair up by the name
 * after their prefix, for example setCount writes what getCount reads.
 */
package at.quarenia.libraries.helper.persistence;

import at.quarenia.libraries.helper.persistence.preferences.GenerationStrategy;
import at.quarenia.libraries.helper.persistence.preferences.PreferencesFactory;
import at.quarenia.libraries.helper.persistence.preferences.annoations.BooleanDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.Evaluate;
import at.quarenia.libraries.helper.persistence.preferences.annoations.FloatDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.GeneratedValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.IntegerDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.LongDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.StringDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.evaluator.Evaluator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PreferencesFactoryTest {

    /**
     * Returns true only for a string that is neither null nor empty. isLabel uses it, so it is
     * false until a non-empty label is set.
     */
    public static class NotEmpty implements Evaluator<String> {
        @Override
        public boolean evaluate(String value) {
            return value != null && !value.isEmpty();
        }
    }

    public interface Settings {
        @BooleanDefaultValue(defaultValue = true)
        boolean isEnabled();
        void setEnabled(boolean enabled);

        @IntegerDefaultValue(defaultValue = 7)
        int getCount();
        /**
         * Unlike most setters this one returns a boolean, and the test expects true after a write.
         */
        boolean setCount(int count);

        @LongDefaultValue(defaultValue = 5L)
        long getSize();
        void setSize(long size);

        @FloatDefaultValue(defaultValue = 1.5f)
        float getRatio();
        void setRatio(float ratio);

        @StringDefaultValue(defaultValue = "none")
        String getName();
        void setName(String name);

        @Evaluate(evaluator = NotEmpty.class)
        boolean isLabel();
        void setLabel(String label);

        /**
         * Has no evaluator class; the test shows it gives false with nothing stored and true once
         * "x" is set.
         */
        @Evaluate
        boolean isNickname();
        void setNickname(String nickname);

        /**
         * These list methods work on one stored list, keyed by the list getter, as
         * everyListMethodUsesTheListGettersKey checks.
         */
        List<String> getTags();
        void setTags(List<String> tags);
        void addTag(String tag);
        boolean removeTag(String tag);
        boolean isTag(String tag);
        void addTags(List<String> tags);
        void removeTags(List<String> tags);

        /**
         * A second list with only a getter and a setter; its setter returns true on success.
         */
        List<String> getColors();
        boolean setColors(List<String> colors);

        /**
         * Has no annotations; it starts at 0 and counts up by one per call, shared by every proxy.
         */
        long generateTicket();

        /**
         * Counts down from the default: 10, then 9.
         */
        @GeneratedValue(strategy = GenerationStrategy.DECREMENT)
        @LongDefaultValue(defaultValue = 10L)
        long generateCountdown();

        int generateCounter();

        /**
         * Counts up from its default of 4: 4, then 5 through another proxy.
         */
        @IntegerDefaultValue(defaultValue = 4)
        int generateSerial();
    }

    private static Settings create() {
        // The same name on each call makes every proxy read and write the same stored values.
        return PreferencesFactory.create(RuntimeEnvironment.getApplication(), Settings.class, "test");
    }

    @Test
    public void valuesReadDefaultsThenWhatWasWrittenByAnyProxy() {
        Settings settings = create();
        assertTrue(settings.isEnabled());
        assertEquals(7, settings.getCount());
        assertEquals(5L, settings.getSize());
        assertEquals(1.5f, settings.getRatio(), 0f);
        assertEquals("none", settings.getName());
        // NotEmpty sees no stored label, so the result is false.
        assertFalse(settings.isLabel());

        settings.setEnabled(false);
        assertTrue(settings.setCount(3));
        // Long.MAX_VALUE checks that a long is stored without being cut down to an int.
        settings.setSize(Long.MAX_VALUE);
        settings.setRatio(0.25f);
        settings.setName("n");
        settings.setLabel("x");

        // Made after the writes, so everything it reads comes from storage.
        Settings other = create();
        // Each proxy equals itself alone, and can be hashed and printed.
        assertEquals(2, new HashSet<>(Arrays.asList(settings, other, settings)).size());
        assertNotNull(other.toString());
        assertFalse(other.isEnabled());
        assertEquals(3, other.getCount());
        assertEquals(Long.MAX_VALUE, other.getSize());
        assertEquals(0.25f, other.getRatio(), 0f);
        assertEquals("n", other.getName());
        assertTrue(other.isLabel());

        other.setCount(9);
        // A write through the second proxy is seen by the first, so sharing works in both
        // directions.
        assertEquals(9, settings.getCount());
    }

    @Test
    public void listsAddRemoveContainAndPersist() {
        Settings settings = create();
        assertTrue(settings.getTags().isEmpty());
        settings.addTag("a");
        settings.addTag("b");
        // Adding "a" twice keeps both copies: a, b, a. removeTag drops only the first "a", which
        // leaves b, a.
        settings.addTag("a");
        assertTrue(settings.isTag("b"));
        assertTrue(settings.removeTag("a"));
        assertEquals(Arrays.asList("b", "a"), settings.getTags());

        List<String> copy = settings.getTags();
        // getTags returns a separate list, so this change does not reach the stored tags.
        copy.add("z");
        assertFalse(settings.isTag("z"));

        settings.setTags(new ArrayList<>(Arrays.asList("x", "y")));
        // A fresh proxy reads the replaced list, so setTags stores it rather than only keeping it
        // in memory.
        assertEquals(Arrays.asList("x", "y"), create().getTags());
    }

    @Test
    public void evaluatorSeesTheStoredValueOrNull() {
        Settings settings = create();
        assertFalse(settings.isNickname());
        settings.setNickname("x");
        assertTrue(settings.isNickname());
    }

    @Test
    public void everyListMethodUsesTheListGettersKey() {
        Settings settings = create();
        // addTags appends in the given order; removeTags drops only the named entries.
        settings.addTags(Arrays.asList("cyan", "magenta"));
        assertEquals(Arrays.asList("cyan", "magenta"), settings.getTags());
        settings.removeTags(Arrays.asList("cyan"));
        assertEquals(Arrays.asList("magenta"), settings.getTags());

        assertTrue(settings.setColors(Arrays.asList("red", "green")));
        assertEquals(Arrays.asList("red", "green"), settings.getColors());
    }

    @Test
    public void generatorsCountByTheirStrategy() {
        Settings settings = create();
        assertEquals(0L, settings.generateTicket());
        assertEquals(1L, settings.generateTicket());
        // A new proxy continues the count at 2, so the counter is stored, not kept per proxy.
        assertEquals(2L, create().generateTicket());

        assertEquals(10L, settings.generateCountdown());
        assertEquals(9L, settings.generateCountdown());
    }

    @Test
    public void intGeneratorsCountUpFromTheirDefault() {
        Settings settings = create();
        assertEquals(0, settings.generateCounter());
        assertEquals(1, settings.generateCounter());
        assertEquals(4, settings.generateSerial());
        // The second serial, drawn through a new proxy, continues from the stored 4 to 5.
        assertEquals(5, create().generateSerial());
    }
}

/*
 * Runs unit checks on several small model types, each one separately. They cover the iterator from
 * AbstractIndexedQueue, a tagged weak reference returned through CleanupReferenceQueue, Backoff
 * equality, ActivityTracker's choice of current activity, and StringPref over SharedPreferences.
 * ListQueue at the end is a minimal list-backed queue, so the abstract queue's iterator can be
 * exercised through get, removeAt and size.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallTypesTest {

    @Test
    public void theQueueIteratorRemovesTheElementItReturned() {
        ListQueue queue = new ListQueue();
        queue.addAll(Arrays.asList("a", "b", "c"));
        Iterator<String> iterator = queue.iterator();

        assertEquals("a", iterator.next());
        iterator.remove();
        // The backing list itself lost "a", so remove reached the queue rather than a copy.
        assertEquals(Arrays.asList("b", "c"), queue.items);
        // The iterator starts over from the front, and only the first element may be removed.
        assertEquals("b", iterator.next());
        assertEquals("c", iterator.next());
        assertThrows(UnsupportedOperationException.class, iterator::remove);
    }

    @Test
    public void taggedReferencesComeBackFromTheirQueue() {
        CleanupReferenceQueue<String, Object> queue = new CleanupReferenceQueue<>();
        TaggedWeakReference<String, Object> reference = new TaggedWeakReference<>("tag", new Object(), queue);

        // enqueue returns true the first time the reference is placed on its queue. pollEntry
        // hands back that same reference with its tag, and the queue is empty afterwards.
        assertTrue(reference.enqueue());
        TaggedWeakReference<String, Object> polled = queue.pollEntry();
        assertSame(reference, polled);
        assertEquals("tag", polled.tag);
        assertNull(queue.poll());
    }

    @Test
    public void backoffsAreEqualOnlyWhileTheirCurrentValuesMatch() {
        // Equality depends on current as well as the constructor values: changing only
        // same.current to 4 makes two otherwise identical backoffs unequal.
        Backoff backoff = new Backoff(1L, 10L, 2L, 1.5D);
        Backoff same = new Backoff(1L, 10L, 2L, 1.5D);

        assertTrue(backoff.equals(same));
        same.current = 4L;
        assertFalse(backoff.equals(same));
    }

    @Test
    public void theCurrentActivityIsTheHeldOneElseATrackedOne() {
        Activity tracked = Robolectric.buildActivity(Activity.class).get();
        Activity held = Robolectric.buildActivity(Activity.class).get();
        try {
            // With no tracked activities and no held reference the result is null. A tracked
            // activity is returned until activityRef holds one, and then the held activity wins.
            // The finally block clears both statics for other tests.
            assertNull(ActivityTracker.getCurrentActivity());
            ActivityTracker.activities.add(tracked);
            assertSame(tracked, ActivityTracker.getCurrentActivity());
            ActivityTracker.activityRef.set(new WeakReference<>(held));
            assertSame(held, ActivityTracker.getCurrentActivity());
        } finally {
            ActivityTracker.activities.clear();
            ActivityTracker.activityRef.set(null);
        }
    }

    @Test
    public void aStringPrefIsSetReadAndCleared() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("test", Context.MODE_PRIVATE);
        // Stored under key "name" in a private "test" file. getValue gives null both before any
        // set and after clear.
        StringPref pref = new StringPref(prefs, "name");

        assertNull(pref.getValue());
        pref.setValue("value");
        assertEquals("value", pref.getValue());
        pref.clear();
        assertNull(pref.getValue());
    }

    /**
     * poll and peek return null on an empty list, as the Queue contract allows, instead of
     * throwing.
     */
    private static final class ListQueue extends AbstractIndexedQueue<String> {
        final ArrayList<String> items = new ArrayList<>();

        @Override
        public String get(int index) {
            return items.get(index);
        }

        @Override
        public void removeAt(int index) {
            items.remove(index);
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public boolean offer(String item) {
            return items.add(item);
        }

        @Override
        public String poll() {
            return items.isEmpty() ? null : items.remove(0);
        }

        @Override
        public String peek() {
            return items.isEmpty() ? null : items.get(0);
        }
    }
}

// Stand-in for AndroidAnnotations' OnViewChangedNotifier under its shrunk names (its own listener types, so its own small notifier).
package c.a.a.b;

import java.util.LinkedHashSet;
import java.util.Set;

public class c_2 {
    private static c_2 current;

    private final Set<b_2> listeners = new LinkedHashSet<b_2>();

    /** replaceNotifier: makes the given notifier current and returns the previous one. */
    public static c_2 a(c_2 notifier) {
        c_2 previous = current;
        current = notifier;
        return previous;
    }

    /** registerOnViewChangedListener: adds the listener to the current notifier, if any. */
    public static void a(b_2 listener) {
        if (current != null)
            current.listeners.add(listener);
    }

    /** Same as a(b_2), for callers that are both a view holder and a listener. */
    public static <T extends Object & a_2 & b_2> void a(T listener) {
        a((b_2) listener);
    }

    /** notifyViewChanged */
    public void a(a_2 hasViews) {
        for (b_2 listener : listeners)
            listener.a(hasViews);
    }
}

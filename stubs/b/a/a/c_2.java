// Stand-in for EventBus under its shrunk names (a() = getDefault, c(Object) = post): hands on to the served default bus.
package b.a.a;

import de.greenrobot.event.EventBus;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}

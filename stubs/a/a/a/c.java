// Stand-in for EventBus under its short name: hands on to de.greenrobot.event.EventBus.
package a.a.a;

import de.greenrobot.event.EventBus;

public class c {
    private static final c bus = new c();

    /** The bus over EventBus.getDefault(), one shared instance. */
    public static c a() {
        return bus;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}

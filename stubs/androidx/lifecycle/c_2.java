/*
 * Stand-in for the lifecycle library's Lifecycle (shrunk names kept). The activity that owns it
 * passes each of its events in; every observer added through a(e_2) then has its methods
 * annotated with m_2(that event) called, package-private ones included. Methods whose names hold
 * a '$' are generated copies (a test runner's, say) and are passed over.
 */
package androidx.lifecycle;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public enum b_2 {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    private final List<e_2> observers = new ArrayList<>();

    /**
     * Adding calls nothing here, unlike LifecycleRegistry, which at once dispatches the events
     * that bring a new observer up to the current state.
     */
    public void a(e_2 observer) {
        observers.add(observer);
    }

    public void handleLifecycleEvent(b_2 event) {
        for (e_2 observer : new ArrayList<>(observers)) {
            for (Class<?> type = observer.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    m_2 annotation = method.getAnnotation(m_2.class);
                    if (annotation == null || annotation.value() != event
                            || method.getName().indexOf('$') >= 0) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(observer);
                    } catch (ReflectiveOperationException e) {
                        Log.w("Lifecycle", "observer failed on " + event, e);
                    }
                }
            }
        }
    }
}

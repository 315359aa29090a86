/*
 * Stand-in for the lifecycle library's event annotation (shrunk name kept): marks an observer
 * method that c_2 calls when the lifecycle passes the given event.
 */
package androidx.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface m_2 {
    c_2.b_2 value();
}

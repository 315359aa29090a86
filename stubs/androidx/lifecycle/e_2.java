/*
 * Stand-in for the lifecycle library's observer marker (shrunk name kept): a class that
 * implements it has its m_2-annotated methods called by c_2.
 */
package androidx.lifecycle;

public interface e_2 {
}

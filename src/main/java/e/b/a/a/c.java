/*
 * Callback that takes a single d result and returns nothing.
 */
package e.b.a.a;

public interface c {
    void a(d result);
}

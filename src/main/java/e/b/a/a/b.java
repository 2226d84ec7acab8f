/*
 * Callback that takes a single i result and returns nothing.
 */
package e.b.a.a;

public interface b {
    void a(i result);
}

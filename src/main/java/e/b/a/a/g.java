/*
 * Listener with one method that takes an i result and one that takes nothing.
 */
package e.b.a.a;

public interface g {

    void a(i result);

    void b();
}

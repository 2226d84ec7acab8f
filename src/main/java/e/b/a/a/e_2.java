/*
 * Abstract class that declares no members.
 */
package e.b.a.a;

public abstract class e_2 {
}

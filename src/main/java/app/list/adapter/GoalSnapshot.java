/*
 * Mutable holder for a goal's name, amount and remaining value; the name starts empty and setName
 * rejects null.
 */
package app.list.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class GoalSnapshot {
    public String name = "";
    public double amount;
    public double remaining;

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
}

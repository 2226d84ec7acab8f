// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip.ClosePolicy), which no registry
// serves: which touches close a Tooltip, and whether the touch that closes it is used up or still
// reaches the screen below.
package it.sephiroth.android.library.xtooltip;

public final class ClosePolicy {
    private static final int INSIDE = 1;
    private static final int OUTSIDE = 2;
    private static final int CONSUME = 4;

    /** A touch anywhere closes the tooltip and goes no further. */
    public static final ClosePolicy TOUCH_ANYWHERE_CONSUME = new ClosePolicy(INSIDE | OUTSIDE | CONSUME);
    /** A touch anywhere closes the tooltip; outside it, the touch still reaches the screen below. */
    public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy(INSIDE | OUTSIDE);
    /** Only a touch on the tooltip closes it, and that touch goes no further. */
    public static final ClosePolicy TOUCH_INSIDE_CONSUME = new ClosePolicy(INSIDE | CONSUME);

    private final int policy;

    private ClosePolicy(int policy) {
        this.policy = policy;
    }

    public boolean inside() {
        return (policy & INSIDE) != 0;
    }

    public boolean outside() {
        return (policy & OUTSIDE) != 0;
    }

    public boolean consume() {
        return (policy & CONSUME) != 0;
    }

    @Override
    public String toString() {
        return "ClosePolicy{inside:" + inside() + ", outside:" + outside() + ", consume:" + consume() + "}";
    }
}

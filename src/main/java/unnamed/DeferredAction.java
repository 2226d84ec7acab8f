package unnamed;

import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * Mode 0 sets the flag activated on target; mode 1 calls hide() on it. Any other mode throws a
 * NullPointerException when run.
 */
public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;

    public DeferredAction(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((Tooltip) this.target).hide();
            return;
        }
        ((Tooltip) this.target).activated = true;
    }
}

package unnamed;

/**
 * Mode 0 sets the flag A on target; mode 1 calls c() on it. Any other mode throws a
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
            ((p.a.a.a.a.g) this.target).c();
            return;
        }
        ((p.a.a.a.a.g) this.target).A = true;
    }
}

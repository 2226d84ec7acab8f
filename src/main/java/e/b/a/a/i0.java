package e.b.a.a;

import java.util.concurrent.Future;

public final class i0 implements Runnable {

    public final Future e_4;

    public final Runnable f;

    /**
     * The onTimeout callback may be null; it is then skipped.
     */
    public i0(Future future, Runnable onTimeout) {
        this.e_4 = future;
        this.f = onTimeout;
    }

    // Cancels the task if it is still running and then runs the timeout callback.
    @Override
    public final void run() {
        Future future = this.e_4;
        Runnable onTimeout = this.f;
        // A task that already finished or was cancelled is left alone and the callback does not
        // run.
        if (!future.isDone() && !future.isCancelled()) {
            // The argument true interrupts the task if it is already running.
            future.cancel(true);
            e.d.b.b.f.i.u_2.e("BillingClient", "Async task is taking too long, cancel it!");
            if (onTimeout != null) {
                onTimeout.run();
            }

        }
    }
}

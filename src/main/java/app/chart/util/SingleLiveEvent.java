/*
 * Each observer is wrapped so it fires only while the pending flag raised by setValue is still up,
 * and the first delivery lowers that flag.
 */
package app.chart.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MutableLiveData for one-shot events: a value is delivered once, to an observer that is active
 * when it is set, and not replayed to observers that come later (after a rotation, say). Setting
 * null is a plain signal.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * Shared by every wrapped observer, so each value is taken by at most one of them.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public SingleLiveEvent() {
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // Only one wrapped observer can win this swap per value. An observer added later
                // finds the flag already lowered when LiveData replays the stored value to it.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // Raised before super.setValue because that call dispatches to active observers at once;
        // in the other order they would see false.
        pending.set(true);
        super.setValue(value);
    }

    /** Sends the signal without a value. */
    public void call() {
        setValue(null);
    }
}

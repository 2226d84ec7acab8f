// Stand-in for the androidx.databinding runtime (databinding-runtime is not served), written from its callers.
package androidx.databinding;

/** A boolean that notifies its observers (field id 0) when it changes. */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    /**
     * Unlike the library's ObservableBoolean, this stub has no constructor that takes Observable
     * dependencies, so its value can't be made to follow other observables.
     */
    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

// Stand-in for the androidx.databinding runtime (databinding-runtime is not served), written from its callers.
package androidx.databinding;

/** An int that notifies its observers (field id 0) when it changes. */
public class ObservableInt extends BaseObservable {
    private int value;

    /**
     * Unlike the library's ObservableInt, this stub has no constructor that takes Observable
     * dependencies, so its value can't be made to follow other observables.
     */
    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

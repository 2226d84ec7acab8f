// Stand-in for the androidx.databinding runtime (databinding-runtime is not served), written from its callers.
package androidx.databinding;

/** A value that notifies its observers (field id 0) when a different value is set. */
public class ObservableField<T> extends BaseObservable {
    private T value;

    /**
     * Unlike the library's ObservableField, this stub has no constructor that takes Observable
     * dependencies, so its value can't be made to follow other observables.
     */
    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

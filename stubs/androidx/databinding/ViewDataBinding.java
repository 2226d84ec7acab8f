// Stand-in for the androidx.databinding runtime (databinding-runtime is not served), written from its callers.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

/**
 * Base of every binding class. A binding finds its views by their {@code binding_N} tags and
 * ids, observes the Observables and LiveData its expressions read (its "local fields"), and when
 * one of them changes asks the subclass ({@link #onFieldChange}) whether that makes it dirty; if
 * so, {@link #executeBindings()} runs on the main thread soon after, or at once through
 * {@link #executePendingBindings()}. LiveData is only observed while a lifecycle owner is set,
 * and rebinding waits until that owner is started.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG = "layout";
    private static final String BINDING_TAG = "binding_";

    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // In the library, this runnable skips the rebind while the root view is detached from
            // the window and runs it again once the view is reattached; this stub rebinds at once,
            // whether or not the root is attached.
            executePendingBindings();
        }
    };
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private StartObserver mStartObserver;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // only a DataBindingComponent (or null) is accepted; no binding here uses instance adapters, so it is not kept
        toBindingComponent(bindingComponent);
        // The library throws IllegalStateException when a binding is created on a thread without a
        // Looper; this stub makes no such check and always posts rebinds to the main looper.
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    /** Writes the current values of the bound expressions into the views (dirty parts only). */
    protected abstract void executeBindings();

    /** Marks every expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Whether some expression of this binding or of its included bindings is dirty. */
    public abstract boolean hasPendingBindings();

    /**
     * Called when the observable registered as local field {@code localFieldId} reports a change
     * of its property {@code fieldId} (0: all of it). Returns true when the binding became dirty.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Sets the variable with this BR id; false when the binding has no such variable. */
    public boolean setVariable(int variableId, Object value) {
        // In this stub, this returns false for every id unless a subclass overrides it; in the
        // library, setVariable is abstract and every generated binding implements it.
        return false;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Sets the owner whose lifecycle scopes the LiveData observation. Without an owner LiveData
     * is not observed; rebinding is held back while the owner is not started and runs on start.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mStartObserver == null) {
                mStartObserver = new StartObserver(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mStartObserver);
        }
        for (FieldListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /** Runs the pending bindings now (of the outermost binding, when this one is included). */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            // Unlike the library, no OnRebindCallback is asked before executeBindings or told
            // after it, so nothing can halt or observe a rebind here.
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs an included binding's pending bindings as part of its parent's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Schedules executeBindings on the main thread. An included binding hands the request to the
     * binding that contains it; a binding whose lifecycle owner is not started waits for its start.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The stub posts the rebind to a main-looper Handler; on API 16 and above the library
        // posts a Choreographer frame callback instead, so there the rebind runs at the next
        // frame.
        mMainHandler.post(mRebindRunnable);
    }

    /** Makes {@code included} (an included layout's binding) part of this binding. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Tags the root view with this binding. */
    protected void setRootTag(View view) {
        view.setTag(com.torvoria.savingsapp.R.id.dataBinding, this);
    }

    /** Observes an Observable (or stops observing local field {@code localFieldId} when null). */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    /** Observes an ObservableList (or stops observing local field {@code localFieldId} when null). */
    protected boolean updateRegistration(int localFieldId, ObservableList<?> observable) {
        return register(localFieldId, observable);
    }

    /** Observes a LiveData with the lifecycle owner (or stops observing the field when null). */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return register(localFieldId, observable);
    }

    private boolean register(int localFieldId, Object observable) {
        FieldListener current = mLocalFieldObservers[localFieldId];
        if (current != null && current.target == observable) {
            return false;
        }
        if (current != null) {
            current.stop();
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return current != null;
        }
        FieldListener listener = new FieldListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        listener.start(mLifecycleOwner);
        return true;
    }

    private void handleFieldChange(FieldListener listener, int fieldId) {
        if (mLocalFieldObservers[listener.localFieldId] != listener) {
            return;
        }
        if (onFieldChange(listener.localFieldId, listener.target, fieldId)) {
            requestRebind();
        }
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Inflates a layout and creates its binding (what the binding classes' inflate methods use). */
    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, toBindingComponent(bindingComponent));
    }

    private static DataBindingComponent toBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The binding component must be a DataBindingComponent: " + bindingComponent);
        }
        return (DataBindingComponent) bindingComponent;
    }

    /**
     * Finds the views of a layout: slot N holds the view tagged {@code binding_N}, the root
     * (tagged {@code layout/<name>_N}) goes to slot N, a view listed in {@code viewsWithIds} goes
     * to the slot listed for its id, and a layout included under the view of slot P is bound
     * through the mapper and its binding put in the slot {@code includes} gives for it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG)) {
                index = parseIndex(text.substring(text.lastIndexOf('_') + 1));
            } else if (text.startsWith(BINDING_TAG)) {
                index = parseIndex(text.substring(BINDING_TAG.length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = includes != null && index >= 0 ? includes.layouts[index] : null;
        boolean[] used = included != null ? new boolean[included.length] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String layoutName = includedLayoutName(child);
            if (layoutName == null) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                continue;
            }
            // The library binds an include whose root is a merge of several views, and it walks
            // into the children of a layout root that matches no include; this stub binds only one
            // root view per include and does not map the children of an unmatched include.
            int k = 0;
            while (included != null && k < included.length && (used[k] || !included[k].equals(layoutName))) {
                k++;
            }
            if (included != null && k < included.length) {
                used[k] = true;
                bindings[includes.indexes[index][k]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][k]);
            } else if (viewsWithIds != null && child.getId() != View.NO_ID) {
                // another layout's views are not this binding's: only the included root itself is kept, by its id
                int slot = viewsWithIds.get(child.getId(), -1);
                if (slot >= 0 && bindings[slot] == null) {
                    bindings[slot] = child;
                }
            }
        }
    }

    /** The layout name in a {@code layout/<name>_N} tag (the root of an included layout), or null. */
    private static String includedLayoutName(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG)) {
            return null;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        int underscore = text.lastIndexOf('_');
        return slash >= 0 && underscore > slash ? text.substring(slash + 1, underscore) : null;
    }

    private static int parseIndex(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Which layouts are included under which bound view, and in which slots their bindings go. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * Under the view of slot {@code index}: layout {@code layouts[k]} (id {@code layoutIds[k]})
         * is bound into slot {@code indexes[k]}.
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** Runs the pending bindings when the lifecycle owner starts. */
    private static final class StartObserver implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> binding;

        StartObserver(ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            ViewDataBinding owner = binding.get();
            if (event == Lifecycle.Event.ON_START && owner != null) {
                owner.executePendingBindings();
            }
        }
    }

    /**
     * Observes one local field (an Observable, ObservableList or LiveData) for a binding held
     * weakly, so that a long-lived view model does not keep dead views alive.
     */
    private static final class FieldListener {
        final int localFieldId;
        final Object target;
        private final WeakReference<ViewDataBinding> binding;
        private Observable.OnPropertyChangedCallback propertyCallback;
        private ObservableList.OnListChangedCallback<ObservableList<?>> listCallback;
        private Observer<Object> liveDataObserver;
        private boolean registering;

        FieldListener(ViewDataBinding binding, int localFieldId, Object target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void start(LifecycleOwner owner) {
            if (target instanceof Observable) {
                propertyCallback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int fieldId) {
                        changed(fieldId);
                    }
                };
                ((Observable) target).addOnPropertyChangedCallback(propertyCallback);
            } else if (target instanceof ObservableList) {
                listCallback = new ObservableList.OnListChangedCallback<ObservableList<?>>() {
                    @Override
                    public void onChanged(ObservableList<?> sender) {
                        changed(0);
                    }

                    @Override
                    public void onItemRangeChanged(ObservableList<?> sender, int start, int count) {
                        changed(0);
                    }

                    @Override
                    public void onItemRangeInserted(ObservableList<?> sender, int start, int count) {
                        changed(0);
                    }

                    @Override
                    public void onItemRangeMoved(ObservableList<?> sender, int from, int to, int count) {
                        changed(0);
                    }

                    @Override
                    public void onItemRangeRemoved(ObservableList<?> sender, int start, int count) {
                        changed(0);
                    }
                };
                ((ObservableList) target).addOnListChangedCallback(listCallback);
            } else {
                liveDataObserver = value -> {
                    // the value current at registration is the one the binding just read
                    if (!registering) {
                        changed(0);
                    }
                };
                registering = true;
                try {
                    setLifecycleOwner(owner);
                } finally {
                    registering = false;
                }
            }
        }

        @SuppressWarnings("unchecked")
        void setLifecycleOwner(LifecycleOwner owner) {
            if (liveDataObserver == null) {
                return;
            }
            LiveData<Object> liveData = (LiveData<Object>) target;
            liveData.removeObserver(liveDataObserver);
            if (owner != null) {
                liveData.observe(owner, liveDataObserver);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void stop() {
            if (propertyCallback != null) {
                ((Observable) target).removeOnPropertyChangedCallback(propertyCallback);
            } else if (listCallback != null) {
                ((ObservableList) target).removeOnListChangedCallback(listCallback);
            } else if (liveDataObserver != null) {
                ((LiveData<Object>) target).removeObserver(liveDataObserver);
            }
        }

        private void changed(int fieldId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                stop();
            } else {
                owner.handleFieldChange(this, fieldId);
            }
        }
    }
}

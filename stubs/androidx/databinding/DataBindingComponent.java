// Stand-in for the androidx.databinding runtime (databinding-runtime is not served), written from its callers.
package androidx.databinding;

/**
 * Carries the instance binding adapters of an app. This app's bindings use only static adapters,
 * so the component has no members; bindings receive it and hand it on to their includes.
 */
public interface DataBindingComponent {
}

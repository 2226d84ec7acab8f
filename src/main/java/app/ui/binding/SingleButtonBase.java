/*
 * Abstract base for a one-button layout that exposes the button and an AccountListeners model; the
 * subclass implements setModel to store the model and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.AccountListeners;

/**
 * Base binding for a layout holding a single button.
 */
public abstract class SingleButtonBase extends ViewDataBinding  {
	public SingleButtonBase(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
		super(_bindingComponent, _root, _localFieldCount);
		// The single button is exposed as submitButton.
		this.submitButton = button;
	}
	/**
	 * Implemented by the subclass, which stores the model and marks the binding dirty.
	 */
	public abstract void setModel(@Nullable AccountListeners model);
	/**
	 * variables
	 */
	public AccountListeners model;
	@NonNull
	public final Button submitButton;

	public static final int STATE_NONE = 0;
}

/*
 * Abstract base for the rate dialog binding, exposing just the "later" and "send" buttons as final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the rate dialog; only its two buttons are kept.
 */
public abstract class RateDialogBase extends ViewDataBinding  {
	public RateDialogBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView circleBg, ImageView contentBg, ImageView divider1, ImageView divider2, ImageView imageView25, Button later, ImageView logoIcon, Button sendStars, ImageView starIconLeft1, ImageView starIconLeft2, ImageView starIconMid, ImageView starIconRight1, ImageView starIconRight2, TextView tellUs, TextView thankYou) {
		super(_bindingComponent, _root, _localFieldCount);
		// later becomes laterButton and sendStars becomes rateButton; the other views passed in
		// are not stored.
		this.laterButton = later;
		this.rateButton = sendStars;
	}
	@NonNull
	public final Button laterButton;
	@NonNull
	public final Button rateButton;
}

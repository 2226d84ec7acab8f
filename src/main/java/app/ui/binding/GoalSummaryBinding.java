/*
 * Binds a goal progress row from a GoalSnapshot. The progress bar shows the saved share of the
 * goal, the start text shows the goal name, and the end text shows the remaining amount followed
 * by the lowercased "to go" string. setProgressModel, which setVariable reaches with id 20, stores
 * the snapshot and marks it dirty. executeBindings reads the name, saved amount and remaining
 * amount once and then writes all three views, building the number format again on each pass from
 * the default shared preferences.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.util.Locale;

import app.list.adapter.GoalSnapshot;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.preference.PreferenceManager;
import kotlin.math.MathKt;

public class GoalSummaryBinding extends ProgressBinding2 {
  /**
   * Dirty bits: 0x1 progress model, 0x2 full invalidation; executeBindings tests both together as
   * 0x3.
   */
  public long mDirtyFlags = -1;

  public final ConstraintLayout mboundView0;

  public GoalSummaryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }

  private GoalSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No views are found by resource id. Slots 1 to 3 come from the layout's tags as the start
    // text, end text and progress bar, and slot 0 is the root.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[3], (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.startText.setTag(null);
    this.endText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (20 == variableId) {
      setProgressModel((GoalSnapshot) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProgressModel(GoalSnapshot ProgressModel) {
    this.mProgressModel = ProgressModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    double progressModelRemaining = 0;
    double progressModelSaved = 0;
    java.lang.String progressModelName = null;
    GoalSnapshot progressModel = mProgressModel;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null snapshot leaves the name null and both amounts at 0, so the start text is cleared
        // and the end text shows a formatted zero.
        if (progressModel != null) {
            progressModelName = progressModel.name;
            progressModelRemaining = progressModel.remaining;
            progressModelSaved = progressModel.amount;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // progress is the saved share of the whole goal, in percent
        Double saved = progressModelSaved;
        Double remaining = progressModelRemaining;
        if (saved != null && remaining != null) {
            try {
                // Example: saved 250 and remaining 750 give 25000 / 1000 = 25. With both at 0 the
                // division is 0/0, a NaN, which roundToInt rejects with an
                // IllegalArgumentException.
                this.progressBar.setProgress(MathKt.roundToInt(
                        saved.doubleValue() * 100 / (remaining.doubleValue() + saved.doubleValue())));
            } catch (IllegalArgumentException e) {
                // the progress stays as it was when the share cannot be rounded
            }
        }
        TextViewBindingAdapter.setText(this.startText, progressModelName);
        if (saved != null && remaining != null) {
            Context context = this.endText.getContext();
            String currencyCountry = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
            NumberFormat currencyInstance;
            // The preference value is used as a country code. When it is set, it is paired with
            // the device language to build a currency format; otherwise a plain number format for
            // the default locale is used.
            if (currencyCountry != null && !currencyCountry.equals("")) {
                String language = Locale.getDefault().getLanguage();
                currencyInstance = NumberFormat.getCurrencyInstance(new Locale(language, currencyCountry));
            } else {
                currencyInstance = NumberFormat.getNumberInstance();
            }
            String amount = currencyInstance.format(remaining.doubleValue());
            // Locale.ROOT keeps the lowercasing independent of the device locale, which matters
            // for letters such as the Turkish dotted I.
            String toGo = this.endText.getContext().getString(R.string.to_go).toLowerCase(Locale.ROOT);
            this.endText.setText(amount + " " + toGo);
        }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns 0x2 over any pending bits; that bit lies inside the 0x3 mask, so the next
        // pass still updates every view.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}

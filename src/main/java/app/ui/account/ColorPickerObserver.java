/*
 * On each change of the observed LiveData, opens a ColorSheet picker through the fragment's child
 * fragment manager. The palette comes from one of two color array resources, chosen by the current
 * night-mode bits. The picker's listener is an IndexedSelectionLambda built from the caller's
 * onColorPicked callback and that same array. Nothing happens while the fragment has no context.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.R;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import dev.sasikanth.colorsheet.ColorSheet;

public final class ColorPickerObserver<T> implements Observer<Object> {
    public final BudgetFormFragment owner;
    /**
     * The caller's two-argument callback. It is handed to IndexedSelectionLambda together with the
     * palette and is not called directly here.
     */
    public final Function2 onColorPicked;

    public ColorPickerObserver(BudgetFormFragment budgetFormFragment, Function2 onColorPicked) {
        this.owner = budgetFormFragment;
        this.onColorPicked = onColorPicked;
    }

    @Override
    public final void onChanged(Object obj) {
        Context it = owner.getContext();
        if (it != null) {
            Fragment fragment = owner;
            Intrinsics.checkNotNullExpressionValue(it, "context");
            Function2 onColorPicked = this.onColorPicked;
            Objects.requireNonNull(fragment);
            Intrinsics.checkNotNullParameter(it, "context");
            // The context is cast to an Activity only when it is one. Both branches read the same
            // uiMode bits, so the night-mode result is the same either way.
            Activity activity = (Activity) (!(it instanceof Activity) ? null : it);
            boolean isNightMode = false;
            if (activity != null) {
                Resources resources = activity.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "activity.resources");
                // 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES. Only an exact night value
                // selects the night palette; an undefined or not-night mode keeps the day palette.
                if ((resources.getConfiguration().uiMode & 48) == 32) {
                    isNightMode = true;
                }
            } else {
                Resources resources = it.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                if ((resources.getConfiguration().uiMode & 48) == 32) {
                    isNightMode = true;
                }
            }
            int[] colorArray = isNightMode ? it.getResources().getIntArray(R.array.night_color) : it.getResources().getIntArray(R.array.day_color);
            Intrinsics.checkNotNullExpressionValue(colorArray, "if (isNight) context.res\u2026tArray(R.array.day_color)");
            ColorSheet colorSheet = new ColorSheet();
            IndexedSelectionLambda listener = new IndexedSelectionLambda(onColorPicked, colorArray);
            Intrinsics.checkNotNullParameter(colorArray, "colors");
            colorSheet.colorPicker(colorArray, null, false, listener);
            FragmentManager fragmentManager = fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // Showing the sheet through the child fragment manager ties it to this fragment.
            colorSheet.show(fragmentManager);
        }
    }
}

// Stand-in for ColorSheet (dev.sasikanth.colorsheet.ColorSheet), which no registry serves: a bottom
// sheet with a title and a grid of colour swatches; a tap on a swatch passes its colour to the
// listener and closes the sheet.
package dev.sasikanth.colorsheet;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvoria.savingsapp.R;

import dev.telmelor.colorsheet.widgets.ColorSheetTitle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ColorSheet extends BottomSheetDialogFragment {
    /** The colour passed to the listener for the "no colour" swatch. */
    public static final int NO_COLOR = -1;
    private static final String TAG = "ColorSheet";
    private static final int COLUMNS = 5;

    private ColorAdapter adapter;

    /**
     * Sets the swatches: the colours, the one shown as selected (null for none), whether a
     * "no colour" swatch comes first, and the listener told the colour picked.
     */
    public ColorSheet colorPicker(int[] colors, Integer selectedColor, boolean noColorOption, Function1<Integer, Unit> listener) {
        adapter = new ColorAdapter(this, colors, selectedColor, noColorOption, listener);
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        ColorSheetTitle title = new ColorSheetTitle(context, null);
        title.setText(R.string.color_sheet_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setPadding(0, 0, 0, padding);
        root.addView(title);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}

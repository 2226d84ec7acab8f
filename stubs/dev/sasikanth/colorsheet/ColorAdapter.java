// Stand-in for ColorSheet's colour grid adapter (dev.sasikanth.colorsheet), which no registry
// serves: one round swatch per colour, the selected one ringed.
package dev.sasikanth.colorsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {
    private final ColorSheet sheet;
    private final int[] colors;
    private final Integer selectedColor;
    private final boolean noColorOption;
    private final Function1<Integer, Unit> listener;

    ColorAdapter(ColorSheet sheet, int[] colors, Integer selectedColor, boolean noColorOption, Function1<Integer, Unit> listener) {
        this.sheet = sheet;
        if (noColorOption) {
            int[] withNone = new int[colors.length + 1];
            withNone[0] = ColorSheet.NO_COLOR;
            System.arraycopy(colors, 0, withNone, 1, colors.length);
            colors = withNone;
        }
        this.colors = colors;
        this.selectedColor = selectedColor;
        this.noColorOption = noColorOption;
        this.listener = listener;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(context);
        int margin = Math.round(8 * density);
        cell.setPadding(margin, margin, margin, margin);
        View swatch = new View(context);
        int size = Math.round(40 * density);
        cell.addView(swatch, new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SwatchHolder(cell, swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        final int color = colors[position];
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // NO_COLOR (-1) is also opaque white, so the "no colour" swatch is known by its place.
        boolean none = noColorOption && position == 0;
        circle.setColor(none ? Color.TRANSPARENT : color);
        if (none) {
            circle.setStroke(Math.round(2 * density), Color.GRAY);
        }
        if (selectedColor != null && selectedColor == color) {
            circle.setStroke(Math.round(4 * density), Color.DKGRAY);
        }
        holder.swatch.setBackground(circle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.invoke(color);
                }
                sheet.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static final class SwatchHolder extends RecyclerView.ViewHolder {
        final View swatch;

        SwatchHolder(View itemView, View swatch) {
            super(itemView);
            this.swatch = swatch;
        }
    }
}

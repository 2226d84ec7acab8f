package dev.telmelor.colorsheet.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.torvoria.savingsapp.R;

import dev.sasikanth.colorsheet.widgets.BaselineGridTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Title text view whose font, letter spacing and line height come from the styled attributes R.styleable.ColorSheetTitle,
 * with textViewStyle as the default style.
 */
public final class ColorSheetTitle extends BaselineGridTextView {
  public ColorSheetTitle(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.textViewStyle);
    Intrinsics.checkNotNullParameter(context, "context");
    // Attribute indices used below: 0 is the font family resource, 1 the letter spacing and 2 the
    // line height in pixels.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.ColorSheetTitle, android.R.attr.textViewStyle, 0);
    setLineHeightHint(typedArray.getDimensionPixelSize(2, 0));
    int fontFamilyResId = typedArray.getResourceId(0, 0);
    // A resource id of 0 means no font was given, so the inherited typeface is kept.
    if (fontFamilyResId != 0) {
      setTypeface(ResourcesCompat.getFont(context, fontFamilyResId));
    }
    setLetterSpacing(typedArray.getFloat(1, 0));
    // The TypedArray must be recycled once all values are read, and no value may be read after
    // this.
    typedArray.recycle();
  }
}

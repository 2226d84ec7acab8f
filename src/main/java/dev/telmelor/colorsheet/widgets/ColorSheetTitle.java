package dev.telmelor.colorsheet.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import m.a.a.c;
import m.a.a.e.a;

import o.i.c.b.h;

import r.p.c.j;

/**
 * Title text view whose font, letter spacing and line height come from the styled attributes c.b,
 * with textViewStyle as the default style.
 */
public final class ColorSheetTitle extends a {
  public ColorSheetTitle(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.textViewStyle);
    j.g(context, "context");
    // Attribute indices used below: 0 is the font family resource, 1 the letter spacing and 2 the
    // line height in pixels.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, c.b, android.R.attr.textViewStyle, 0);
    setLineHeightHint(typedArray.getDimensionPixelSize(2, 0));
    int fontFamilyResId = typedArray.getResourceId(0, 0);
    // A resource id of 0 means no font was given, so the inherited typeface is kept.
    if (fontFamilyResId != 0) {
      setTypeface(h.a(context, fontFamilyResId));
    }
    setLetterSpacing(typedArray.getFloat(1, 0));
    // The TypedArray must be recycled once all values are read, and no value may be read after
    // this.
    typedArray.recycle();
  }
}

/*
 * Resolves colours from the current theme, and picks the marker palette by the night-mode bits of
 * the configuration so markers map both ways between colour and index.
 */
@file:JvmName("ThemeColors")

package app.chart.util

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.torvoria.savingsapp.R

/** The colour a theme attribute resolves to in this context. */
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // A reference to a colour resource is loaded through ContextCompat, and an inline colour sits
    // in data. An attribute the theme lacks leaves both at 0, giving 0.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/**
 * The colour of an account's marker: [index] picks from the day or the night palette, whichever
 * the current theme uses; an index past the end wraps round.
 */
fun Context.getMarkerColorForTheme(index: Int): Int {
    val palette = markerPalette()
    // floorMod keeps the index in range both ways: with a palette of eight colours, 10 gives 2 and
    // -1 gives 7.
    return palette[Math.floorMod(index, palette.size)]
}

/** The marker index of a palette colour, or 0 for a colour not in the palette. */
fun Context.getMarkerIndex(color: Int): Int = markerPalette().indexOf(color).coerceAtLeast(0)

/** The light gray that inactive icons are tinted with. */
fun Context.getLightGrayColor(): Int = ContextCompat.getColor(this, R.color.light_gray)

private fun Context.markerPalette(): IntArray {
    val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    return resources.getIntArray(if (night) R.array.night_color else R.array.day_color)
}

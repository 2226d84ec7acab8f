/*
 * Stateless static helpers that join a prefix with other values through plain Java concatenation
 * or a StringBuilder. One more helper gets a layout inflater from a parent view after a null
 * check.
 */
package app.common.tools.outline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/** The string-building helpers that the compiled code shares: one class for every caller. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends text and then end, and returns the whole content; the builder keeps the appended
     * text afterwards.
     */
    public static String appendAndBuild(StringBuilder builder, String text, String end) {
        return builder.append(text).append(end).toString();
    }

    /**
     * A null value is written as "null", as Java concatenation does.
     */
    public static String concat(String start, Object value) {
        return start + value;
    }

    public static String concat(String start, String separator, String end) {
        return start + separator + end;
    }

    public static String concatChar(String start, char value) {
        return start + value;
    }

    public static String concatInt(String start, int value) {
        return start + value;
    }

    /**
     * Appends the resource text and then end to the caller's builder, and returns nothing.
     */
    public static void appendString(Context context, int resId, StringBuilder builder, String end) {
        builder.append(context.getString(resId)).append(end);
    }

    public static LayoutInflater layoutInflaterOf(ViewGroup parent, String name) {
        // Throws with name in the message when parent is null, before parent.getContext() could be
        // reached.
        Intrinsics.checkNotNullParameter(parent, name);
        return LayoutInflater.from(parent.getContext());
    }
}

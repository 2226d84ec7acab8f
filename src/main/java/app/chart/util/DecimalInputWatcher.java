/*
 * Reformats an EditText as the user types a number: it inserts grouping separators, keeps at most
 * two decimal places and reports the parsed value to an optional listener. onTextChanged records
 * whether a decimal separator is present and how many zeros end the text after it.
 * afterTextChanged runs later for the same edit and uses those two fields to rebuild the text. The
 * constructor restricts the keys but does not register the watcher, so the caller must add it to
 * the same EditText.
 */
package app.chart.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public class DecimalInputWatcher implements TextWatcher {

    public boolean hasDecimal;

    public DecimalFormat preciseFormat;

    public DecimalFormat wholeFormat;

    /**
     * This is the length of the final run of zeros after the decimal separator: "1.50" gives 1,
     * "1.00" gives 2, and "1.05" gives 0 because the 5 resets the count.
     */
    public int zeroCount;

    public EditText editText;

    public OnValueListener listener;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;

        preciseFormat = new DecimalFormat(
                "#,###.##");
        // Without this, a value whose separator was just typed, such as "12.", would format as
        // "12" and the separator would vanish. Appending a restored zero to "1" would also give
        // "10".
        preciseFormat.setDecimalSeparatorAlwaysShown(true);
        wholeFormat = new DecimalFormat("#,###");

        hasDecimal = false;
        editText.setKeyListener(DigitsKeyListener.getInstance(
                "0123456789" + preciseFormat.getDecimalFormatSymbols().getDecimalSeparator()));
        editText.setRawInputType(8195);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String entry = s.toString();
        DecimalFormatSymbols dfs = preciseFormat.getDecimalFormatSymbols();
        int position = entry.indexOf(dfs.getDecimalSeparator());
        zeroCount = 0;

        // Count the trailing zeros after the decimal separator so they survive reformatting
        if (position > -1) {
            for (int pos = position + 1; pos < s.length(); pos++) {
                if (s.charAt(pos) == '0') {
                    zeroCount++;
                } else {
                    zeroCount = 0;
                }
            }
            hasDecimal = true;
        } else {
            hasDecimal = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher is detached while the text is replaced, otherwise setText would re-enter it.
        editText.removeTextChangedListener(this);

        try {
            int inilen, endlen;
            inilen = editText.getText().length();

            int cp = editText.getSelectionStart();
            String trimmed = editable.toString().replace(
                    String.valueOf(preciseFormat.getDecimalFormatSymbols().
                            getGroupingSeparator()), "");

            String amount = "";
            Number n = preciseFormat.parse(trimmed);

            if (hasDecimal) {
                amount = preciseFormat.format(n);
                // Parsing and formatting drop trailing fractional zeros, so up to one typed zero
                // is put back: "1.0" formats as "1." and becomes "1.0".
                if (zeroCount < 2) {
                    StringBuilder trailingZero = new StringBuilder();
                    while (zeroCount-- > 0) {
                        trailingZero.append('0');
                    }
                    amount = (preciseFormat.format(n) + trailingZero.toString());
                }
                editText.setText(amount);
            } else {
                amount = wholeFormat.format(n);
                editText.setText(amount);
            }

            // Keep the cursor at the same place relative to the end of the text
            endlen = editText.getText().length();
            // The cursor keeps its distance from the end. For example, after typing 4 into "123"
            // the cursor sits at 4, the text grows to "1,234", and the cursor moves to 5.
            int sel = (cp + (endlen - inilen));
            if (sel > 0 && sel <= editText.getText().length()) {
                editText.setSelection(sel);
            } else {
                editText.setSelection(editText.getText().length() - 1);
            }

            if (listener != null) {
                listener.onValueChanged(n.doubleValue());
            }

        } catch (NumberFormatException | ParseException numberFormatException) {
            if (listener != null) {
                listener.onValueChanged(0d);
            }
        }

        editText.addTextChangedListener(this);
    }

    public interface OnValueListener {
        /**
         * Called after each edit with the parsed value
         *
         * @param newValue New valid value or 0 if not valid
         */
        void onValueChanged(Double newValue);
    }
}

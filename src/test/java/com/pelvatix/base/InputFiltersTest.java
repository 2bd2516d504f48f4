/*
 * Drives each custom InputFilter through a real EditText under Robolectric and compares the text
 * left behind. typed() feeds one character per edit, as keystrokes arrive, while overtyped()
 * replaces a selected whole value with a single key.
 */
package com.pelvatix.base;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.pelvatix.base.widgets.ChineseLengthFilter;
import com.pelvatix.base.widgets.DecimalInputFilter;
import com.pelvatix.base.widgets.MoneyInputFilter;
import com.pelvatix.base.widgets.NumericInputFilter;
import com.pelvatix.base.widgets.QuantityInputFilter;
import com.pelvatix.base.widgets.QuantityInputFilter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Types into an EditText key by key, as a person would, through each filter. */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    /**
     * Each key is inserted at the current end, so a key the filter refuses leaves the text
     * unchanged and later keys still append.
     */
    private static String typed(InputFilter filter, String keys) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{filter});
        for (int i = 0; i < keys.length(); i++) {
            editText.getText().insert(editText.getText().length(), keys.substring(i, i + 1));
        }
        return editText.getText().toString();
    }

    /** Sets the text, selects it all and types one key over it. */
    private static String overtyped(InputFilter filter, String text, String key) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{filter});
        editText.setText(text);
        // After selectAll the replace covers the whole old text, so the filter sees the new key
        // with a destination range spanning every character.
        editText.selectAll();
        editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), key);
        return editText.getText().toString();
    }

    @Test
    public void aKeyTypedOverASelectedAmountReplacesIt() {
        assertEquals("5", overtyped(new MoneyInputFilter(), "100", "5"));
        assertEquals("5", overtyped(new QuantityInputFilter2(), "100", "5"));
        assertEquals("5", overtyped(new DecimalInputFilter(), "100", "5"));
    }

    @Test
    public void moneyKeepsTwoDecimalsAndLeadsADotWithZero() {
        assertEquals("12.34", typed(new MoneyInputFilter(), "12.345"));
        assertEquals("0.5", typed(new MoneyInputFilter(), ".5"));
        // Traced: "1", the letter "a" is dropped, "2", ".", the second "." is dropped, "3",
        // leaving "12.3".
        assertEquals("12.3", typed(new MoneyInputFilter(), "1a2..3"));
    }

    @Test
    public void decimalStopsAtItsMaximum() {
        // The last zero of "1000" and the third decimal of "9.999" are refused.
        assertEquals("100", typed(new DecimalInputFilter(), "1000"));
        assertEquals("9.99", typed(new DecimalInputFilter(), "9.999"));
    }

    @Test
    public void numericTakesOnlyDigitsAndDots() {
        assertEquals("1.2.3", typed(new NumericInputFilter(), "1x.2.3"));
    }

    @Test
    public void quantityIsAWholeNumberUpToTen() {
        // The "5" would make 105, over ten, so it is refused; typing "0" alone leaves "1".
        assertEquals("10", typed(new QuantityInputFilter(), "105"));
        assertEquals("1", typed(new QuantityInputFilter(), "0"));
    }

    @Test
    public void chineseCountsTwiceAndRefusesSymbols() {
        // With a limit of 4, "ab" uses 2 and 中 counts as 2, so "c" is refused; "!" is refused as a
        // symbol although room remains.
        assertEquals("ab中", typed(new ChineseLengthFilter(4), "ab中c"));
        assertEquals("ab", typed(new ChineseLengthFilter(4), "ab!"));
    }
}

/*
 * Drives the big-number, base-conversion and capital-money screens and also calls their static
 * conversion methods directly. The click helper fills both inputs, presses an operation and
 * returns the result handed to the next screen, or null when the screen stays put. Each null
 * result is paired with a search of the window's views for the message shown.
 */
package com.galrifen.seccalculator.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vault.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's screens and their rules: big numbers, base conversion, capital money. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreensTest {

    /**
     * A depth-first search of the view tree for a TextView whose text equals the given string,
     * used to find a snackbar message anywhere in the window.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String click(Activity activity, String first, String second, int button) {
        ((EditText) activity.findViewById(R.id.et_first_input)).setText(first);
        ((EditText) activity.findViewById(R.id.et_second_input)).setText(second);
        activity.findViewById(button).performClick();
        // Idling lets the click's posted work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means nothing was started, which these tests treat as the input being refused.
        return next == null ? null : next.getStringExtra("result");
    }

    @Test
    public void bigNumbersGoToTheResultsScreenAndChecksShowSnackbars() {
        Activity big = Robolectric.buildActivity(BigDecimalActivity.class).setup().get();
        assertEquals("100000000000000000000.1", click(big, "99999999999999999999.9", "0.2", R.id.btn_add));
        // An empty first input counts as zero: 0 - 1 gives -1.
        assertEquals("-1", click(big, "", "1", R.id.btn_sub));
        assertEquals("12193263113702045407560419220", click(big, "123456789012345", "98765432109876", R.id.btn_multi));
        String third = click(big, "1", "3", R.id.btn_division);
        // The quotient 1 / 3 is "0." followed by 100000 digits, 100002 characters in all, so
        // division keeps that many decimal places.
        assertTrue(third.startsWith("0.3333") && third.length() == 100002);

        // Each refused input starts nothing and shows its own message: two decimal points, a lone
        // point, and a divisor of zero written as 0.0.
        assertNull(click(big, "1..5", "2", R.id.btn_add));
        assertTrue(shows(big.getWindow().getDecorView(), "小数点不能大于一个"));
        assertNull(click(big, ".", "2", R.id.btn_add));
        assertTrue(shows(big.getWindow().getDecorView(), "请输入有效的数字"));
        assertNull(click(big, "7", "0.0", R.id.btn_division));
        assertTrue(shows(big.getWindow().getDecorView(), "除数不能为零"));

        // The results screen shows the "result" extra exactly as given.
        Intent intent = new Intent(big, ResultsActivity.class).putExtra("result", "42");
        Activity results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        assertEquals("42", ((TextView) results.findViewById(R.id.resultText)).getText().toString());
    }

    @Test
    public void baseConversionScreenAndRule() {
        Activity screen = Robolectric.buildActivity(BaseConversionActivity.class).setup().get();
        TextView result = screen.findViewById(R.id.resultText);
        ((EditText) screen.findViewById(R.id.numberInput)).setText("255");
        // Typing alone updates the output in all four bases: 255 becomes 11111111, 377, 255 and
        // FF.
        assertEquals("二进制：11111111\n八进制：377\n十进制：255\n十六进制：FF", result.getText().toString());
        screen.findViewById(R.id.base2).performClick();
        // The base-2 button reads the input as binary, and 255 contains digits not allowed in base
        // 2, so the error message names base 2.
        assertEquals(screen.getString(R.string.not_a_number_in_base, 2), result.getText().toString());

        // The sign is kept: ff in base 16 is 255, which is 11111111 in base 2.
        assertEquals("-11111111", BaseConversionActivity.convert("-ff", 16, 2));
        // A 30-digit value, beyond the range of a long, goes to base 8 and back unchanged.
        assertEquals("123456789012345678901234567890", BaseConversionActivity.convert(
                BaseConversionActivity.convert("123456789012345678901234567890", 10, 8), 8, 10));
        try {
            // 9 is not an octal digit, so the conversion throws NumberFormatException.
            BaseConversionActivity.convert("19", 8, 10);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void capitalMoneyScreenAndRule() {
        Activity screen = Robolectric.buildActivity(CapitalMoneyActivity.class).setup().get();
        TextView result = screen.findViewById(R.id.resultText);
        EditText amount = screen.findViewById(R.id.amountInput);
        amount.setText("1005.3");
        // 1005.3 reads as one thousand, a single zero marker for the skipped hundreds and tens,
        // then five yuan and three jiao.
        assertEquals("壹仟零伍元叁角", result.getText().toString());
        amount.setText("1234567890123");
        // Thirteen integer digits are too many; the largest accepted case below has twelve.
        assertEquals(screen.getString(R.string.amount_too_big), result.getText().toString());

        // The cases cover zero, zeros inside a group, an empty ten-thousand group, an exact
        // hundred million, fractions alone, a negative sign, rounding at the third decimal (1.005
        // becomes one fen) and the largest accepted amount.
        String[][] cases = {{"0", "零元整"}, {"100005", "壹拾万零伍元整"}, {"100010000", "壹亿零壹万元整"},
                {"100000000", "壹亿元整"}, {"0.05", "伍分"}, {"10.05", "壹拾元零伍分"}, {"-3", "负叁元整"},
                {"1.005", "壹元零壹分"}, {"999999999999.99", "玖仟玖佰玖拾玖亿玖仟玖佰玖拾玖万玖仟玖佰玖拾玖元玖角玖分"}};
        for (String[] c : cases) {
            // The input serves as the failure message, naming which case failed.
            assertEquals(c[0], c[1], CapitalMoneyActivity.toCapital(c[0]));
        }
    }
}

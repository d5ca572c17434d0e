/*
 * Turns a typed decimal amount into Chinese capital money numerals on every edit. toCapital works
 * in three steps. It rounds the amount to two decimals and takes it as a string of fen digits. It
 * writes the yuan digits in groups of four with digit units, group units and single 零 markers. It
 * then appends the jiao and fen, or 整 when both are zero. The text watcher maps each failure to a
 * message of its own.
 */
package com.galrifen.seccalculator.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import vault.R;

/** Writes an amount in Chinese capital money numerals as it is typed. */
public class CapitalMoneyActivity extends BaseActivity {

    /**
     * DIGITS is indexed by digit value, DIGIT_UNITS by position within a group of four, and
     * GROUP_UNITS by group number counted from the right. Three groups of four cover 12 digits at
     * most.
     */
    private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
    private static final String[] DIGIT_UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUP_UNITS = {"", "万", "亿"};

    private EditText amountInput;
    private TextView resultText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CapitalMoneyActivity.class));
    }

    /**
     * The amount, rounded to fen, in capital numerals, e.g. 1005.3 = 壹仟零伍元叁角; up to 12 integer
     * digits. Throws NumberFormatException when it is not a number, ArithmeticException when too big.
     */
    static String toCapital(String amount) {
        // Rounding is HALF_UP at scale 2 and works on the magnitude, so "0.005" becomes 0.01 and
        // "-1.005" becomes -1.01.
        BigDecimal value = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        String sign = value.signum() < 0 ? "负" : "";
        // Moving the point two places gives the amount in fen, e.g. 1005.30 becomes "100530".
        String digits = value.abs().movePointRight(2).toBigInteger().toString();
        // Padding to at least three characters gives every amount a yuan part and both fraction
        // digits, e.g. 0.05 becomes "5" and then "005".
        while (digits.length() < 3) {
            digits = "0" + digits;
        }
        // The yuan part is everything but the last two characters. A yuan part of "0" writes
        // nothing in the loop, because its only digit is a zero and the text is still empty.
        String yuan = digits.substring(0, digits.length() - 2);
        // Thirteen or more yuan digits would need a group unit beyond GROUP_UNITS. The exception
        // carries the input, and the text watcher shows amount_too_big for it.
        if (yuan.length() > 12) {
            throw new ArithmeticException(amount);
        }
        StringBuilder text = new StringBuilder();
        // A zero marks a pending 零 only once something has been written. Leading zeros therefore
        // never print, and a run of zeros prints one 零 before the next non-zero digit. For
        // example, 1005 gives 壹仟, then two pending zeros, then 零伍.
        boolean zeroPending = false;
        for (int i = 0; i < yuan.length(); i++) {
            int digit = yuan.charAt(i) - '0';
            int place = yuan.length() - 1 - i;
            if (digit == 0) {
                zeroPending = text.length() > 0;
            } else {
                if (zeroPending) {
                    text.append('零');
                }
                text.append(DIGITS.charAt(digit)).append(DIGIT_UNITS[place % 4]);
                zeroPending = false;
            }
            // A group unit follows the last digit of each group that is not all zeros.
            if (place % 4 == 0 && place > 0 && !yuan.substring(Math.max(0, i - 3), i + 1).matches("0+")) {
                // The substring is the group of up to four digits that ends at this place, and
                // max(0, i - 3) shortens the leftmost group. A group of all zeros gets no unit,
                // e.g. 100000000 gives 壹亿 with no 万 for its "0000" group, while 10001 gives 壹万零壹.
                text.append(GROUP_UNITS[place / 4]);
            }
        }
        // After the padding, the last two characters are always the jiao and the fen digits.
        int jiao = digits.charAt(digits.length() - 2) - '0';
        int fen = digits.charAt(digits.length() - 1) - '0';
        // 元 is written only when some yuan digit was written, so 0.35 reads 叁角伍分 with no leading
        // 零元.
        if (text.length() > 0) {
            text.append('元');
        }
        // A whole amount ends in 整. An amount that rounds to zero, such as 0.004 or -0.004, reads
        // 零元整 with no 负, because setScale leaves a signum of 0.
        if (jiao == 0 && fen == 0) {
            return sign + (text.length() == 0 ? "零元" : text) + "整";
        }
        if (jiao > 0) {
            text.append(DIGITS.charAt(jiao)).append('角');
        } else if (text.length() > 0) {
            text.append('零');
        }
        // A zero fen after a non-zero jiao adds nothing, and no 整 follows, e.g. 1005.3 ends in 叁角.
        if (fen > 0) {
            text.append(DIGITS.charAt(fen)).append('分');
        }
        return sign + text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_money);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        amountInput = (EditText) findViewById(R.id.amountInput);
        resultText = (TextView) findViewById(R.id.resultText);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input clears the result instead of showing not_an_amount.
                if (s.toString().trim().isEmpty()) {
                    resultText.setText(null);
                    return;
                }
                // The BigDecimal constructor throws NumberFormatException for malformed text, and
                // toCapital's own digit check throws ArithmeticException. Each gets its own
                // message.
                try {
                    resultText.setText(toCapital(s.toString()));
                } catch (NumberFormatException e) {
                    resultText.setText(R.string.not_an_amount);
                } catch (ArithmeticException e) {
                    resultText.setText(R.string.amount_too_big);
                }
            }
        });
    }
}

/*
 * Converts a number between bases as it is typed. Every edit of the text, and every change of the
 * checked radio button, calls showConversions. That method reads the source base from the checked
 * button's position and calls convert once for each of the four bases. It shows one labelled line
 * per base, or a single error message when the text is not a number in the source base.
 */
package com.galrifen.seccalculator.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.math.BigInteger;

import vault.R;

/** Converts a whole number between bases 2, 8, 10 and 16 as it is typed. */
public class BaseConversionActivity extends BaseActivity {

    /**
     * Index i must mean the same base in BASES, BASE_NAMES and the radio group's children, because
     * the checked button's position is used directly as an index into BASES. BASE_NAMES holds the
     * labels printed before each result line.
     */
    private static final int[] BASES = {2, 8, 10, 16};
    private static final String[] BASE_NAMES = {"二进制", "八进制", "十进制", "十六进制"};

    private EditText numberInput;
    private RadioGroup baseGroup;
    private TextView resultText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BaseConversionActivity.class));
    }

    /** The number written in base from, in base to; NumberFormatException when it is not a number there. */
    static String convert(String number, int from, int to) {
        // BigInteger keeps numbers of any length exact. For example, convert("ff", 16, 10) gives
        // "255" and convert("255", 10, 2) gives "11111111". A leading sign is accepted, and digits
        // above 9 come out as upper-case letters.
        return new BigInteger(number.trim(), from).toString(to).toUpperCase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_conversion);
        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberInput = (EditText) findViewById(R.id.numberInput);
        baseGroup = (RadioGroup) findViewById(R.id.baseGroup);
        resultText = (TextView) findViewById(R.id.resultText);
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires after every edit, including one that empties the field, which
                // showConversions handles by clearing the result.
                showConversions();
            }
        });
        baseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showConversions();
            }
        });
    }

    private void showConversions() {
        String number = numberInput.getText().toString();
        // Text that is blank or only whitespace clears the output instead of reporting an error.
        if (number.trim().isEmpty()) {
            resultText.setText(null);
            return;
        }
        // The radio buttons are in the order of BASES.
        int from = BASES[baseGroup.indexOfChild(findViewById(baseGroup.getCheckedRadioButtonId()))];
        // The whole text is built before setText, so a conversion that fails partway leaves only
        // the error message and never a partial list.
        StringBuilder text = new StringBuilder();
        try {
            for (int i = 0; i < BASES.length; i++) {
                text.append(BASE_NAMES[i]).append("：").append(convert(number, from, BASES[i])).append('\n');
            }
            resultText.setText(text.toString().trim());
        } catch (NumberFormatException e) {
            // All lines convert from the same base, so the first conversion already decides the
            // outcome. For example, "12" with base 2 checked shows this message with 2.
            resultText.setText(getString(R.string.not_a_number_in_base, from));
        }
    }
}

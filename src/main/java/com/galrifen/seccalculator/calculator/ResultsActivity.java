/*
 * Shows a result string passed in the launching intent. start builds that intent, so callers never
 * deal with the extra's key.
 */
package com.galrifen.seccalculator.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import vault.R;

/** Shows a result text, selectable for copying. */
public class ResultsActivity extends BaseActivity {

    /**
     * start and onCreate share this key. A launch without the extra shows an empty text view,
     * because getStringExtra then returns null.
     */
    private static final String EXTRA_RESULT = "result";

    public static void start(Context context, String result) {
        context.startActivity(new Intent(context, ResultsActivity.class).putExtra(EXTRA_RESULT, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.resultText)).setText(getIntent().getStringExtra(EXTRA_RESULT));
    }
}

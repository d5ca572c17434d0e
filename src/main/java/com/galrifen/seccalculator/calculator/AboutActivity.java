/*
 * Shows the about screen from its layout, with an up arrow in the action bar.
 */
package com.galrifen.seccalculator.calculator;

import android.os.Bundle;

import vault.LayoutIds;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

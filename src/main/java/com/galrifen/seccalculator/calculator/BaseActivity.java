/*
 * The common parent of the calculator screens. It loads the default SharedPreferences in onCreate
 * and makes the action bar's up arrow finish the screen.
 */
package com.galrifen.seccalculator.calculator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: gives them the default preferences, and the up arrow of the
 * action bar goes back.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This stays null until onCreate has run, so subclasses must call super.onCreate before they
     * read it.
     */
    protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen lies below in the task, not to a declared parent
        // activity.
        finish();
        return true;
    }
}

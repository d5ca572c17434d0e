/*
 * A screen with two password fields and one save button. Each click checks the rules in turn and
 * either stores the password through VaultSettings and closes, or shows a toast for the first rule
 * that failed.
 */
package com.galrifen.seccalculator;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.seccalculator.calculator.BaseActivity;

import common.Analytics;

import vault.R;
import vault.VaultSettings;

/**
 * Takes a new 4-digit password twice and stores it, with the calculator setup's checks: digits 1 to
 * 9 only, exactly 4 of them, and the second entry equal to the first.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        newPasswordInput = (EditText) findViewById(R.id.newPasswordInput);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPasswordInput);
        findViewById(R.id.savePasswordButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only this field is checked for digits and length. The confirmation only has to equal it,
        // so it needs no checks of its own.
        String password = newPasswordInput.getText().toString();
        int message;
        // Any 0 or non-digit fails here, e.g. "1204" gives password_digits_first. An empty entry
        // matches the pattern and is caught by the length check instead, as is "123", which gives
        // password_four_digits.
        if (!password.matches("[1-9]*")) {
            message = R.string.password_digits_first;
        } else if (password.length() != 4) {
            message = R.string.password_four_digits;
        } else if (!password.equals(confirmPasswordInput.getText().toString())) {
            message = R.string.passwords_differ;
        } else {
            VaultSettings.setVaultPassword(password);
            Analytics.logEvent("Settings_Password_Changed");
            Toast.makeText(this, getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only the three failure branches reach this line, because the success branch returns
        // after finish.
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }
}

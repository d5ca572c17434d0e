/*
 * A one-button message dialog whose text can be replaced after it is built. The constructor shows
 * the setup tip, and setType or setKind each overwrite it, so the last call wins. The button only
 * dismisses the dialog.
 */
package com.galrifen.seccalculator.calculator;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import vault.R;

/**
 * Tells the user what to do next. By default it explains the password setup; CONFIRM_PASS asks
 * for the password again, TIPS tells how the vault is opened.
 */
public class TipsDialog extends Dialog {

    /**
     * Each enum has a single constant, passed to the setter of the same type to choose that
     * setter's message.
     */
    public enum Type { TIPS }

    public enum Kind { CONFIRM_PASS }

    private final TextView message;

    /**
     * The layout is set here rather than in onCreate, so message exists as soon as the dialog is
     * constructed and the setters can run before show.
     */
    public TipsDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_tips);
        message = (TextView) findViewById(R.id.message);
        message.setText(R.string.tips_setup_password);
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setType(Type type) {
        message.setText(R.string.tips_open_vault);
    }

    public void setKind(Kind kind) {
        message.setText(R.string.tips_confirm_password);
    }
}

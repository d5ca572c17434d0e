/*
 * Wraps one EditText so styling calls can be chained. Each call applies its setting to the field
 * at once and returns the same styler.
 */
package com.galrifen.seccalculator.calculator;

import android.util.TypedValue;
import android.widget.EditText;

/** Styles an input field by chained calls. */
public class InputStyler {

    private final EditText field;

    private InputStyler(EditText field) {
        this.field = field;
    }

    public static InputStyler apply(EditText field) {
        return new InputStyler(field);
    }

    /** Size in sp. */
    public InputStyler setTextSize(float size) {
        // The unit is fixed to sp, so the size follows the user's font scale.
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public InputStyler setMaxLines(int lines) {
        field.setMaxLines(lines);
        return this;
    }
}

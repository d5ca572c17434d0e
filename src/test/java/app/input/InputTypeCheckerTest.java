/*
 * Checks which views count as sensitive input: card-like digit text, an e-mail address, the phone
 * input class and password masking do, while a plain view does not. Once one inspection throws,
 * even the password view is reported as not sensitive.
 */
package app.input;

import static org.junit.Assert.*;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputTypeCheckerTest {
    @Test
    public void findsSensitiveInputUntilACheckThrows() {
        Context context = RuntimeEnvironment.getApplication();
        TextView text = new TextView(context);
        text.setText("4111 1111 1111 1111");
        assertTrue(InputTypeChecker.isSensitiveInput(text));
        // Only the last digit differs from the accepted number, and dashes in place of spaces are
        // also refused, so the digit count alone does not decide.
        text.setText("4111 1111 1111 1112");
        assertFalse(InputTypeChecker.isSensitiveInput(text));
        text.setText("4111-1111-1111-1111");
        assertFalse(InputTypeChecker.isSensitiveInput(text));
        text.setText("me@example.com");
        assertTrue(InputTypeChecker.isSensitiveInput(text));
        assertFalse(InputTypeChecker.isSensitiveInput(new View(context)));
        TextView phone = new TextView(context);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        assertTrue(InputTypeChecker.isSensitiveInput(phone));
        TextView password = new TextView(context);
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        assertTrue(InputTypeChecker.isSensitiveInput(password));

        TextView broken = new TextView(context) {
            // Field initializers run after the TextView constructor, so built is still false for
            // any getInputType call made during construction; only later calls throw.
            final boolean built = true;

            @Override
            public int getInputType() {
                if (built) {
                    throw new IllegalStateException();
                }
                return super.getInputType();
            }
        };
        assertFalse(InputTypeChecker.isSensitiveInput(broken));
        assertFalse(InputTypeChecker.isSensitiveInput(password));
    }
}

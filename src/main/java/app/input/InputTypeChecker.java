/*
 * Decides whether a view is a text field whose contents should count as sensitive. The static
 * isSensitiveInput casts the view to TextView and runs the shared instance's private checks in
 * turn, stopping at the first one that returns true: password, card number, person name, postal
 * address, phone, then email. Each check returns false when IgnoreException reports this class
 * disabled. On any throwable, a check passes it to IgnoreException.handle and then returns false.
 */
package app.input;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.guard.IgnoreException;

public final class InputTypeChecker
{

    /**
     * Set once in the static block. The checks keep no state, so one shared object serves every
     * call.
     */
    public static final InputTypeChecker instance;

    /**
     * Applies the Luhn check to the text with its whitespace removed, which must be 12 to 19
     * characters and all digits. Returns false when disabled or on any throwable.
     */
    private final boolean isCardNumber(TextView textview){
        // The disabled check comes before the try, so a disabled class returns false without
        // reading the view at all.
        if (IgnoreException.isDisabled(this))
        {
            return false;
        }
        try {
            String s = ViewTexts.getText(textview);
            // Dropping whitespace lets grouped input such as "1234 5678 9012 3456" count as 16
            // characters.
            CharSequence sequence = s.replaceAll("\\s", "");
            int i = sequence.length();
            int sum = 0;
            // isEven starts false at the rightmost digit and flips after each digit, so the 2nd,
            // 4th and later even places from the right are doubled.
            boolean isEven = false;
            boolean result = false;
            // Lengths outside 12 to 19 skip the loop and return false. Inside that range, any
            // non-digit returns false at once.
            if (i >= 12 && i <= 19) {
                // Luhn checksum, doubling every second digit from the right
                for (int j = i - 1; j >= 0; j--)
                {
                    char c = sequence.charAt(j);
                    if (!Character.isDigit(c)){
                        return false;
                    }
                    int k = Character.digit(c, 10);
                    if (isEven){
                        k *= 2;
                        if (k > 9)
                        {
                            // A doubled digit is at most 18, so this equals the sum of its two
                            // digits. For 7, k is 14 and becomes 1 + 4 = 5.
                            k = 1 + k % 10;
                        }
                    }
                    sum += k;
                    isEven = !isEven;
                }

                if (sum % 10 == 0){
                    result = true;
                }
            }
            return result;
        }catch(Throwable t){
            IgnoreException.handle(t, this);
        }
        return false;
    }

    private final boolean isEmailAddress(TextView textview){

        if (IgnoreException.isDisabled(this))
        {
            return false;
        }

        try {
            // An exact match on the input type returns true without reading the text. Otherwise
            // the whole text must match the platform email pattern, and null or empty text gives
            // false.
            if(textview.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS){
                return true;
            }else{
                CharSequence charsequence = ViewTexts.getText(textview);
                if(!(charsequence == null) && charsequence.length() != 0){
                    return Patterns.EMAIL_ADDRESS.matcher(charsequence).matches();
                }else{
                    return false;
                }
            }
        }
        catch(Throwable t){
            IgnoreException.handle(t, this);
        }

        return false;
    }

    private final boolean isPasswordInput(TextView textview){
        if(IgnoreException.isDisabled(this))
        {
          return false;
        }
        try{
            if(textview.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD){
                return true;
            }else{
                // A field of another type still counts if it masks its text with a
                // PasswordTransformationMethod.
                return textview.getTransformationMethod() instanceof PasswordTransformationMethod;
            }
        } catch (Throwable t) {
            IgnoreException.handle(t, this);
        }
        return false;
    }

    private final boolean isPersonNameInput(TextView textview){
        if (IgnoreException.isDisabled(this))
        {
            return false;
        }

        try {
            // Only the input type is checked here, by equality on the whole value, so a value with
            // any other bits set gives false. The text is not read. The phone and postal address
            // checks work the same way.
            if(textview.getInputType() == InputType.TYPE_TEXT_VARIATION_PERSON_NAME){
                return true;
            }
        }catch(Throwable t){
            IgnoreException.handle(t, this);
        }

        return false;
    }

    private final boolean isPhoneInput(TextView textview){
        if (IgnoreException.isDisabled(this))
        {
            return false;
        }
        try {
            return textview.getInputType() == InputType.TYPE_CLASS_PHONE;
        } catch (Throwable t) {
            IgnoreException.handle(t, this);
        }
        return false;
    }

    private final boolean isPostalAddressInput(TextView textview){
        if (IgnoreException.isDisabled(this))
        {
            return false;
        }
        try {
            return textview.getInputType() == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS;
        } catch (Throwable t) {
            IgnoreException.handle(t, this);
        }
        return false;
    }

    public static final boolean isSensitiveInput(View view){
        if (IgnoreException.isDisabled(InputTypeChecker.class)){
            return false;
        }

        boolean result = false;

        try
        {
            if (view instanceof TextView) {
                InputTypeChecker inputtypechecker = instance;
                TextView textview = (TextView)view;
                // The || chain stops at the first true check. For example, a password field
                // returns true before its text is read for the card check.
                result = inputtypechecker.isPasswordInput(textview) || inputtypechecker.isCardNumber(textview) || inputtypechecker.isPersonNameInput(textview) || inputtypechecker.isPostalAddressInput(textview) || inputtypechecker.isPhoneInput(textview) || inputtypechecker.isEmailAddress(textview);
            }
        }
        catch(Throwable t)
        {
            IgnoreException.handle(t, InputTypeChecker.class);
        }

        return result;
    }

    static
    {
        instance = new InputTypeChecker();
    }


    private InputTypeChecker()
    {
    }
}

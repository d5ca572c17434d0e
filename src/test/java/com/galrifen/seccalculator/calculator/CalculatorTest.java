/*
 * Drives CalculatorActivity under Robolectric through its real views. Each test sets
 * VaultSettings' password or leaves it unset, calls launch, then taps grid items and buttons and
 * reads the views back. launch must come first, because every helper reads the calc field it
 * fills. Work posted to the main looper runs only when idle is called, and a tap can leave a
 * preview or evaluation still running, so type follows every key with settle. Results are checked
 * in views, toasts, dialogs, the clipboard, ResultLog and the intents the activity starts.
 */
package com.galrifen.seccalculator.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.galrifen.seccalculator.VaultActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import engine.ResultLog;
import vault.R;
import vault.VaultSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The calculator from the launcher: password setup, calculating, unlocking, drawer and menu. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * The activity under test. It is null until launch runs, and each launch replaces it.
     */
    private Activity calc;

    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent is passed in so the activity receives the same intent as
        // a real start, while the class itself is named directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class, intent);
        // setup() takes the activity through create, start, resume and visible. The idle after it
        // runs what was posted in the meantime, such as showing the tips dialog.
        calc = controller.setup().get();
        idle();
        return calc;
    }

    private void idle() {
        // Robolectric's main looper is paused, so posted tasks run only when this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps pad keys: digits and "=" on the digit pad, "op:N" the operator at N. */
    private void type(String keys) throws InterruptedException {
        GridView digits = calc.findViewById(R.id.digitPad);
        for (char c : keys.toCharArray()) {
            // The index in this string is the key's grid position: '7' is 0, '1' is 6, '0' is 10
            // and '=' is 11.
            int position = "789456123.0=".indexOf(c);
            digits.performItemClick(null, position, position);
            settle();
        }
    }

    /** Lets a running preview or evaluation finish. */
    private void settle() throws InterruptedException {
        TextView status = calc.findViewById(R.id.statusView);
        // Polls while the status still shows the running text, for up to 2000 rounds of 5 ms
        // (about ten seconds) before the test fails.
        for (int i = 0; "运算中...".contentEquals(status.getText()); i++) {
            if (i == 2000) fail("calculation still running");
            // The sleep gives work off the main thread time to finish, and the idle then delivers
            // what that work posted back.
            Thread.sleep(5);
            idle();
        }
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    private String latestTips() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requires the newest dialog to be a showing TipsDialog before its message view is read,
        // so a stale or different dialog fails here.
        assertTrue(dialog instanceof TipsDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    private void assertToast(int string) {
        // Only the latest toast is compared, so earlier toasts in a test are not checked.
        assertEquals(calc.getString(string), ShadowToast.getTextOfLatestToast());
    }

    /**
     * No password is stored, so launch shows the setup tips. The native graphics mode and the
     * fixed screen qualifiers make layout measure views, and the nonzero button height below
     * depends on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
    public void firstRunSetsThePasswordAndOpensTheVault() throws Exception {
        launch();
        assertEquals(calc.getString(R.string.tips_setup_password), latestTips());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).getHeight() > 0);
        // The setup dialog can't be cancelled, so it can't be dismissed without a password.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // Two digits followed by "=" are too short for a password.
        type("12=");
        assertToast(R.string.password_four_digits);
        // After "12", the 0 key gets the same toast as the operator at position 3.
        // ShadowToast.reset between the two makes sure the second toast comes from the operator
        // tap. Both taps leave the field at "12".
        type("0");
        assertToast(R.string.password_digits_first);
        ShadowToast.reset();
        ((GridView) calc.findViewById(R.id.operatorPad)).performItemClick(null, 3, 3);
        assertToast(R.string.password_digits_first);
        assertEquals("12", text(R.id.inputField));

        // "34" completes 1234, four digits, so "=" moves on to the confirm step and empties the
        // field.
        type("34=");
        assertEquals(calc.getString(R.string.tips_confirm_password), latestTips());
        assertEquals("", text(R.id.inputField));
        // A confirmation that differs shows the mismatch toast and stores nothing, so the password
        // stays empty.
        type("1235=");
        assertToast(R.string.passwords_differ);
        assertEquals("", VaultSettings.getVaultPassword());

        // A long press on delete empties the field, so the retyped confirmation is exactly 1234.
        calc.findViewById(R.id.deleteButton).performLongClick();
        type("1234=");
        assertEquals("1234", VaultSettings.getVaultPassword());
        // A matching confirmation stores the password, starts VaultActivity and finishes the
        // calculator.
        assertEquals(VaultActivity.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calc.isFinishing());
    }

    @Test
    public void calculatesWithPreviewErrorsCopyAndDelete() throws Exception {
        // A stored password skips the setup dialog, so the keys go to calculating.
        VaultSettings.setVaultPassword("1234");
        launch();
        GridView operators = calc.findViewById(R.id.operatorPad);
        EditText input = calc.findViewById(R.id.inputField);

        // A key tapped, or the field cleared, while a preview runs: the text as it stands is shown.
        GridView digits = calc.findViewById(R.id.digitPad);
        // These are raw clicks without settle. Two taps at position 0 ('7') run their preview,
        // which then shows 77.
        digits.performItemClick(null, 0, 0);
        digits.performItemClick(null, 0, 0);
        settle();
        assertEquals("77", text(R.id.resultView));
        // A third tap, followed at once by clearing the field before the preview ends, leaves an
        // empty result rather than 777, because the preview shows the field as it stands.
        digits.performItemClick(null, 0, 0);
        calc.findViewById(R.id.deleteButton).performLongClick();
        settle();
        assertEquals("", text(R.id.resultView));

        type("7");
        // The operator at position 1 inserts "×", as the field "7×8" shows. The preview of 56 is
        // there before "=" is typed.
        operators.performItemClick(null, 1, 1);
        settle();
        type("8");
        assertEquals("7×8", text(R.id.inputField));
        assertEquals("56", text(R.id.resultView));
        // Cleared so that ResultLog.last() reflects only the "=" below.
        ResultLog.clear();
        type("=");
        assertEquals("56", text(R.id.resultView));
        assertEquals("56", ResultLog.last());
        // After "=", the status shows the elapsed time, ending in the millisecond unit.
        assertTrue(text(R.id.statusView).endsWith("毫秒"));

        // Tapping the result copies it to the clipboard.
        calc.findViewById(R.id.resultView).performClick();
        ClipboardManager clipboard = (ClipboardManager) calc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("56", clipboard.getText().toString());

        // Delete with no selection removes the last character, so "7×8" becomes "7×".
        calc.findViewById(R.id.deleteButton).performClick();
        assertEquals("7×", text(R.id.inputField));
        // With the first character selected, delete removes the selection instead, so "7×" becomes
        // "×".
        input.setSelection(0, 1);
        calc.findViewById(R.id.deleteButton).performClick();
        settle();
        assertEquals("×", text(R.id.inputField));
        // "×" on its own fails. The result turns to the colour 0xFFFF4081 and nothing is logged,
        // so the last result stays 56.
        type("=");
        assertEquals(0xFFFF4081, ((TextView) calc.findViewById(R.id.resultView)).getCurrentTextColor());
        assertEquals("56", ResultLog.last());

        // Tapping the status clears it. A long press on delete then clears the field, the result
        // and ResultLog, whose last becomes null.
        calc.findViewById(R.id.statusView).performClick();
        assertEquals("", text(R.id.statusView));
        calc.findViewById(R.id.deleteButton).performLongClick();
        assertEquals("", text(R.id.inputField));
        assertEquals("", text(R.id.resultView));
        assertEquals(null, ResultLog.last());
    }

    @Test
    public void functionAndConstantPages() throws Exception {
        VaultSettings.setVaultPassword("1234");
        launch();
        TabLayout tabs = calc.findViewById(R.id.tabLayout);
        // Tab 0 holds the functions page and tab 1 the constants page.
        assertEquals("函数", tabs.getTabAt(0).getText());
        assertEquals("常数", tabs.getTabAt(1).getText());
        ViewPager pager = calc.findViewById(R.id.functionPager);
        // Both pages exist as pager children because, by default, ViewPager keeps the page next to
        // the current one built.
        GridView functions = (GridView) pager.getChildAt(0);
        GridView constants = (GridView) pager.getChildAt(1);

        functions.performItemClick(null, 0, 0);
        settle();
        EditText input = calc.findViewById(R.id.inputField);
        // A function is inserted with empty parentheses and the caret at 5, between them. The "9"
        // typed next therefore lands inside, and sqrt(9) previews 3.
        assertEquals("sqrt()", input.getText().toString());
        assertEquals(5, input.getSelectionStart());
        type("9");
        assertEquals("3", text(R.id.resultView));

        String help = null;
        // Long-presses every function from the last to the first. Each shows a help dialog whose
        // message must not be the placeholder text. The loop ends on position 0, so the last help
        // read is sqrt's.
        for (int i = functions.getCount() - 1; i >= 0; i--) {
            functions.getOnItemLongClickListener().onItemLongClick(functions, null, i, i);
            help = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
            assertFalse(help, help.equals("暂无说明"));
        }
        assertTrue(help.startsWith("sqrt("));

        calc.findViewById(R.id.deleteButton).performLongClick();
        // Constant position 2 inserts π into the cleared field.
        constants.performItemClick(null, 2, 2);
        settle();
        assertEquals("π", text(R.id.inputField));
    }

    @Test
    public void passwordAndEqualsUnlocks() throws Exception {
        VaultSettings.setVaultPassword("1234");
        launch();
        // With a password stored, launch shows no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // Typing the stored password and then "=" unlocks the vault instead of calculating.
        type("1234=");
        assertEquals(VaultActivity.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calc.isFinishing());
    }

    /** Runs the drawer's slide: the host draws no frames, which is where the slide moves on. */
    private void slide(DrawerLayout drawer) {
        // computeScroll advances the drawer's settle, and idleFor moves the clock 20 ms. Fifty
        // rounds give one second of slide.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void drawerOpensTheScreensAndMenuSendsMail() throws Exception {
        VaultSettings.setVaultPassword("1234");
        launch();
        DrawerLayout drawer = calc.findViewById(R.id.calculatorDrawer);
        Toolbar toolbar = calc.findViewById(R.id.calculatorToolbar);
        // The toolbar's navigation button is an ImageButton child. Every such child is clicked,
        // which opens the start drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The drawer opener button opens the end drawer.
        calc.findViewById(R.id.drawerOpener).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));

        GridView screens = calc.findViewById(R.id.drawerGrid);
        Class<?>[] expected = {BigDecimalActivity.class, BaseConversionActivity.class, CapitalMoneyActivity.class};
        for (int i = 0; i < expected.length; i++) {
            // Grid positions 1 to 3 start the three screens in order. Position 0 isn't checked.
            screens.performItemClick(null, i + 1, i + 1);
            assertEquals(expected[i].getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
        }

        Menu menu = toolbar.getMenu();
        assertEquals("CONTACT US", menu.getItem(0).getTitle());
        // The first menu item starts an ACTION_SENDTO intent whose data is a bare "mailto:".
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent mail = shadowOf(calc).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        // The second item is run through MenuBuilder.performItemAction and starts AboutActivity.
        assertEquals("ABOUT", menu.getItem(1).getTitle());
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);
        Intent about = shadowOf(calc).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from that intent, and its home item finishes it.
        Activity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}

/*
 * Drives the settings and vault screens under Robolectric: each settings row starts its screen or
 * intent, the auto-lock icon flips its setting and image, the change-password form validates
 * before storing, premium follows the billing stub, the rate screen appears once the resume count
 * reaches a remote value, and an upgrade moves the legacy folder. Stores and services are
 * singletons, so each test starts from emptied data and ends with the remote count and ownership
 * undone.
 */
package com.galrifen.seccalculator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.galrifen.seccalculator.calculator.TipsDialog;
import com.ht.commons.rate.RateGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.media.BookmarkStore;
import app.media.DatabaseHelper;
import app.media.FileRepository;
import app.media.NoteStore;
import billing.BillingClient;
import common.Analytics;
import tracking.RemoteConfig;
import vault.DrawableIds;
import vault.R;
import vault.VaultSettings;
import vault.ViewIds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings rows, change password, premium, the rate prompt, the vault's tips and the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void freshData() {
        // Repository, note and bookmark stores and the database live for the whole process, so
        // they are dropped before each test to keep data from leaking between tests.
        FileRepository.clearInstance();
        NoteStore.release();
        BookmarkStore.release();
        DatabaseHelper.closeDatabase();
    }

    @After
    public void resetServices() {
        // Undoes the ping count and product ownership some tests set, since both services are
        // singletons that outlive one test.
        RemoteConfig.getInstance().setInt("Data", "PingCount", null);
        BillingClient.getInstance().setOwned("calculator_pro", false);
    }

    private static SettingsActivity settings() {
        // setup takes the screen through create, start and resume, so its views and click
        // listeners are ready.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        // Returns the intent the click started, or null if none; reading it removes it from the
        // queue, so rows can be checked one after another.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Counts the rate screens started since the last call. */
    private static int rateScreens(Activity activity) {
        int count = 0;
        // Draining the whole started-activity queue makes each count relative to the previous
        // call; non-rate intents are discarded too.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(RateGuideActivity.class.getName())) count++;
        }
        return count;
    }

    @Test
    public void rowsStartTheirScreensAndIntents() {
        SettingsActivity activity = settings();
        assertEquals(ChangePasswordActivity.class.getName(), click(activity, ViewIds.changePasswordRow).getComponent().getClassName());

        Intent share = click(activity, ViewIds.shareRow);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.galrifen.seccalculator"));

        Intent rate = click(activity, ViewIds.rateRow);
        assertEquals(RateGuideActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("support@mail.example", rate.getStringExtra("EXTRA_EMAIL"));

        Intent mail = click(activity, ViewIds.feedbackRow);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The feedback mail uses a bare mailto URI, so the recipient travels in EXTRA_EMAIL; its
        // body starts with a fixed header line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("--Android Calculator"));

        assertEquals(Uri.parse("http://legal.example/privacy_policy.html"), click(activity, ViewIds.privacyRow).getData());
    }

    @Test
    public void autoLockIconTogglesTheSettingAndShowsPauseOrPlay() {
        ImageView icon = settings().findViewById(ViewIds.autoLockIcon);
        // Auto-lock starts on with the pause icon; each tap flips the stored setting and swaps
        // between the play and pause icons.
        assertEquals(DrawableIds.ic_pause_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertFalse(VaultSettings.isAutoLockOn());
        assertEquals(DrawableIds.ic_play_arrow_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertTrue(VaultSettings.isAutoLockOn());
        assertEquals(DrawableIds.ic_pause_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static void enter(Activity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.newPasswordInput)).setText(password);
        ((EditText) activity.findViewById(R.id.confirmPasswordInput)).setText(again);
        // Fills both fields, then taps save; the outcome shows in the latest toast, the stored
        // password and whether the screen finishes.
        activity.findViewById(R.id.savePasswordButton).performClick();
    }

    @Test
    public void changePasswordTakesFourDigitsTwiceAndStoresThem() {
        VaultSettings.setVaultPassword("1234");
        Intent intent = click(settings(), ViewIds.changePasswordRow);
        Activity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();

        // 1023 has four digits yet is refused with its own message, distinct from the three-digit
        // case, so the rule is more than a length check.
        enter(activity, "1023", "1023");
        assertEquals(activity.getString(R.string.password_digits_first), ShadowToast.getTextOfLatestToast());
        enter(activity, "123", "123");
        assertEquals(activity.getString(R.string.password_four_digits), ShadowToast.getTextOfLatestToast());
        enter(activity, "5678", "5679");
        assertEquals(activity.getString(R.string.passwords_differ), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", VaultSettings.getVaultPassword());
        assertFalse(activity.isFinishing());

        enter(activity, "5678", "5678");
        assertEquals("5678", VaultSettings.getVaultPassword());
        // Only two matching valid entries store the new password and finish the screen; the
        // refused ones above left both untouched.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumAndRestorePurchasesStayUnpaidUnlessTheStoreOwnsIt() {
        SettingsActivity activity = settings();
        activity.findViewById(ViewIds.premiumRow).performClick();
        // With the store not owning the product, buying ends in the not-completed toast and
        // restoring leaves the user unpaid.
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        activity.findViewById(ViewIds.restorePurchaseRow).performClick();
        assertFalse(Analytics.isPremium());

        BillingClient.getInstance().setOwned("calculator_pro", true);
        activity.findViewById(ViewIds.restorePurchaseRow).performClick();
        // Once the billing stub owns the product, restore alone marks the user premium.
        assertTrue(Analytics.isPremiumUser());
    }

    @Test
    public void vaultOpensTheRateScreenOnceWhenResumesReachThePingCount() {
        // With a ping count of 2, setup's resume counts 1, the first pause and resume counts 2 and
        // opens the rate screen, and the next counts 3 and opens nothing, matching the final
        // count.
        RemoteConfig.getInstance().setInt("Data", "PingCount", 2);
        ActivityController<VaultActivity> controller = Robolectric.buildActivity(VaultActivity.class).setup();
        VaultActivity activity = controller.get();
        assertEquals(0, rateScreens(activity));
        controller.pause().resume();
        assertEquals(1, rateScreens(activity));
        controller.pause().resume();
        assertEquals(0, rateScreens(activity));
        assertEquals(3, Analytics.getPingCount());
    }

    @Test
    public void albumMenuShowsTipsAndOpensTheRateScreen() {
        VaultActivity activity = Robolectric.buildActivity(VaultActivity.class).setup().get();
        // Drains whatever the vault started during setup, so the later count sees only the menu's
        // rate screen.
        rateScreens(activity);
        Menu menu = ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu();

        menu.performIdentifierAction(ViewIds.menuTips, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TipsDialog && dialog.isShowing());

        menu.performIdentifierAction(ViewIds.menuRate, 0);
        assertEquals(1, rateScreens(activity));
    }

    @Test
    public void upgradeFromVersionOneToSevenMovesTheLegacyFolderAndShowsTips() throws Exception {
        // A stored last version of 7 marks an upgrade: setup moves photo.jpg from the legacy
        // folder into the external vault folder, shows the tips and records 8.
        VaultSettings.setLastVersionCode(7);
        File legacy = new File(VaultSettings.getLegacyVaultDir());
        assertTrue(legacy.mkdirs());
        new FileOutputStream(new File(legacy, "photo.jpg")).close();

        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        assertTrue(new File(VaultSettings.getVaultExternalDir(), "photo.jpg").exists());
        assertFalse(new File(legacy, "photo.jpg").exists());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertEquals(8, VaultSettings.getLastVersionCode());
        // Without storage access the vault asks for it, and sets up once it is granted.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(vault).getLastRequestedPermission().requestedPermissions);
        // Without storage permission the album fragment is not created until the grant arrives;
        // idling runs the work queued after the grant.
        assertNull(vault.albumFragment);
        vault.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertTrue(vault.albumFragment.isAdded());
    }

    @Test
    public void freshInstallLeavesTheLegacyFolderAndShowsNoTips() throws Exception {
        // With no last version stored the run counts as a fresh install: the legacy folder is left
        // alone, no tips dialog appears, and 8 is still recorded.
        File legacy = new File(VaultSettings.getLegacyVaultDir());
        assertTrue(legacy.mkdirs());
        Robolectric.buildActivity(VaultActivity.class).setup();
        assertTrue(legacy.exists());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(8, VaultSettings.getLastVersionCode());
    }
}

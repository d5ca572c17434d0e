/*
 * Checks that the app sends the user back to the calculator when it returns from the background
 * with a password set. Moving between its own screens, rotation, a return from the camera, or
 * auto-lock turned off must not trigger this. Two activities are driven by hand, so the app as a
 * whole stops only once both have stopped.
 */
package com.galrifen.seccalculator.calculator;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vault.VaultSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The application's lock callbacks: back from the background shows the calculator first. */
@RunWith(RobolectricTestRunner.class)
public class AutoLockTest {

    @Test
    public void comingBackLocksUnlessFromCameraOrOff() {
        VaultSettings.setVaultPassword("1234");
        ActivityController<CalculatorActivity> calc = Robolectric.buildActivity(CalculatorActivity.class).setup();
        ActivityController<BigDecimalActivity> screen = Robolectric.buildActivity(BigDecimalActivity.class).setup();
        // Moving inside the app does not lock.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        // The calculator stops while the other screen stays started, so the app is still in the
        // foreground.
        calc.pause().stop();
        // Nor does turning the device, though the screen is stopped and made anew.
        screen.recreate();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.pause().stop();

        // Both screens are now stopped, so restarting one counts as coming back and starts the
        // calculator.
        screen.restart().start();
        Intent lock = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), lock.getComponent().getClassName());

        screen.pause().stop();
        // The camera flag lets this return pass without locking.
        VaultSettings.setBackFromCamera(true);
        screen.restart().start();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        screen.pause().stop();
        VaultSettings.setAutoLockOn(false);
        screen.restart().start();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}

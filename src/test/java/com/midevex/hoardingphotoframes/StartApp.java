/*
 * Starts the app from its splash screen and opens the editing screen with the intent the splash
 * launched. It then draws that screen into a bitmap and saves it as a PNG under target. The splash
 * must run first, or there is no intent to pass on.
 */
package com.midevex.hoardingphotoframes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher and writes a PNG of the editing screen:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Fails here if the splash started nothing during setup.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull(started);
        Activity editing = Robolectric.buildActivity(EditingActivity.class, started).setup().get();
        // Runs the work queued on the main thread, so the screen is drawn in its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = editing.getWindow().getDecorView();
        // The @Config screen is 360x640 dp at a density of 3, so 1080x1920 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/editing-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editing screen: " + file);
    }
}

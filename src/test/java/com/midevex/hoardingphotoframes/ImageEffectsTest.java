/*
 * Checks each ImageEffects filter against a colour worked out by hand from its rule. Each check
 * uses a 3x3 bitmap with one colour at the edge and another in the middle, and reads back a single
 * pixel. Robolectric supplies the Android Bitmap and Color classes. The last assertion shows that
 * no effect changed the source bitmap.
 */
package com.midevex.hoardingphotoframes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageEffectsTest {

    final ImageEffects effects = new ImageEffects(null);

    /** A 3x3 picture of one colour with another in the middle. */
    static Bitmap picture(int edge, int middle) {
        // Pixels run row by row, so index 4 is the middle pixel, (1, 1).
        int[] pixels = {edge, edge, edge, edge, middle, edge, edge, edge, edge};
        return Bitmap.createBitmap(pixels, 3, 3, Bitmap.Config.ARGB_8888);
    }

    static void assertColor(int expected, Bitmap bitmap, int x, int y) {
        // Comparing hex strings includes alpha, and a failure prints both colours readably.
        assertEquals(Integer.toHexString(expected), Integer.toHexString(bitmap.getPixel(x, y)));
    }

    @Test
    public void eachEffectComputesItsRule() {
        Bitmap src = picture(Color.rgb(100, 150, 200), Color.rgb(250, 10, 0));

        // Adding 80 and clamping gives 200 + 80 = 280, which becomes 255; in the middle, 10 and 0
        // rise to 90 and 80.
        assertColor(Color.rgb(180, 230, 255), effects.applyBrightnessEffect(src, 80), 0, 0);
        assertColor(Color.rgb(255, 90, 80), effects.applyBrightnessEffect(src, 80), 1, 1);
        // Yellow keeps red and green and zeroes blue; cyan zeroes red.
        assertColor(Color.rgb(100, 150, 0), effects.applyShadingFilter(src, Color.YELLOW), 0, 0);
        assertColor(Color.rgb(0, 150, 200), effects.applyShadingFilter(src, Color.CYAN), 0, 0);
        // (c / 255 - 0.5) * 1.4^2 + 0.5, back to 0..255
        assertColor(Color.rgb(73, 171, 255), effects.applyContrastEffect(src, 40), 0, 0);
        // 0.299 * 100 + 0.587 * 150 + 0.114 * 200 = 140.75
        assertColor(Color.rgb(140, 140, 140), effects.applyGreyscaleEffect(src), 0, 0);
        // Starts from the grey of 140, then adds 10 × 1.5 = 15 to red, 10 × 0.60 = 6 to green and
        // 10 × 0.12 = 1.2 to blue.
        assertColor(Color.rgb(155, 146, 141), effects.applySepiaToningEffect(src, 10, 1.5, 0.60, 0.12), 0, 0);
        // Type 3 scales blue by 25%: 200 × 1.25 = 250. Type 1 scales red: 100 × 1.25 = 125.
        assertColor(Color.rgb(100, 150, 250), effects.applyBoostEffect(src, 3, 25), 0, 0);
        assertColor(Color.rgb(125, 150, 200), effects.applyBoostEffect(src, 1, 25), 0, 0);

        Bitmap red = picture(Color.RED, Color.RED);
        // A 120-degree hue turn takes pure red to pure green.
        assertColor(Color.GREEN, effects.applyTintEffect(red, 120), 0, 0);

        // 9 * middle - 8 * edge
        assertColor(Color.rgb(255, 0, 0), effects.applyMeanRemovalEffect(src), 1, 1);
        // a corner: its missing neighbours repeat the edge, so 2 * edge - middle
        assertColor(Color.rgb(0, 255, 255), effects.applyMeanRemovalEffect(src), 0, 0);
        // -2 * top-left + 2 * middle + 95
        assertColor(Color.rgb(255, 0, 0), effects.applyEngraveEffect(src), 1, 1);
        // On a flat grey the neighbour terms cancel, leaving only the offset of 95.
        assertColor(Color.rgb(95, 95, 95), effects.applyEngraveEffect(picture(Color.GRAY, Color.GRAY)), 1, 1);

        assertColor(Color.rgb(100, 150, 200), src, 0, 0);
    }
}

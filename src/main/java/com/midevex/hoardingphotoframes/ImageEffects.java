/*
 * Holds the picture filters offered by the editor. Per-pixel filters hand a PixelRule to map(),
 * which reads all pixels into one int array, rewrites each entry and builds a fresh ARGB_8888
 * bitmap. Neighbourhood filters hand a 3x3 kernel and a starting offset to convolve(), which reads
 * from the source array and writes to a separate result array. Both routes build each new pixel
 * through argb(), which keeps the source alpha and clamps the channels.
 */
package com.midevex.hoardingphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The picture effects. Each one computes a new bitmap of the source's size from every pixel of
 * the source; the source stays as it was, alpha is kept and channels are clamped to 0..255.
 */
public class ImageEffects {

    /**
     * One packed colour in, one packed colour out; map() calls it once per pixel.
     */
    private interface PixelRule {
        int apply(int color);
    }

    /**
     * The context is not stored.
     */
    public ImageEffects(Context context) {
    }

    /**
     * Adds the same amount to every channel: red 250 plus 10 gives 260, which argb() clamps to
     * 255. A negative value darkens.
     */
    public Bitmap applyBrightnessEffect(Bitmap src, final int value) {
        return map(src, new PixelRule() {
            @Override
            public int apply(int c) {
                return argb(c, Color.red(c) + value, Color.green(c) + value, Color.blue(c) + value);
            }
        });
    }

    /**
     * Masks each pixel's colour by the shading colour: Color.YELLOW keeps red and green and drops
     * blue.
     */
    public Bitmap applyShadingFilter(Bitmap src, final int shadingColor) {
        return map(src, new PixelRule() {
            @Override
            public int apply(int c) {
                // The alpha byte always comes from the pixel, whatever the shading colour's alpha
                // is: 0xFF336699 masked with 0xFFFFFF00 gives 0xFF336600.
                return (c & 0xFF000000) | (c & shadingColor & 0x00FFFFFF);
            }
        });
    }

    /**
     * Turns each pixel's hue by the given degrees.
     */
    public Bitmap applyTintEffect(Bitmap src, final int degree) {
        return map(src, new PixelRule() {
            @Override
            public int apply(int c) {
                float[] hsv = new float[3];
                Color.colorToHSV(c, hsv);
                // Wraps negative results into 0..360 as well: a hue of 30 turned by -90 gives (-60
                // % 360 + 360) % 360 = 300.
                hsv[0] = ((hsv[0] + degree) % 360 + 360) % 360;
                return Color.HSVToColor(Color.alpha(c), hsv);
            }
        });
    }

    /**
     * Stretches each channel away from mid grey: a positive value raises the contrast.
     */
    public Bitmap applyContrastEffect(Bitmap src, double value) {
        // The factor is the square of (100 + value) / 100. Value 20 gives 1.44, value 0 gives 1
        // (no change), and value -100 gives 0, which flattens every channel to 127.
        final double contrast = Math.pow((100 + value) / 100, 2);
        return map(src, new PixelRule() {
            @Override
            public int apply(int c) {
                return argb(c, stretch(Color.red(c), contrast), stretch(Color.green(c), contrast),
                        stretch(Color.blue(c), contrast));
            }
        });
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        return map(src, new PixelRule() {
            @Override
            public int apply(int c) {
                // The same luminance value in all three channels turns the pixel grey while
                // keeping its brightness.
                int grey = grey(c);
                return argb(c, grey, grey, grey);
            }
        });
    }

    /**
     * The 3x3 mean-removal (sharpen) convolution.
     */
    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        // The weights sum to 1, so a flat area keeps its colour while a pixel that differs from
        // its neighbours is pushed further from them.
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 0);
    }

    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        // Same result as the static form, which needs no instance.
        return createSepiaToningEffect(src, depth, red, green, blue);
    }

    /**
     * Each pixel's grey value, toned by depth times each channel's factor.
     */
    public static Bitmap createSepiaToningEffect(Bitmap src, final int depth, final double red, final double green, final double blue) {
        return map(src, new PixelRule() {
            @Override
            public int apply(int c) {
                int grey = grey(c);
                // Grey 100 with depth 20 and factors 1.5, 1 and 0 gives channels 130, 120 and 100;
                // anything above 255 is clamped.
                return argb(c, (int) (grey + depth * red), (int) (grey + depth * green), (int) (grey + depth * blue));
            }
        });
    }

    /**
     * Raises one channel, 1 red, 2 green or 3 blue, by the given per cent.
     */
    public Bitmap applyBoostEffect(Bitmap src, final int type, int percent) {
        // Percent 50 gives a factor of 1.5: a red of 100 becomes 150 and one of 200 becomes 300,
        // clamped to 255. A type other than 1 to 3 returns each colour unchanged.
        final double factor = 1 + percent / 100.0;
        return map(src, new PixelRule() {
            @Override
            public int apply(int c) {
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                if (type == 1) {
                    r = (int) (r * factor);
                } else if (type == 2) {
                    g = (int) (g * factor);
                } else if (type == 3) {
                    b = (int) (b * factor);
                }
                return argb(c, r, g, b);
            }
        });
    }

    /**
     * The 3x3 engrave convolution, on a grey offset.
     */
    public Bitmap applyEngraveEffect(Bitmap src) {
        // The weights sum to 0, so flat areas land on the offset 95 in every channel and edges
        // rise or fall from it. A pixel of 120 whose up-left neighbour is 100 gives 95 - 200 + 240
        // = 135.
        return convolve(src, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 95);
    }

    private static Bitmap map(Bitmap src, PixelRule rule) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        // The array is row-major with stride width, so pixel (x, y) sits at y * width + x.
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = rule.apply(pixels[i]);
        }
        // Always a new bitmap; src is only read.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // Edge pixels take their missing neighbours from the nearest pixel of the picture.
    private static Bitmap convolve(Bitmap src, int[] kernel, int offset) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        int[] result = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each channel starts at the offset and adds kernel weight times neighbour. k
                // walks the 3x3 block row by row, so k % 3 - 1 is the column step and k / 3 - 1
                // the row step; k 0 is up-left and k 4 is the pixel itself.
                int r = offset, g = offset, b = offset;
                for (int k = 0; k < 9; k++) {
                    // Clamping the coordinates repeats the edge: at x = 0 the left column reads
                    // column 0 again.
                    int px = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
                    int py = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
                    int c = pixels[py * width + px];
                    r += kernel[k] * Color.red(c);
                    g += kernel[k] * Color.green(c);
                    b += kernel[k] * Color.blue(c);
                }
                // Writing into result instead of pixels keeps later pixels computed from unchanged
                // neighbours; alpha comes from the centre pixel.
                result[y * width + x] = argb(pixels[y * width + x], r, g, b);
            }
        }
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int stretch(int channel, double contrast) {
        // Centres the channel on 0.5, scales it and shifts it back. With contrast 1.44, a channel
        // of 200 gives ((0.784 - 0.5) * 1.44 + 0.5) * 255, about 231.9, which the cast truncates
        // to 231. Results outside 0..255 are clamped later in argb().
        return (int) (((channel / 255.0 - 0.5) * contrast + 0.5) * 255);
    }

    private static int grey(int c) {
        // Weighted channel sum with green counting most. Red 100, green 150 and blue 50 give 29.9
        // + 88.05 + 5.7 = 123.65, truncated to 123.
        return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
    }

    // The colour with the alpha of c and the given channels, each clamped to 0..255.
    private static int argb(int c, int r, int g, int b) {
        return Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(int value) {
        // Without it, a channel above 255 or below 0 would spill into the neighbouring bits of the
        // packed colour built by Color.argb.
        return Math.max(0, Math.min(255, value));
    }
}

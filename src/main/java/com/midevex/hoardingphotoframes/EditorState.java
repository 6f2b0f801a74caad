package com.midevex.hoardingphotoframes;

import android.graphics.Bitmap;

import java.io.File;

/**
 * State that the editing screen shares across its instances.
 */
public class EditorState {
    // The camera's capture file, set by openCamera()
    public static File captureFile;
    // The frame shown when the editing screen opens, 0..49
    public static int frameIndex = 0;
    // The picture shown when the editing screen opens, none by default
    public static Bitmap savedBitmap;
}

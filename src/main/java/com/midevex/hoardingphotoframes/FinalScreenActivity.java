/*
 * Displays a picture read from disk. onCreate() inflates the finalscreen layout, decodes the file
 * named by the intent's "final_image_path" extra, and puts the bitmap into the finalImage view.
 */
package com.midevex.hoardingphotoframes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture saved at the "final_image_path" extra; with no path it opens empty.
 */
public class FinalScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finalscreen);

        String path = getIntent().getStringExtra("final_image_path");
        if (path != null) {
            ((ImageView) findViewById(R.id.finalImage)).setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}

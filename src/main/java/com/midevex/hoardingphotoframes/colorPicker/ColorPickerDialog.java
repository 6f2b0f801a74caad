/*
 * Builds an RGB colour chooser from three 0..255 sliders inside an AlertDialog. The sliders are
 * seeded from the starting colour. Every later change, whether from the user or from code,
 * recomputes the colour from all three sliders, repaints the layout background and reports it at
 * once through the one-argument callback. The OK button reports the same computed colour through
 * the two-argument callback. show() must be called to display the dialog.
 */
package com.midevex.hoardingphotoframes.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog with a red, a green and a blue slider, starting from the given colour. Each change is
 * reported through onColorSelected(color), and OK reports the colour with okPressed true.
 */
public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);

        void onColorSelected(int color, Boolean okPressed);
    }

    private AlertDialog dialog;
    private SeekBar[] channels = new SeekBar[3];

    public ColorPickerDialog(Context context, int color, final OnColorSelectedListener listener) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The background previews the colour and starts on the given one, alpha included, while
        // getColor() always yields a fully opaque colour.
        layout.setBackgroundColor(color);
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        // Slider order fixes the meaning of getColor(): index 0 is red, 1 green and 2 blue.
        for (int i = 0; i < 3; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            // Set before the change listener is attached, so seeding reports no colour.
            channels[i].setProgress(values[i]);
            channels[i].setPadding(48, 48, 48, 48);
            layout.addView(channels[i]);
        }
        SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a setProgress() from code also reports a colour.
                layout.setBackgroundColor(getColor());
                listener.onColorSelected(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar channel : channels) {
            channel.setOnSeekBarChangeListener(changeListener);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // A start of 0x4f70b0 with red raised to 255 reports rgb(255, 0x70, 0xb0)
                        // with okPressed true.
                        listener.onColorSelected(getColor(), true);
                    }
                })
                .create();
    }

    private int getColor() {
        // Alpha is always 255 here.
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    public void show() {
        dialog.show();
    }
}

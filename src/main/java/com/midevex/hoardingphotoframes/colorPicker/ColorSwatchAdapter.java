/*
 * Fills a RecyclerView with square TextView swatches built in code, one per entry of the hex
 * array. Binding decides per position: position 0 becomes a dark grey "+" cell, and every other
 * position clears the text and takes its background from its parsed hex string. The adapter only
 * displays; taps are handled by whoever owns the list.
 */
package com.midevex.hoardingphotoframes.colorPicker;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The colour row of the text dialog, one item per hex. Slot 0 is the entry that opens the colour
 * picker: its hex is never parsed.
 */
public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ViewHolder> {

    private Context context;
    private String[] hexes;
    private int screenHeight;
    private int screenWidth;

    public ColorSwatchAdapter(Context context, String[] hexes, int screenHeight, int screenWidth) {
        this.context = context;
        this.hexes = hexes;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView swatch = new TextView(context);
        // The side is a tenth of the shorter screen side, so 1080 by 1920 gives 108 pixels in
        // either orientation.
        int size = Math.min(screenWidth, screenHeight) / 10;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        swatch.setLayoutParams(params);
        swatch.setGravity(Gravity.CENTER);
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView swatch = (TextView) holder.itemView;
        // Text and colours are set on every bind because cells are recycled between the "+" slot
        // and coloured slots.
        if (position == 0) {
            swatch.setText("+");
            swatch.setTextColor(Color.WHITE);
            swatch.setBackgroundColor(Color.DKGRAY);
        } else {
            // Clearing the text stops a recycled "+" cell from showing its sign over a colour.
            swatch.setText("");
            // Color.parseColor() throws IllegalArgumentException on a string it cannot parse, so
            // each entry after the first must be a colour string such as "#4f70b0".
            swatch.setBackgroundColor(Color.parseColor(hexes[position]));
        }
    }

    @Override
    public int getItemCount() {
        return hexes.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}

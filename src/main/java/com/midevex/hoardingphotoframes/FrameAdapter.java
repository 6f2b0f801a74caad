/*
 * Feeds a RecyclerView with one plain ImageView per drawable resource id. onCreateViewHolder()
 * builds each cell in code, with a fixed size taken from the screen dimensions passed to the
 * constructor. onBindViewHolder() only swaps the image resource for the position, so recycled
 * cells keep their size and padding.
 */
package com.midevex.hoardingphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows each drawable of the array as a thumbnail sized from the screen; the frame list and the
 * effect list both use it.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private Context context;
    private int[] drawables;
    /**
     * Read only when a cell is created, to size it.
     */
    private int screenHeight;
    private int screenWidth;

    public FrameAdapter(Context context, int[] drawables, int screenHeight, int screenWidth) {
        this.context = context;
        this.drawables = drawables;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Each cell is a fifth of the screen width by a seventh of its height, using integer
        // division: a 1080 by 1920 screen gives 216 by 274 pixel cells. FIT_XY then stretches the
        // drawable to fill the cell.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(screenWidth / 5, screenHeight / 7));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(4, 4, 4, 4);
        return new ViewHolder(imageView);
    }

    /**
     * position indexes the array directly, so item order and count follow the array passed in.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawables[position]);
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}

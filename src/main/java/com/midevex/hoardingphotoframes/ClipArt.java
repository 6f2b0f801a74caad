/*
 * Lets the user select a bitmap view and drag it across its parent. On touch-down, disableAll()
 * first clears whichever clip art was selected. This view is then stored in the static
 * activeClipArt and redrawn. onDraw() paints the red stroke only while activeClipArt points at
 * this view, so at most one instance shows the border at a time.
 */
package com.midevex.hoardingphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A bitmap on the canvas that a touch selects and a drag moves. The selected one is activeClipArt
 * and shows a border.
 */
public class ClipArt extends ImageView {

    /**
     * Shared by every instance and null when nothing is selected; onDraw() compares against it, so
     * it has to be updated before invalidate() is called.
     */
    public static ClipArt activeClipArt;

    private Paint borderPaint = new Paint();
    private float lastX;
    private float lastY;

    public ClipArt(Context context, Bitmap bitmap) {
        super(context);
        setImageBitmap(bitmap);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.RED);
    }

    /**
     * Takes the selected look off the active clip art and clears activeClipArt.
     */
    public static void disableAll() {
        // Clearing the field before invalidate() means the redraw it triggers finds this view no
        // longer selected and draws no border.
        ClipArt clipArt = activeClipArt;
        activeClipArt = null;
        if (clipArt != null) {
            clipArt.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The previous selection is cleared first so its border goes away; then this view
                // becomes the selected one and is redrawn with the border.
                disableAll();
                activeClipArt = this;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the raw screen delta since the previous event: a last raw X of 10 and a
                // new one of 40 add 30 to X. Raw values are used because event coordinates are
                // relative to the view, which is itself moving.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        // Stored for every action, down included, so the first move is measured from the touch
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (activeClipArt == this) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}

/*
 * Pans and pinch-zooms a picture by editing the view's image matrix. A gesture runs as a small
 * state machine: the first finger starts DRAG, a second finger far enough away switches to ZOOM,
 * and lifting any finger ends it. Each move rebuilds the matrix from savedMatrix, captured when
 * the gesture began, so changes are never compounded. After every event the view is put in MATRIX
 * scale type and given the current matrix.
 */
package com.midevex.hoardingphotoframes;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture with one finger and scales it with a two-finger pinch, through the
 * ImageView's matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * matrix is what the view shows; savedMatrix is the snapshot each move starts from.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private float startX;
    private float startY;
    private float midX;
    private float midY;
    /**
     * Finger spread when zoom began; each move's scale is the current spread divided by it.
     */
    private float oldDistance;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix the picture is shown with, so it does not jump.
                matrix.set(imageView.getImageMatrix());
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = distance(event);
                // A spread of 10 pixels or less leaves the mode as it was, which also keeps the
                // later division away from a near-zero divisor.
                if (oldDistance > 10f) {
                    // The snapshot includes any drag done so far, and the pivot is fixed at the
                    // midpoint of the two fingers for the whole pinch.
                    savedMatrix.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture, so the remaining finger moves nothing
                // until the next touch-down.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the touch-down, not from the last event: a down
                    // at 100,100 and a move to 130,120 shift the snapshot by 30,20.
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newDistance = distance(event);
                    if (newDistance > 10f) {
                        // Fingers 50 apart at the start and 100 apart now give a scale of 2 about
                        // the midpoint.
                        float scale = newDistance / oldDistance;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, midX, midY);
                    }
                }
                break;
        }
        // Set on every event so the view draws with the matrix rather than its layout scaling.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        return true;
    }

    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}

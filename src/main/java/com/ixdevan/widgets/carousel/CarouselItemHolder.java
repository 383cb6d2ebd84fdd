package com.ixdevan.widgets.carousel;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps one carousel item with its place on the ring: angle, position, depth, scale and the
 * matrix it is drawn with. Holders sort farthest first, the drawing order.
 */
public class CarouselItemHolder extends FrameLayout implements Comparable<CarouselItemHolder> {

    private int index;

    private float currentAngle;

    private float itemX;

    private float itemY;

    private float itemZ;

    private float itemScale = 1.0f;

    private boolean drawn;

    private boolean touchForwarding;

    private OnClickListener itemClickListener;

    private Matrix transformMatrix;

    public CarouselItemHolder(Context context, View item) {
        super(context);
        // The item is the only child this constructor adds.
        addView(item);
    }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public float getCurrentAngle() { return currentAngle; }

    public void setCurrentAngle(float currentAngle) { this.currentAngle = currentAngle; }

    public float getItemX() { return itemX; }

    public void setItemX(float x) { itemX = x; }

    public float getItemY() { return itemY; }

    public void setItemY(float y) { itemY = y; }

    public void setItemZ(float z) { itemZ = z; }

    public float getItemScale() { return itemScale; }

    public void setItemScale(float scale) { itemScale = scale; }

    public boolean isDrawn() { return drawn; }

    public void setDrawn(boolean drawn) { this.drawn = drawn; }

    public void setTouchForwarding(boolean forwarding) { touchForwarding = forwarding; }

    public OnClickListener getItemClickListener() { return itemClickListener; }

    public void setItemClickListener(OnClickListener listener) { itemClickListener = listener; }

    public Matrix getTransformMatrix() { return transformMatrix; }

    public void setTransformMatrix(Matrix matrix) { transformMatrix = matrix; }

    /** With the fade option, items fade as they turn away from the front. */
    public void updateForAngle(float angle, int angleOption) {
        // With fade, alpha equals the scale, e.g. scale 0.6 gives 60% opacity, so scales must stay
        // between 0 and 1; otherwise items are fully opaque.
        setAlpha(angleOption == CarouselOptions.ANGLE_FADE ? itemScale : 1.0f);
    }

    /** The carousel handles touches itself unless it forwards one to this item. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch from the wrapped item so the carousel's gestures win;
        // forwarding lets touches through to the item.
        return !touchForwarding;
    }

    @Override
    public int compareTo(CarouselItemHolder other) {
        // Arguments are swapped for descending depth, e.g. z 5 sorts before z 2, so farther items
        // are drawn first and nearer ones cover them.
        return Float.compare(other.itemZ, itemZ);
    }
}

package com.ixdevan.widgets.carousel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Carousel settings: the first selected position, fling and scroll limits, rotation time and how
 * items change with their angle.
 */
public class CarouselOptions {

    public static final int ANGLE_NONE = 0;

    public static final int ANGLE_FADE = 1;

    /**
     * Position 0 comes first, which exists only when the adapter has items.
     */
    private final int initialPosition = 0;

    private final float maxFlingVelocity = 4000f;

    private final float maxScrollDistance = 300f;

    private final int rotationDuration = 400;

    /**
     * Fading is off, so updateForAngle leaves every item fully opaque.
     */
    private final int angleOption = ANGLE_NONE;

    public CarouselOptions(Context context, AttributeSet attrs) {
    }

    public int getInitialPosition() { return initialPosition; }

    public float getMaxFlingVelocity() { return maxFlingVelocity; }

    public float getMaxScrollDistance() { return maxScrollDistance; }

    public int getRotationDuration() { return rotationDuration; }

    public int getAngleOption() { return angleOption; }
}

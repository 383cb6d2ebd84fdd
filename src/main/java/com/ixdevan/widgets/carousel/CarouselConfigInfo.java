package com.ixdevan.widgets.carousel;

/**
 * Fixed carousel geometry.
 */
public final class CarouselConfigInfo {

    /** How far an item's depth moves it up or down. */
    public static final float VERTICAL_SCALE = 0.5f;

    /**
     * Only the constant is used, so no instances are ever made.
     */
    private CarouselConfigInfo() {
    }
}

package com.ixdevan.widgets.carousel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The carousel widget with four items, turned by drags, flings and rotations as a user would. */
@RunWith(RobolectricTestRunner.class)
public class CarouselViewTest {

    @Test
    public void dragsFlingsAndRotationsTurnToTheNearestItem() {
        CarouselView carousel = carousel(1);
        assertEquals(1, carousel.getSelectedItemPosition());
        // a drag that brings the first item nearest the front selects it
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 150, 0);
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 220, 150, 0);
        carousel.onScroll(down, move, 80, 0);
        assertEquals(0, carousel.getSelectedItemPosition());
        assertEquals(350, angle(carousel, 0), 0);

        // turning to an item brings it exactly to the front once the rotation's time is up
        carousel = carousel(0);
        carousel.rotateToPosition(1);
        frames(26);
        assertEquals(0, angle(carousel, 1), 0);
        assertEquals(1, carousel.getSelectedItemPosition());

        // a fling one way and the same fling back return the carousel to where it was
        carousel = carousel(0);
        carousel.onFling(down, move, 1000, 0);
        frames(8);
        carousel.onDown(down);
        carousel.onFling(down, move, -1000, 0);
        frames(8);
        carousel.onDown(down);
        assertEquals(0, angle(carousel, 0) % 360, 0);
    }

    private static CarouselView carousel(final int initialPosition) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarouselView carousel = new CarouselView(activity, new CarouselOptions(activity, null) {
            @Override
            public int getInitialPosition() {
                return initialPosition;
            }
        });
        for (int i = 0; i < 4; i++) {
            TextView item = new TextView(activity);
            item.setText("Book " + i);
            carousel.addView(item);
        }
        carousel.notifyItemsChanged();
        activity.setContentView(carousel, new ViewGroup.LayoutParams(400, 300));
        shadowOf(Looper.getMainLooper()).idle();
        return carousel;
    }

    private static float angle(CarouselView carousel, int position) {
        return ((CarouselItemHolder) carousel.getAdapter().getView(position, null, null)).getCurrentAngle();
    }

    /** Runs the given number of 16 ms frames; the rotation re-posts itself, so each frame runs what is due once. */
    private static void frames(int count) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int task = 0; task < 20 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
    }
}

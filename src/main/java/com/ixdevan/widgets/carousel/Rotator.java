package com.ixdevan.widgets.carousel;

import android.view.animation.AnimationUtils;

class Rotator {
	private int mode;

	private float velocity;
	private float startValue;
	private float currentValue;

	private final float deceleration = 0.05f;

	private long duration;
	private float delta;
	private long startTime;

	private boolean finished = true;

	void startFling(float velocity) {
		mode = 1;
		finished = false;
		this.velocity = velocity;
		// The fling duration grows with the square root of the speed; for example, a velocity of
		// 2400 gives sqrt(1) * 250 = 250 ms.
		duration = (int) (Math.sqrt(Math.abs(velocity) * 0.1f / 240.0f) * 250.0);
		startTime = AnimationUtils.currentAnimationTimeMillis();
	}

	void startScroll(float startValue, float value, int duration) {
		mode = 0;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startValue = startValue;
		this.delta = value;
	}

	final void setFinished(boolean finished) {
		this.finished = finished;
	}

	final boolean isFinished() {
		return finished;
	}

	final float getCurrent() {
		return currentValue;
	}

	boolean update() {
		if (finished) {
			return false;
		}

		long time = AnimationUtils.currentAnimationTimeMillis();
		long elapsedTime = time - startTime;
		// Once the duration has elapsed, update returns false; a scroll first lands exactly on its
		// target, a fling stays where its last step left it.
		if (elapsedTime >= duration) {
			finished = true;
			if (mode == 0) {
				currentValue = startValue + delta;
			}
			return false;
		}

		switch (mode) {
		case 0:
			float q = (float)elapsedTime / duration;
			currentValue = startValue + Math.round(delta * q);
			break;
		case 1:
			float t = elapsedTime / 1000.0f;
			// The fling offset is a decelerating curve, scaled velocity*0.05*t minus 120*t² in the
			// velocity's direction, with t in seconds. startValue is whatever the last scroll left it at.
			float diff = velocity * deceleration * t - Math.signum(velocity) * 240.0f * t * t / 2.0f;
			currentValue = startValue + Math.round(diff);
			break;
		}
		return true;
	}
}

package com.ixdevan.widgets.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarouselView extends CarouselSpinner implements
		GestureDetector.OnGestureListener {

	/** The touched position. */
	private int touchedPosition;
	
	/** The focused child. */
	private View focusedChild;

	/** The item width. */
	private int itemWidth = 100;

	/** The emptyOnClickListener. */
	private OnClickListener emptyOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			return;
		}
	};

	/** Indicates whether there is a click pending on the carousel. */
	private boolean clickPending;

	/** Indicates whether a running rotation should stop. */
	private boolean scrollPending;

	/** The ViewCoefficientHolder. */
	private ViewCoefficientHolder vch;
	
	/** The itemAdapter. */
	private CarouselItemAdapter itemAdapter;

	/** The pressed view. */
	private View pressedView;

	/** The drawPanels. */
	private boolean drawPanels = false;

	/** The scrollListener. */
	private CarouselScrollListener scrollListener;

	/** The updateEnabled. */
	private boolean updateEnabled = true;

	/** The flinging */
	private boolean flinging = false;

	/** The gestureDetector. */
	private GestureDetector gestureDetector;

	/** The scrollingEnabled. */
	private boolean scrollingEnabled;

	/** The contextMenuInfo. */
	private CarouselAdapter.AdapterContextMenuInfo contextMenuInfo;

	/** The flingRunnable. */
	private FlingRotateRunnable flingRunnable = new FlingRotateRunnable();

	/** The carousel options.*/
	private CarouselOptions options;

	/** The items.*/
	private List<CarouselItemHolder> items;
	

	/**
	 * Constructor.
	 * 
	 * @param context the Context.
	 */
	public CarouselView(Context context) {
		this(context, null, 0);
	}

	/**
	 * Constructor.
	 * 
	 * @param context the Context.
	 * @param attrs the attribute set.
	 */
	public CarouselView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param context the Context
	 * @param attrs the attribute set
	 * @param defStyle the style
	 */
	public CarouselView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		options = new CarouselOptions(getContext(), attrs);
		initialize();
	}

	/**
	 * Initializes a new instance.
	 * 
	 * @param context the Context.
	 * @param options the carousel options.
	 */
	public CarouselView(Context context, CarouselOptions options) {
		super(context);
		this.options = options;
		initialize();
	}

	/**
	 * Gets the touched position.
	 * 
	 * @param e the MotionEvent.
	 * @return the int position.
	 */
	private int findPosition(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		if (position >= 0) {
			pressedView = getChildAt(position - firstPosition);
		}
		return position;
	}

	/**
	 * Computes the view transformations.
	 * 
	 * @param child the CarouselItemHolder.
	 * @param t the Transformation.
	 * @return the matrix.
	 */
	private final Matrix computeTransform(CarouselItemHolder child, Transformation t) {
		float normalFraction = child.getItemScale();
		// marginShift moves a scaled item right by half the width it lost, so it stays centred on
		// its slot; at scale 0.6 and width 200 that is 200 / 2 * 0.4 = 40 pixels.
		float marginShift = child.getWidth() / 2.0f * (1 - normalFraction);
		// centerOffset is the distance from the item's centre to the view's centre; it is
		// multiplied by horizontalScale, which grows with screen density.
		float centerOffset = (child.getItemX() + child.getWidth() / 2) - getWidth() / 2.0f;
		float hScrollShift = marginShift + centerOffset * vch.horizontalScale;

		Matrix m = t.getMatrix();
		// The translate is set first and the scale is pre-applied, so the bitmap is scaled about
		// its own top-left corner before being moved to the item position.
		m.setTranslate(child.getItemX() + hScrollShift, child.getItemY());
		m.preScale(normalFraction, normalFraction);
		return m;
	}

	/**
	 * Rotates the carousel items.
	 * 
	 * @param offset the rotation distance.
	 */
	private void rotateItems(float offset) {
		if (getChildCount() == 0) {
			return;
		}
		// The scan starts from the first item, and a later item takes over only if it is strictly
		// nearer to 0 degrees.
		int shortestItem = selectedPosition;
		// Integer.MAX_VALUE serves only as a "not yet set" marker; a real shortest distance is at
		// most 180.
		float shortestItemAngle = Integer.MAX_VALUE;

		for (int i = 0; i < getAdapter().getCount(); i++) {
			CarouselItemHolder item = (CarouselItemHolder) getAdapter().getView(i, null, null);
			float angle = item.getCurrentAngle();
			float newAngle = angle + offset;
			// Each new angle is wrapped back into the 0 to 360 range; for example, 350 + 20 gives
			// 10, and -15 gives 345.
			while (newAngle > 360.0f) {
				newAngle -= 360.0f;
			}
			while (newAngle < 0) {
				newAngle += 360.0f;
			}

			item.setCurrentAngle(newAngle);
			placeItem(item, newAngle);

			// The distance of an angle from the front is its shortest way round the circle; for
			// example, 300 degrees is 60 degrees away from 0.
			if (shortestItemAngle == Integer.MAX_VALUE) {
				shortestItemAngle = Math.min(newAngle, 360.0f - newAngle);
				shortestItem = i;
			} else {
				float newShortest = Math.min(newAngle, 360.0f - newAngle);
				CarouselItemHolder temp = (CarouselItemHolder) getAdapter().getView(shortestItem, null, null);
				float tempAngle = temp.getCurrentAngle();
				float currentShortest = Math.min(tempAngle, 360.0f - tempAngle);
				// A candidate wins only if it beats both the first item's distance and the current
				// winner's distance. Ties keep the earlier winner.
				shortestItem = (newShortest < shortestItemAngle && newShortest < currentShortest) ? i : shortestItem;
			}
		}
		setSelectedPositionInt(shortestItem);
		// The recycler is cleared because every item has just been repositioned, and the cached
		// views no longer match their angles.
		recycler.clear();
		invalidate();
	}

	/**
	 * Positions the item in the carousel.
	 * 
	 * @param position the position.
	 * @param angle the angle.
	 */
	private void positionItem(int position, float angle) {
		// Recycled holders are reused only while the data is unchanged. After a data change each
		// holder is fetched again from the adapter.
		if (!dataChanged) {
			CarouselItemHolder old = (CarouselItemHolder) recycler.get(position);
			if (old != null) {
				prepareItem(old, old.getIndex(), angle);
			} else {
				CarouselItemHolder child = (CarouselItemHolder) itemAdapter.getView(position, null, this);
				prepareItem(child, child.getIndex(), angle);
			}
		} else {
			CarouselItemHolder child = (CarouselItemHolder) itemAdapter.getView(position, null, this);
			prepareItem(child, child.getIndex(), angle);
		}
	}

	/**
	 * Draws the carousel children.
	 * 
	 * @param canvas
	 */
	private void drawChildren(Canvas canvas) {
		for (int index = 0; index < getChildCount(); index++) {
			View item = getChildAt(index);
			// The selected item is skipped in this loop and drawn last, so it is painted on top of
			// the others.
			if (index != getSelectedItemPosition()) {
				drawItem(canvas, item);
			}
		}

		View selected = getChildAt(getSelectedItemPosition());
		if (selected != null) {
			drawItem(canvas, selected);
		}
	}

	/**
	 * Draws the item.
	 * 
	 * @param canvas the canvas.
	 * @param view the item view.
	 */
	private void drawItem(Canvas canvas, View view) {
		// The drawing cache is switched on just long enough to capture the bitmap, then switched
		// off again. The alpha is mapped from 0..1 to 0..255.
		view.setDrawingCacheEnabled(true);
		Bitmap drawing = view.getDrawingCache();
		Paint p = new Paint();
		CarouselItemHolder item = (CarouselItemHolder) view;
		p.setAlpha((int) (item.getAlpha() * 255));
		canvas.drawBitmap(drawing, item.getTransformMatrix(), p);
		view.setDrawingCacheEnabled(false);
	}

	/**
	 * Places the item in the carousel.
	 * 
	 * @param item the item.
	 * @param angle the angle.
	 */
	private void placeItem(CarouselItemHolder item, float angle) {
		/**
		 *  Center horizontally by subtracting view width, left positioned already.
		 *  Find ellipse point relative to CarouselView center.
		 *  Adjust position to be relative to center in both axes.
		 *  Scale based on y for depth effect via scaling.
		 *  Adjust for shifts to to keep view centered.
		 */
		int colCenterX = (getWidth() - itemWidth ) / 2;
		int centerDiffX = itemWidth - item.getWidth();
		float radAngle = (float) Math.toRadians(angle);
		float scaledItemSpacing = (float)(centerDiffX / 2);
		float alpha = scaleForAngle(radAngle);
		// At angle 0, sin is 0 and cos is 1, so x = colCenterX + spacing and z = -spacing. That
		// places the front item nearest the viewer; the item at 180 degrees gets z = +spacing.
		float x = colCenterX + scaledItemSpacing * (1 - (float) Math.sin(radAngle));
		float z = scaledItemSpacing * -(float) Math.cos(radAngle);
		// The y position is vertically centred, shifted by depth, and lifted by up to a quarter of
		// the item height as its scale drops below 1.
		float y = (float)((getHeight() - item.getHeight()) / 2 + vch.verticalScale * z - item.getHeight() / 4 * (1 - alpha));
		item.setItemX(x);
		item.setItemY(y);
		item.setItemZ(z);
		item.setItemScale(alpha);
		item.updateForAngle(angle, options.getAngleOption());
	}

	/**
	 * Adjusts the items size and displays it in the carousel.
	 * 
	 * @param child the item.
	 * @param position the position.
	 * @param angle the angle.
	 */
	private void prepareItem(CarouselItemHolder child, int position, float angle) {
		if (child.getParent() == null) {
			addViewInLayout(child, -1, generateDefaultLayoutParams());
		}

		// Selection is compared using the holder's own index, which is its insertion order in
		// items, not its child order.
		child.setSelected(position == selectedPosition);

		boolean layingOut = inLayout;
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		// The item is re-measured and laid out at its existing measured size; its on-screen
		// position comes only from the transform matrix set in placeItem.
		child.measure(w, h);

		child.layout(0, 0, w, h);

		// While a touch is in progress updateEnabled is false, so layout passes do not overwrite
		// angles that a drag is changing.
		if (updateEnabled) {
			child.setCurrentAngle(angle);
			placeItem(child, angle);
		}
	}

	/**
	 * Updates the Carousel item matrices.
	 * 
	 * @param item the item.
	 * @param matrix the new matrix.
	 */
	private final void setItemMatrix(CarouselItemHolder item, Matrix matrix) {
		// The matrix is copied, because the Transformation's matrix is reused for every child.
		item.setTransformMatrix(new Matrix(matrix));
		Matrix im = item.getTransformMatrix();
		if (im == null) {
			im = new Matrix();
		}
		item.setTransformMatrix(im);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof ViewGroup.LayoutParams;
	}

	/**
	 * Constrains flings.
	 * 
	 * @param velocityX the velocity.
	 * @return the constrained velocity (int).
	 */
	private int clampFlingDistance(float velocityX) {
		if (getCount() != 0) {
			// The fling velocity is capped at maxFlingVelocity divided by the item count, so
			// carousels with more items spin more slowly. For example, a cap of 6000 with 12 items
			// allows at most ±500.
			return (int) (velocityX > 0 ? Math.min(velocityX, options.getMaxFlingVelocity() / getCount()) : Math.max(velocityX, -options.getMaxFlingVelocity() / getCount()));
		}
		return 0;
	}

	/**
	 * Clamps the scroll distance.
	 */
	private int clampDistance(float distanceX) {
		// A single scroll step is limited to ±maxScrollDistance in either direction.
		return (int) (distanceX > 0 ? Math.min(distanceX, options.getMaxScrollDistance()) : Math.max(distanceX, -options.getMaxScrollDistance()));
	}

	/**
	 * The FlingRotateRunnable class handles the rotation
	 * created by a fling event.
	 */
	private class FlingRotateRunnable implements Runnable {

		private Rotator rotator = new Rotator();
		
		private float lastOffset;

		/**
		 * Removes any pending posts of this runnable.
		 */
		private void cancelCallbacks() {
			removeCallbacks(this);
		}

		/**
		 * Invoked at the start of a fling rotation.
		 * 
		 * @param velocity the fling velocity.
		 */
		private void fling(float velocity) {
			
			// A zero velocity starts nothing, so any rotation already running keeps going.
			if (velocity == 0) {
				return;
			}

			// The velocity is truncated to an int here before the rotator receives it.
			float fling = clampFlingDistance(velocity);
			cancelCallbacks();
			lastOffset = 0.0f;
			rotator.startFling(fling);
			post(this);
		}

		/**
		 * Stops the rotation.
		 */
		private void stopRotation(boolean snap) {
			removeCallbacks(this);
			finishRotation(snap);
		}

		/**
		 * Rotates the carousel by the given distance.
		 * 
		 * @param distance the distance.
		 */
		private void rotateBy(float distance) {
			// A distance below 1 degree is ignored, because snapToNearest already treats anything
			// within 1 degree as aligned.
			if (Math.abs(distance) < 1) {
				return;
			}
			cancelCallbacks();
			lastOffset = 0.0f;
			// The rotator counts from 0 toward -distance. run() applies lastOffset - current,
			// which turns the total back into +distance, spread over successive frames.
			rotator.startScroll(0, -distance, options.getRotationDuration());
			post(this);
		}

		/**
		 * Finish the rotation.
		 * 
		 * @param snap whether to snap to the nearest item afterwards.
		 */
		private void finishRotation(boolean snap) {
			rotator.setFinished(true);
			
			if (snap) {
				snapToNearest();
			}
		}

		/**
		 * Advances the rotation by one step.
		 */
		@Override
		public void run() {
			// The loop re-posts itself while the rotator reports more steps. A second scroll
			// starting sets scrollPending, which stops this loop, and every exit snaps to the
			// nearest item.
			invalidateChildren();
			if (getChildCount() == 0) {
				finishRotation(true);
				return;
			}
			scrollPending = false;

			boolean more = rotator.update();
			float angle = rotator.getCurrent();

			// Only the change since the last frame is applied, because rotateItems adds its offset
			// to the current angles.
			float delta = lastOffset - angle;
			rotateItems(delta);

			if (more && !scrollPending) {
				lastOffset = angle;
				post(this);
			} else {
				lastOffset = 0.0f;
				finishRotation(true);
			}
		}
	}

	/**
	 * Updates the selected child view.
	 */
	private void updateSelectedChild() {
		View oldSelectedChild = focusedChild;
		View child = getChildAt(selectedPosition - firstPosition);
		focusedChild = child;
		if (child == null) {
			return;
		}
		child.setSelected(true);
		child.setFocusable(true);
		if (hasFocus()) {
			child.requestFocus();
		}
		if (oldSelectedChild != null) {
			oldSelectedChild.setSelected(false);
			oldSelectedChild.setFocusable(false);
		}
	}

	@Override
	public void addView(View child) {
		if (child == null) {
			throw new NullPointerException("Child view cannot be null.");
		}

		addItem(child, emptyOnClickListener);
	}

	/**
	 * Adds an item to the carousel.
	 * 
	 * @param child the View.
	 * @param onClickListener the OnClickListener.
	 */
	public void addItem(View child, OnClickListener onClickListener) {
		if (child == null || onClickListener == null) {
			throw new NullPointerException("Child view cannot be null.");
		}
		insertItem(child, onClickListener);
	}

	/**
	 * Initializes a new CarouselItemHolder and adds it to the carousel.
	 * @param child
	 * @param onClickListener
	 */
	private void insertItem(View child , OnClickListener onClickListener) {
		CarouselItemHolder holder = new CarouselItemHolder(getContext(), child);
		// The index is the item's position in items at insertion. The adapter, click lookup and
		// drawing order all depend on index and list position staying equal.
		holder.setIndex(items.size());
		holder.setTouchForwarding(false);
		holder.setItemClickListener(onClickListener);
		items.add(holder);
	} 

	/**
	 * Notifies all registered observers that the data set has changed.
	 */
	public void notifyItemsChanged() {
		itemAdapter.notifyDataSetChanged();
		setAdapter(itemAdapter);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ViewGroup.LayoutParams(getContext(), attrs);
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return 1;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return selectedPosition;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return itemCount;
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return contextMenuInfo;
	}

	@Override
	public void dispatchSetSelected(boolean selected) {

	}

	@Override
	public boolean showContextMenuForChild(View originalView) {
		final int longPressPosition = getPositionForView(originalView);
		if (longPressPosition < 0) {
			return false;
		}

		long longPressId = itemAdapter.getItemId(longPressPosition);
		return showItemContextMenu(originalView, longPressPosition, longPressId);
	}

	@Override
	public boolean showContextMenu() {
		if (isPressed() && selectedPosition >= 0) {

			int index = selectedPosition - firstPosition;
			View v = getChildAt(index);
			return showItemContextMenu(v, selectedPosition, selectedRowId);
		}
		return false;
	}

	/**
	 * Shows the item extra context menu information.
	 * 
	 * @param v the View.
	 * @param position the position.
	 * @param id the Id.
	 * @return whether the context menu was shown.
	 */
	private boolean showItemContextMenu(View v, int position, long id) {
		contextMenuInfo = new CarouselAdapter.AdapterContextMenuInfo(v, position, id);
		boolean result = super.showContextMenuForChild(this);
		if (result) {
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		}
		return result;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus && focusedChild != null) {
			focusedChild.requestFocus(direction);
		}
	}

	/**
	 * Prepares all the carousel items and updates their views.
	 */
	@Override
	protected void layoutChildren(int position, boolean fromLayout) {
		if (dataChanged) {
			handleDataChanged();
		}

		if (getCount() == 0) {
			resetList();
			return;
		} else {
			if (nextSelectedPosition >= 0) {
				setSelectedPositionInt(nextSelectedPosition);
			}
		}

		recycleAllViews();

		itemWidth = getMeasuredWidth();
		// The slot width is at most twice the first item's width, and never wider than the view.
		// Before the first item has a width, the full view width is used.
		CarouselItemHolder firstItem = (CarouselItemHolder)getAdapter().getView(0 , null, null);
		if (firstItem.getWidth() > 0 ) {
			itemWidth = Math.min(getMeasuredWidth(), firstItem.getWidth() * 2);
		}
		// Items are spaced evenly round the circle, with the selected item at 0 degrees. For 4
		// items with selection 1, the angles are 270, 0, 90 and 180.
		float angleUnit = 360.0f / getAdapter().getCount();
		float offsetAngle = selectedPosition * angleUnit;
		for (int i = 0; i < getAdapter().getCount(); i++) {

			float angle = angleUnit * i - offsetAngle;
			if (angle < 0.0f) {
				angle += 360.0f;
			}
			positionItem(i, angle);
		}
		recycler.clear();
		setNextSelectedPositionInt(selectedPosition);
		checkSelectionChanged();
		needSync = false;
		updateSelectedChild();
	}

	/**
	 * Lays out the carousel items on every layout pass.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// inLayout is raised only for the duration of this layoutChildren call.
		inLayout = true;
		layoutChildren(0, false);
		inLayout = false;
	}

	/**
	 * Creates a cancel event from a touch screen event.
	 * 
	 * @param e the MotionEvent.
	 * @return the canceling MotionEvent.
	 */
	private MotionEvent cancelEvent(MotionEvent e) {
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		return cancel;
	}

	/**
	 * Handles the end of a touch gesture.
	 * 
	 * @param e the MotionEvent.
	 */
	private void handleTouchEnd(MotionEvent e) {
		// Touch input freezes layout-driven placement until the gesture ends. A fling leaves
		// updateEnabled false, and the snap runs only once the rotation finishes.
		updateEnabled = false;

		if (e.getAction() == MotionEvent.ACTION_UP
				|| e.getAction() == MotionEvent.ACTION_CANCEL) {
			if (!flinging) {
				scrollingEnabled = true;
				settleIfFinished();
				updateEnabled = true;
				return;
			}
			flinging = false;
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		CarouselItemHolder item = (CarouselItemHolder) child;
		setItemMatrix(item, computeTransform(item, t));
		return true;
	}

	/**
	 * Gets the view depth for touch event handling priority.
	 * 
	 * @param childCount the number of children.
	 * @param i the index of the depth ordered child.
	 * @return the position of the top-most view.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Items are sorted using the holder's own ordering, and each call returns the first one
		// not yet drawn. The draw flags are reset when i is 0, the start of each drawing pass.
		ArrayList<CarouselItemHolder> drawingOrder = new ArrayList<CarouselItemHolder>();

		for (int x = 0; x < childCount; x++) {
			CarouselItemHolder temp = (CarouselItemHolder) getAdapter().getView(x, null, null); 
			if (i == 0) {
				temp.setDrawn(false);
			}
			drawingOrder.add((CarouselItemHolder) getAdapter().getView(x, null, null));
		}

		Collections.sort(drawingOrder);

		for (CarouselItemHolder cih : drawingOrder) {
			if (!cih.isDrawn()) {
				cih.setDrawn(true);
				return cih.getIndex();
			}
		}
		return 0;
	}

	/**
	 * Snaps the carousel to the nearest item.
	 */
	private void snapToNearest() {
		if (getChildCount() == 0) {
			return;
		} else if (focusedChild == null) {
			return;
		}
		//Find closest
		float shortest = 180;
		int shortestItem = 0;
		for (int i = 0; i < getAdapter().getCount(); i++) {
			CarouselItemHolder item = (CarouselItemHolder) getAdapter().getView(i, null, null);
			float angle = item.getCurrentAngle();
			angle = (angle > 180) ? 360 - angle : angle;
			if (angle < shortest) {
				shortestItem = i;
				shortest = angle;
			}
		}
		CarouselItemHolder item = (CarouselItemHolder) getAdapter().getView(shortestItem, null, null);
		float angle = item.getCurrentAngle();
		// The winner's angle is turned into a signed offset from the front; for example, 350
		// becomes -10 and 20 stays 20.
		angle = angle > 180 ? -(360 - angle) : angle;

		// Rotation continues until the item is within 1 degree of the front. The selection and the
		// listener are updated only after that.
		if (Math.abs(angle) > 1.0f) {
			flingRunnable.rotateBy(-angle);

		} else {
			int position = item.getIndex();
			setSelectedPositionInt(position);
			if (scrollListener != null) {
				scrollListener.onItemSelected(position);
			}
			refreshLayout();
		}
	}

	/**
	 * Refreshes the selected layout.
	 */
	private void refreshLayout() {
		checkSelectionChanged();
		invalidate();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams layoutParams) {
		return new ViewGroup.LayoutParams(layoutParams);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return event.dispatch(this, null, null);
	}

	/**
	 * Calculates the view scaling property for depth perspective consistency.
	 * 
	 * @param angle the angle in radians.
	 * @return the scale.
	 */
	private float scaleForAngle(float angle) {
		// The scale shrinks from 1 at the front, with sin(angle/2) reaching 1 at the back, and has
		// a floor of 0.6. For example, at 180 degrees 1 - 0.8 = 0.2, which is clamped to 0.6.
		return Math.max(0.6f, 1 - Math.min(1, (float) Math.sin(angle / 2.0f) * 0.8f));
	}

	@Override
	public boolean onDown(MotionEvent e) {
		flingRunnable.stopRotation(false);
		touchedPosition = findPosition(e);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (touchedPosition < 0) {
			return;
		}
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

		long longPressId = getItemIdAtPosition(touchedPosition);
		showItemContextMenu(pressedView, touchedPosition, longPressId);
	}

	/**
	 * Handles the scroll event.
	 * 
	 * @param e1 the MotionEvent.
	 * @param e2 the MotionEvent.
	 * @param distanceX the x distance.
	 * @param distanceY the y distance.
	 * @return boolean
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {

		// distanceVectorY holds the vertical travel of the whole gesture.
		float distanceVectorY = e2.getY() - e1.getY();

		// A mostly horizontal drag takes over the gesture: the selected item gets a cancel, the
		// parent is asked not to intercept, and the carousel rotates. A vertical travel over 150
		// pixels turns scrolling off until the touch ends.
		if (Math.abs(e2.getX() - e1.getX()) > Math.abs(distanceVectorY)) {
			//Take over if no scrolling from within a body.
			scrollingEnabled = true;
			MotionEvent last = cancelEvent(e1);
			dispatchToSelected(last);
			last.recycle();
			getParent().requestDisallowInterceptTouchEvent(true);
			rotateItems(clampDistance(distanceX));
			return true;
		} else if (Math.abs(distanceVectorY) > 150) {
			scrollingEnabled = false;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flinging = true;
		flingRunnable.fling((int) velocityX);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean selectionUpdated = false;
		if (getSelectedItemPosition() != touchedPosition) {
			setSelection(e);
		} else if (hitTest((int) e.getX(), (int) e.getY()) != 0) {
			clickPending = true;
			selectionUpdated = true;
		}
		return selectionUpdated;
	}

	/**
	 * Sets selectPosition.
	 * 
	 * @param e the MotionEvent.
	 */
	private void setSelection(MotionEvent e) {
		if (flingRunnable.rotator.isFinished()) {
			int displacement = getSelectedItemPosition() - touchedPosition;
			if (displacement != 0) {
				rotateToPosition(touchedPosition);
			}
		}		
	}

	/**
	 * Rotates to the position.
	 * 
	 * @param position the position.
	 */
	public void rotateToPosition(int position) {
		CarouselItemHolder item = (CarouselItemHolder) getAdapter().getView(position, null, null);
		if (item == null) {
			return;
		}

		float displacement = item.getCurrentAngle();
		if (displacement == 0) {
			return;
		}

		// The item is rotated by the shorter way round; for example, 300 becomes +60 and 40
		// becomes -40.
		displacement = (displacement > 180) ? 360 - displacement : -displacement;
		flingRunnable.rotateBy(displacement);
	}

	/**
	 * Performs an itemClick if one was triggered.
	 */
	private void performItemClick() {
		if (scrollListener != null) {
			scrollListener.onItemClicked(touchedPosition);
		}

		// This lookup depends on touchedPosition being a valid index into items.
		items.get(touchedPosition).getItemClickListener().onClick(getSelectedView());
		clickPending = false;
	}

	/**
	 * Tries to dispatch an event to the selected view.
	 * 
	 * @param motionEvent the MotionEvent.
	 * @return whether the selected view handled the event.
	 */
	private boolean dispatchToSelected(MotionEvent motionEvent) {
		if (itemCount == 0) {
			return false;
		}
		CarouselItemHolder selected = (CarouselItemHolder) getSelectedView();
		if (selected == null) {
			return false;
		}
		selected.setTouchForwarding(true);

		// At this density the item's y offset is subtracted as an absolute value.
		if (DisplayMetrics.DENSITY_TV == getResources().getDisplayMetrics().densityDpi) {
			motionEvent.setLocation(motionEvent.getX() - (int) selected.getItemX(),
					motionEvent.getY() - Math.abs(selected.getItemY()));
		} else {
			motionEvent.setLocation(motionEvent.getX() - (int) selected.getItemX(),
					motionEvent.getY() - selected.getItemY());
		}

		boolean handled = selected.dispatchTouchEvent(motionEvent);
		selected.setTouchForwarding(false);
		return handled;
	}

	/**
	 * Snaps to the nearest item once the rotation has finished.
	 */
	private void settleIfFinished() {
		if (flingRunnable.rotator.isFinished()) {
			snapToNearest();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (!this.isEnabled()) {
			return result;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchedPosition = findPosition(event);
		}
		if (scrollingEnabled) {
			gestureDetector.onTouchEvent(event);
		}
		handleTouchEnd(event);
		invalidateChildren();

		// Touch events are forwarded to an item only when the touch began on the selected item. A
		// pending tap becomes a click if that item did not handle the event.
		if (getSelectedItemPosition() == touchedPosition) {
			result = dispatchToSelected(event);
			if (result) {
				clickPending = false;
			} else if (clickPending) {
				performItemClick();
			}
		}

		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (drawPanels) {
			drawChildren(canvas);
		}
	}

	/**
	 * Invalidates all child views.
	 */
	private void invalidateChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.invalidate();
		}
	}

	/**
	 * Sets the selected and next selected position and updates the selected child.
	 * 
	 * @param position the selected position.
	 */
	@Override
	protected void setSelectedPositionInt(int position) {
		super.setSelectedPositionInt(position);
		super.setNextSelectedPositionInt(position);
		updateSelectedChild();
	}

	/**
	 * Displays or hides the carousel items via toggling off/on the drawing panels.
	 * 
	 * @param enabled boolean.
	 */
	private void setCarouselDrawingPanelsEnabled(boolean enabled) {
		drawPanels = enabled;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			// When the panels are drawn as bitmaps, the real children are hidden so they are not
			// painted twice.
			int visibility = enabled ? View.INVISIBLE : View.VISIBLE;
			child.setVisibility(visibility);
			child.invalidate();
		}
	}

	/**
	 * Initializes the adapter.
	 */
	private void initAdapter() {
		items = new ArrayList<CarouselItemHolder>();
		itemAdapter = new CarouselItemAdapter(items);
		setAdapter(itemAdapter);
	}

	/**
	 * Initializes a new CarouselSpinner.
	 */
	private void initialize() {
		setChildrenDrawingOrderEnabled(true);
		vch = getViewCoefficient();	
		gestureDetector = new GestureDetector(getContext(), this);
		scrollingEnabled = true;
		setStaticTransformationsEnabled(true);
		initAdapter();
		selectInitialPosition();
	}

	private void selectInitialPosition() {
		int position = 0;
		// A negative initial position falls back to 0. The adapter is still empty here, so one past
		// the items added later is brought back to the last item when they are laid out.
		if (options.getInitialPosition() >= 0) {
			position = options.getInitialPosition();
		}
		setNextSelectedPositionInt(position);
	}

	/**
	 * Gets the view coeffecients for proper carousel rendering.
	 * 
	 * @return the ViewCoefficientHolder.
	 */
	private ViewCoefficientHolder getViewCoefficient() {
		// The horizontal scale is 0.40 at 240 dpi and scales linearly with density; for example,
		// at 480 dpi it is 0.80.
		float sizemultiplier = getResources().getDisplayMetrics().densityDpi / 240.0f;
		float arcOffset = 0.0f;
		float horizontalScale = 0.40f;
		horizontalScale *= sizemultiplier;
		float verticalScalar = CarouselConfigInfo.VERTICAL_SCALE;
		return new ViewCoefficientHolder(arcOffset, horizontalScale, verticalScalar);
	}

	/**
	 * The ViewCoefficientHolder class encapsulates logical view co-efficients.
	 */
	private static class ViewCoefficientHolder {

		/** The amount to scale translations in the x-axis. */
		private final float horizontalScale;

		/**The amount to scale translations in the y-axis for perspective. */
		private final float verticalScale;

		/**
		 * Initializes a new ViewCoefficientHolder.
		 * 
		 * @param startAngle the ellipse offset of the first item.
		 * @param hScale the amount to scale translations in the x-axis.
		 * @param vScale the amount to scale translations in the y-axis for perspective.
		 */
		private ViewCoefficientHolder(float startAngle, float hScale, float vScale) {
			this.horizontalScale = hScale;
			this.verticalScale = vScale;
		}
	}

	/** The CarouselScrollListener interface. */
	public interface CarouselScrollListener {

		/**
		 * Notifies the scrollListener of the selected item.
		 * 
		 * @param position the selected position.
		 */
		void onItemSelected(int position);

		/**
		 * Notifies the scrollListener of a click event.
		 * 
		 * @param position the selected position.
		 */
		void onItemClicked(int position);
	}

	/**
	 * Sets the scroll listener for events.
	 * 
	 * @param l the CarouselView.CarouselScrollListener.
	 */
	public void setCarouselScrollListener(CarouselScrollListener l) {
		this.scrollListener = l;
	}

	private class CarouselItemAdapter extends BaseAdapter{

		private List<CarouselItemHolder> items;
		
		
		public CarouselItemAdapter(List<CarouselItemHolder> items) {
			this.items = items;
		}
		
		private boolean isValidIndex(List<CarouselItemHolder> list, int position) {
			return position >= 0 && position < list.size();
		}
		
		public CarouselItemHolder getHolder(int position) {
			return items != null ? items.get(position) : null;
		}
		
		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getHolder(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the holder's insertion index. An empty list gives 0.
			return items == null || items.size() == 0 ? 0 : items.get(position).getIndex();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (items != null && isValidIndex(items, position)) {
				return items.get(position);
			}
			// An out-of-range position returns convertView, which callers here pass as null.
			return convertView;
		}

	}
}

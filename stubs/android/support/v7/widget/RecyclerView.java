// Stand-in for the recyclerview-v7 RecyclerView: a LinearLayout that creates and binds a holder for every adapter item.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final Recycler mRecycler = new Recycler();
    private final State mState = new State();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        rebuild();
    }

    public Adapter getAdapter() { return mAdapter; }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        rebuild();
    }

    /**
     * Ignored in this stub, so the fixed-size hint has no effect on layout.
     */
    public void setHasFixedSize(boolean hasFixedSize) { }

    /**
     * Ignored in this stub: items never animate.
     */
    public void setItemAnimator(ItemAnimator animator) { }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        rebuild();
    }

    /** Creates and binds a holder for every adapter position, laid out by the layout manager. */
    void rebuild() {
        for (ViewHolder h : mHolders) {
            if (h.itemView.getParent() != null) ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
        }
        removeAllViews();
        mHolders.clear();
        if (mAdapter == null || mLayout == null) return;
        mState.mItemCount = mAdapter.getItemCount();
        for (int i = 0; i < mState.mItemCount; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
            mAdapter.onBindViewHolder(holder, i);
            mHolders.add(holder);
        }
        mLayout.fill(this, mHolders);
        // Offsets become the item view's margins here, and only when its layout params are margin
        // params, unlike the library, which adds them as insets around each child.
        for (ViewHolder h : mHolders) {
            Rect offsets = new Rect();
            for (ItemDecoration d : mDecorations) d.getItemOffsets(offsets, h.itemView, this, mState);
            if (h.itemView.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) h.itemView.getLayoutParams()).setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mLayout != null) mLayout.onLayoutChildren(mRecycler, mState);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration d : mDecorations) d.onDrawOver(canvas, this, mState);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        /**
         * Ignored here, unlike the library, which throws IllegalStateException when observers are
         * already registered.
         */
        public void setHasStableIds(boolean hasStableIds) { }

        public void registerAdapterDataObserver(AdapterDataObserver observer) { mObservers.add(observer); }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) { mObservers.remove(observer); }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        /**
         * Rebuilds every item here, unlike the library, which reports only the inserted range to
         * its observers.
         */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) { notifyDataSetChanged(); }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() { }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public void onLayoutChildren(Recycler recycler, State state) { }

        /** Adds the holders' views to the RecyclerView in this manager's arrangement. */
        abstract void fill(RecyclerView rv, ArrayList<ViewHolder> holders);

        public int getWidth() { return mRecyclerView == null ? 0 : mRecyclerView.getWidth(); }
        public int getHeight() { return mRecyclerView == null ? 0 : mRecyclerView.getHeight(); }
        public int getPaddingLeft() { return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft(); }
        public int getPaddingRight() { return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight(); }
        public int getPaddingTop() { return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop(); }
        public int getPaddingBottom() { return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom(); }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) { }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) { }
    }

    public abstract static class ItemAnimator {
    }

    public final class Recycler {
    }

    public static class State {
        int mItemCount;
    }
}

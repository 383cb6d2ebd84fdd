// Stand-in for the recyclerview-v7 GridLayoutManager: items in lines of spanCount cells.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Lays items out in lines of spanCount equal-weight cells; reverseLayout is ignored, and a span
 * count below 1 reaches fill unchecked from the constructor, unlike the library, which throws for
 * it.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private int mSpanCount;
    private int mBuiltSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mSpanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        // Clamps to 1 in this stub, where the library throws IllegalArgumentException for a count
        // below 1.
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mRecyclerView != null && mBuiltSpanCount != mSpanCount) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.rebuild();
                }
            });
        }
    }

    @Override
    void fill(RecyclerView rv, ArrayList<RecyclerView.ViewHolder> holders) {
        boolean vertical = getOrientation() == VERTICAL;
        rv.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mBuiltSpanCount = mSpanCount;
        LinearLayout line = null;
        for (int i = 0; i < holders.size(); i++) {
            if (i % mSpanCount == 0) {
                line = new LinearLayout(rv.getContext());
                line.setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                line.setWeightSum(mSpanCount);
                rv.addView(line);
            }
            line.addView(holders.get(i).itemView, vertical
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
        }
    }
}

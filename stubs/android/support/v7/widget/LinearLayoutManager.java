// Stand-in for the recyclerview-v7 LinearLayoutManager: items in one row or column.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, unlike the library, which then lays items out from the
        // end.
        mOrientation = orientation;
    }

    public int getOrientation() { return mOrientation; }

    @Override
    void fill(RecyclerView rv, ArrayList<RecyclerView.ViewHolder> holders) {
        rv.setOrientation(mOrientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (RecyclerView.ViewHolder h : holders) rv.addView(h.itemView);
    }
}

// Stand-in for the support-library ViewPager: shows its adapter's current page, one at a time.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    private int mCurItem;
    private Object mCurObject;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mCurObject != null && mAdapter.getItemPosition(mCurObject) == PagerAdapter.POSITION_UNCHANGED
                    && mCurItem < mAdapter.getCount()) return;
            showPage(Math.max(0, Math.min(mCurItem, mAdapter.getCount() - 1)));
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            removePage();
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            showPage(0);
        }
    }

    public PagerAdapter getAdapter() { return mAdapter; }

    public void setCurrentItem(int item) {
        if (item != mCurItem || mCurObject == null) showPage(item);
    }

    private void removePage() {
        if (mCurObject != null) mAdapter.destroyItem(this, mCurItem, mCurObject);
        mCurObject = null;
    }

    private void showPage(int item) {
        removePage();
        mCurItem = item;
        if (item < 0 || item >= mAdapter.getCount()) return;
        mCurObject = mAdapter.instantiateItem(this, item);
    }
}

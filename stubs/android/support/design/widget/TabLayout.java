// Stand-in for the design-library TabLayout: one tab per ViewPager page; selecting a tab switches the page.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private ViewPager mViewPager;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        mTabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final Tab tab = new Tab(i, new TextView(getContext()));
            tab.mView.setText(adapter.getPageTitle(i));
            tab.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
            mTabs.add(tab);
            addView(tab.mView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public int getTabCount() { return mTabs.size(); }

    public Tab getTabAt(int index) { return mTabs.get(index); }

    public class Tab {
        private final int mPosition;
        final TextView mView;

        Tab(int position, TextView view) {
            mPosition = position;
            mView = view;
        }

        public CharSequence getText() { return mView.getText(); }

        public int getPosition() { return mPosition; }

        public void select() {
            if (mViewPager != null) mViewPager.setCurrentItem(mPosition);
        }
    }
}

// Stand-in for the design-library TabLayout: one tab per ViewPager page; selecting a tab switches the page.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    private ViewPager mViewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tabs are built once from the adapter here; unlike the design library's TabLayout, this stub
     * does not follow later adapter changes or mark the tab of a swiped page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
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
            addView(tab.mView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public class Tab {
        private final int mPosition;
        final TextView mView;

        Tab(int position, TextView view) {
            mPosition = position;
            mView = view;
        }

        public void select() {
            if (mViewPager != null) mViewPager.setCurrentItem(mPosition);
        }
    }
}

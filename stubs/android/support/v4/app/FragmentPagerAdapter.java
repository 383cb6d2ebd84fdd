// Stand-in for the support-library FragmentPagerAdapter: each page is a fragment added into the ViewPager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        // A page kept by the manager while the pager's view was rebuilt comes back with it.
        if (mFragmentManager.findFragmentByTag(tag) != null) return mFragmentManager.findFragmentByTag(tag);
        Fragment fragment = getItem(position);
        fragment.mContainer = container;
        mFragmentManager.beginTransaction().add(container.getId(), fragment, tag).commitNow();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragmentManager.beginTransaction().remove((Fragment) object).commitNow();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}

// Stand-in for the support-library FragmentStatePagerAdapter: same paging as FragmentPagerAdapter here.
package android.support.v4.app;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

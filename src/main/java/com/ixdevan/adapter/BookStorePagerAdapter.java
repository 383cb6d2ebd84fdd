/*
 * Supplies a fixed four-tab store pager. Each position builds a BookHomeContainerFragment from a
 * string argument and gets a localized tab title. Positions 0 and 3 both pass "10".
 * FragmentPagerAdapter keeps fragments it has created in the FragmentManager, so getItem runs only
 * for a position whose fragment is not already there.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdevan.R;
import com.ixdevan.fragments.BookHomeContainerFragment;

public class BookStorePagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public BookStorePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // This count must stay in step with the cases in getItem and getPageTitle; getItem returns
        // null for any position past 3.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The argument strings are passed to newInstance as they are.
                return BookHomeContainerFragment.newInstance("10");
            case 1:
                return BookHomeContainerFragment.newInstance("12");
            case 2:
                return BookHomeContainerFragment.newInstance("14");
            case 3:
                return BookHomeContainerFragment.newInstance("10");
        }
        // Reached only for positions outside 0 to 3, which the pager does not request while
        // getCount is 4.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Holds the string resource id, which is resolved through the stored context at the end.
        int title;
        switch (position) {
            case 1:
                //Novel
                title = R.string.title_tab_novel;
                break;
            case 2:
                //Product
                title = R.string.title_tab_product;
                break;
            case 3:
                //LuckPoint
                title = R.string.title_tab_luckPoint;
                break;
            // Position 0 and any unmatched position take the Comic title, so title is always
            // assigned before use.
            case 0:
            default:
                //Comic
                title = R.string.title_tab_comic;
        }
        return context.getString(title);
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes the pager treat every page as changed, so all are recreated on a data
        // change.
        return POSITION_NONE;
    }
}

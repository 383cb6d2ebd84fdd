/*
 * Pages three tutorial screens, each a TutorialFragment built from one of three layout resources
 * chosen by position.
 */
package com.ixdevan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdevan.R;
import com.ixdevan.fragments.TutorialFragment;

public class TutorialAdapter extends FragmentPagerAdapter {

    public TutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The layout id stays 0 only on the branch that returns null before newInstance is called.
        int layout = 0;
        switch (position) {
            case 0:
                layout = R.layout.fragment_tutorial_item_1;
                break;
            case 1:
                layout = R.layout.fragment_tutorial_item_2;
                break;
            case 2:
                layout = R.layout.fragment_tutorial_item_3;
                break;
            case 3:
            default:
                return null;
        }
        return TutorialFragment.newInstance(layout);
    }

    @Override
    public int getCount() {
        // There are three pages, so the pager asks getItem only for positions 0 to 2 and does not
        // reach the null branch.
        return 3;
    }
}

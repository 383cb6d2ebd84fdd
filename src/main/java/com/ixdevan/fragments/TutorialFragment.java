package com.ixdevan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialFragment extends BaseFragment {

    int layoutRes;

    /**
     * The layout reaches onCreateView as the "layoutRes" argument, which is read back during onCreate.
     */
    public static TutorialFragment newInstance(int layout) {
        return TutorialFragment_.builder().withLayoutRes(layout).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // layoutRes stays 0 when the argument is absent.
        return inflater.inflate(layoutRes, group, false);
    }

    @Override
    public String getScreenName() {
        return TutorialFragment.class.getSimpleName();
    }
}

/*
 * Gives TutorialFragment its layout resource through arguments. The builder stores an int under
 * "layoutRes", and onCreate copies it into layoutRes before onCreateView inflates it. It binds no
 * widgets and registers no listener on its notifier, though it still makes the notifier current
 * during onCreate and fires it after the view is created.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialFragment_ extends TutorialFragment
    implements HasViews
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    /**
     * Entry point that TutorialFragment.newInstance chains withLayoutRes and build onto.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectDependencies(Bundle bundle) {
        loadLayoutArgument();
    }

    private void loadLayoutArgument() {
        Bundle bundle = getArguments();
        // Without arguments or the key, layoutRes keeps its default of 0, and onCreateView passes
        // that value to inflate.
        if(bundle != null)
            if(bundle.containsKey("layoutRes"))
                layoutRes = bundle.getInt("layoutRes");
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Must run before super.onCreate, and so before onCreateView, which reads layoutRes.
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorialFragment>
    {

        public TutorialFragment build() {
            TutorialFragment_ tutorialfragment_ = new TutorialFragment_();
            tutorialfragment_.setArguments(args);
            return tutorialfragment_;
        }

        public FragmentBuilder_ withLayoutRes(int layoutRes) {
            // The key matches the one loadLayoutArgument reads. putInt overwrites any earlier
            // value, so the last withLayoutRes call wins.
            args.putInt("layoutRes", layoutRes);
            return this;
        }

        public FragmentBuilder_() {
        }
    }

}

/*
 * Binds MyProfileFragment's widgets and click handlers through the AndroidAnnotations view
 * notifier and clears them when the view is destroyed. onCreate makes this instance's
 * OnViewChangedNotifier current, so injectDependencies registers the fragment on it, and then
 * restores the previous notifier. Once the view exists, onViewCreated fires the notifier, which
 * calls onViewChanged to look up each widget under rootView through internalFindViewById. All
 * three clickable views route to the parent's onButtonClicked, which switches on the clicked id.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyProfileFragment_ extends MyProfileFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is current during onCreate receive
     * onViewChanged from it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout, kept so internalFindViewById can search it; it is null before
     * onCreateView and after onDestroyView.
     */
    private View rootView;

    public MyProfileFragment_() {
    }

    /**
     * Registers this fragment with whichever notifier is current. onCreate swaps in this
     * instance's injector first, so the registration lands there.
     */
    private void injectDependencies(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The parent inflates fragment_profile; storing the result here is what lets the lookups
        // in onViewChanged find anything.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The notifier binds the views before the parent's onViewCreated, whose initDefaults
        // writes into them.
        injector.notifyViewChanged(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        phoneNumberInput = (LpEditText)hasviews.internalFindViewById(R.id.profile_phoneNumber_editText);
        firstNameInput = (LpEditText)hasviews.internalFindViewById(R.id.profile_firstName_editText);
        lastNameInput = (LpEditText)hasviews.internalFindViewById(R.id.profile_lastName_editText);
        addressInput = (LpEditText)hasviews.internalFindViewById(R.id.myProfile_address_editText);
        userNameText = (LpTextView)hasviews.internalFindViewById(R.id.myProfile_userName_textView);
        emailText = (LpTextView)hasviews.internalFindViewById(R.id.myProfile_email_textView);
        pointText = (LpTextView)hasviews.internalFindViewById(R.id.myProfile_point_textView);
        genderText = (LpTextView)hasviews.internalFindViewById(R.id.gender_gender_textView);
        birthdayText = (LpTextView)hasviews.internalFindViewById(R.id.birthday_date_textView);
        sexIcon = (FontAwesomeTextView)hasviews.internalFindViewById(R.id.gender_iconSex_fontText);
        genderIcon = (FontAwesomeTextView)hasviews.internalFindViewById(R.id.gender_iconGender_fontText);
        // These three views are only needed for click wiring, so they stay local. Each listener is
        // set only when its view is found; a missing view is skipped rather than causing a throw.
        View saveButton = hasviews.internalFindViewById(R.id.myProfile_save_button);
        View genderLayout = hasviews.internalFindViewById(R.id.gender_sex_linearLayout);
        View birthdayLayout = hasviews.internalFindViewById(R.id.birthday_date_linearLayout);
        if(saveButton != null)
            saveButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    onButtonClicked(clickedView);
                }

            });
        if(genderLayout != null)
            genderLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    onButtonClicked(clickedView);
                }

            });
        if(birthdayLayout != null)
            birthdayLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    onButtonClicked(clickedView);
                }

            });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate. Without that restore, later registerOnViewChangedListener calls would
        // keep going to this fragment's injector.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no root is held, so binding before onCreateView or after
        // onDestroyView leaves every field null.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every widget reference once the view is gone, so the fragment, which
        // can outlive its view, does not keep the old hierarchy reachable.
        rootView = null;
        phoneNumberInput = null;
        firstNameInput = null;
        lastNameInput = null;
        addressInput = null;
        userNameText = null;
        emailText = null;
        pointText = null;
        genderText = null;
        birthdayText = null;
        sexIcon = null;
        genderIcon = null;
    }

    /**
     * Builder whose args come from the FragmentBuilder base; this class declares no static
     * builder() method, so callers create FragmentBuilder_ directly.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyProfileFragment>
    {

        /**
         * build passes the collected args to the new fragment through setArguments.
         */
        public MyProfileFragment build() {
            MyProfileFragment_ myprofilefragment_ = new MyProfileFragment_();
            myprofilefragment_.setArguments(args);
            return myprofilefragment_;
        }

        public FragmentBuilder_() {
        }
    }

}

/*
 * Shows an editable user profile form with a gender list dialog and a birthday date picker, and
 * checks the form when Save is clicked. The view fields are assigned from outside this class by
 * MyProfileFragment_, which binds them before this class's onViewCreated runs. A Save click first
 * copies each widget's text into the private strings with readInputs. validateInput then checks
 * those copies in a fixed order and reports the first failure as a toast.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixdevan.R;
import com.ixdevan.dialog.DatePickerDialogFragment;
import com.ixdevan.utils.DialogUtils;
import com.ixdevan.utils.ValidateUtils;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;
import java.util.Collections;

public class MyProfileFragment extends BaseFragment {

    /**
     * Widget references assigned by MyProfileFragment_ when the view is bound; they are null
     * before that and after its onDestroyView.
     */
    LpEditText phoneNumberInput;
    LpEditText firstNameInput;
    LpEditText lastNameInput;
    LpEditText addressInput;
    LpTextView userNameText;
    LpTextView emailText;
    LpTextView pointText;
    LpTextView genderText;
    LpTextView birthdayText;
    FontAwesomeTextView sexIcon;
    FontAwesomeTextView genderIcon;

    /**
     * Snapshot of the form that readInputs overwrites as a whole. gender is also set by
     * initDefaults and the gender dialog; the others stay null until the first Save click.
     */
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String gender;
    private String birthday;
    private String address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_profile, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initDefaults writes into genderText and birthdayText; the subclass binds the view
        // fields before it calls this method.
        initDefaults();
        initHook();
    }

    @Override
    public String getScreenName() {
        return "MyProfileFragment";
    }

    /**
     * Starts gender as the male label and shows the birthday placeholder. validateInput compares
     * against that same placeholder string to tell whether a date was picked.
     */
    private void initDefaults() {
        gender = getString(R.string.label_male);
        genderText.setText(gender);
        birthdayText.setText(R.string.label_format_birthday);
    }

    private void initHook() {

    }

    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.myProfile_save_button:
                readInputs();
                validateInput();
                break;
            case R.id.gender_sex_linearLayout:
                showGenderDialog();
                break;
            case R.id.birthday_date_linearLayout:
                DialogUtils.showDatePicker(getFragmentManager(), new DatePickerDialogFragment.DatePickerListener() {
                    @Override
                    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                        // The listener's month is incremented before display, so day 5 with month
                        // 0 shows as "5/1/" followed by the year.
                        monthOfYear++;
                        birthdayText.setText(formatDate(year, monthOfYear, dayOfMonth));
                    }
                });
                break;
        }
    }

    private String formatDate(int year, int month, int day) {
        return day + "/" + month + "/" + year;
    }

    private void readInputs() {
        phoneNumber = phoneNumberInput.getText().toString();
        firstName = firstNameInput.getText().toString();
        lastName = lastNameInput.getText().toString();
        // gender is re-read from genderText, so an empty gender left by a dialog result without a
        // value never reaches validation while the label shows the earlier choice.
        gender = genderText.getText().toString();
        birthday = birthdayText.getText().toString();
        address = addressInput.getText().toString();
    }

    /**
     * Stops at the first failure: any empty field, then the phone format via ValidateUtils, then a
     * birthday still equal to the placeholder. It needs readInputs to have run, since it
     * dereferences the snapshot strings.
     */
    private boolean validateInput() {
        if (isFormIncomplete()) {
            Toast.makeText(getActivity(), "Fill data", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!ValidateUtils.isValidPhone(phoneNumber)) {
            Toast.makeText(getActivity(), "Invalid phone number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (birthday.equalsIgnoreCase(getString(R.string.label_format_birthday))) {
            Toast.makeText(getActivity(), "Please select your birthday", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isFormIncomplete() {
        return phoneNumber.isEmpty() || firstName.isEmpty() || lastName.isEmpty()
                || gender.isEmpty() || birthday.isEmpty() || address.isEmpty();
    }

    private void showGenderDialog() {
        String[] arrayItems = getResources().getStringArray(R.array.array_gender);
        ArrayList<String> items = new ArrayList<>();
        Collections.addAll(items, arrayItems);
        int selectedIndex = items.indexOf(gender);
        DialogUtils.showListDialog(getActivity(), getString(R.string.dialog_gender), items, "multi_phone_number", selectedIndex, new DialogUtils.OnDialogClickedListener() {
            @Override
            public void onDialogClicked(int which, Bundle value) {
                // gender is cleared first. When the bundle has no value under the key, gender
                // stays empty, updateGenderIcons is skipped, and the label and icons keep the
                // previous choice.
                gender = "";
                String extra = value.getString("multi_phone_number");
                if (extra != null) {
                    gender = extra;
                    updateGenderIcons();
                }
            }
        });
    }

    private void updateGenderIcons() {
        genderText.setText(gender);
        // Only "male", in any letter case, selects the male icons; any other text, including
        // empty, gets the female ones.
        if (gender.equalsIgnoreCase("male")) {
            genderIcon.setText(R.string.icon_fa_mars);
            sexIcon.setText(R.string.icon_fa_male);
        } else {
            genderIcon.setText(R.string.icon_fa_venus);
            sexIcon.setText(R.string.icon_fa_female);
        }
    }
}

/*
 * Search screen that feeds typed keywords to a book collection fragment and filters its results by
 * type. setupContent runs once the search view is bound: it wires the query listener, builds the
 * filter name lists from R.array.array_filter and adds the fragment. Query changes are debounced
 * through scheduleSearch. The toolbar action opens a multi-choice dialog whose OK button passes
 * the selected filter names to the adapter.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.ixdevan.R;
import com.ixdevan.adapter.SearchBookAdapter;
import com.ixdevan.fragments.MyBookCollectionFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles search view
 */
public class SearchActivity extends BaseActivity {

    SearchView searchView;

    MyBookCollectionFragment bookFragment;

    /**
     * Time in milliseconds of the most recent text change; scheduleSearch compares it against the
     * clock to drop stale searches.
     */
    long lastTypedTime;

    private SearchBookAdapter adapter;
    private ArrayList<String> selectedFilters;
    private ArrayList<String> filterNames;

    // Default as all selected
    private final boolean[] filterChecked = { true, true, true, true};

    public static void start(Context context) {
        // Results from the screens this one opens arrive under request code 102, not 107.
        SearchActivity_.intentBuilder(context).startForResult(107);
    }

    // Searches only if no further typing happened in the meantime
    private void scheduleSearch(final String keyword) {
        // Each call posts its own runnable on the main thread for 1200 ms later, and that runnable
        // searches only if at least 1000 ms have passed since the latest change. For example, with
        // changes at 0 and 500 ms, the first runnable fires at 1200 ms, sees 700 ms and skips. The
        // second fires at 1700 ms, sees 1200 ms and searches.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(System.currentTimeMillis() - lastTypedTime >= 1000) {
                    bookFragment.searchKeyword(keyword);
                }
            }
        }, 1200);
    }

    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                lastTypedTime = System.currentTimeMillis();

                scheduleSearch(newText);

                // To delegate to SearchView.SearchAutoComplete, as normal
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit does not update lastTypedTime, so its search runs 1200 ms later unless
                // typing resumes in the meantime.
                scheduleSearch(query);

                // To delegate to SearchView.SearchAutoComplete, as normal
                return false;
            }
        });

        // To make icon disappear
        searchView.setIconified(false);
    }

    private void showFilterDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_filter);
        // filterChecked is passed in and updated on each click, so the dialog reopens with the
        // last choices. Its indexes and those of filterNames both follow R.array.array_filter, and
        // filterChecked holds four entries.
        builder.setMultiChoiceItems(R.array.array_filter, filterChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                filterChecked[which] = isChecked;
                if (isChecked){
                    // selectedFilters and filterNames are set in setupContent, all filters selected.
                    selectedFilters.add(filterNames.get(which));
                }else {
                    if (selectedFilters.contains(filterNames.get(which))){
                        selectedFilters.remove(filterNames.get(which));
                    }
                }
            }
        });

        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the OK button hands the current selectedFilters list to the adapter.
                adapter.filterByTypes(selectedFilters);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Only result codes 204 and 203 are forwarded to the caller and close the screen; any other
     * code leaves it open.
     */
    void finishWithResult(int resultCode) {
        if(resultCode == 204 || resultCode == 203) {
            setResult(resultCode);
            onBackPressed();
        }
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getActionButtonId() {
        return 0;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    protected void setupContent() {
        setupToolbar(false);
        setupSearchView();
        // Both lists start with every name from the filter array, which matches filterChecked
        // starting with every entry true.
        filterNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_filter)));
        selectedFilters = new ArrayList<>(filterNames);

        // Kept in bookFragment because scheduleSearch sends each keyword to it. The exclude list
        // is passed as a literal string.
        bookFragment = MyBookCollectionFragment.newInstance(2, "", "", "", "12254,10619,8342,1074,13039,13037");
        addFragment(getContainerId(), bookFragment, false);
    }

    @Override
    public void onToolbarActionClick(View view) {

        showFilterDialog();
    }
}

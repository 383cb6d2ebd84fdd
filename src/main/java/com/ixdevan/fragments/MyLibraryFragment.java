/*
 * Shows the user's books in a three-column grid, with a sort choice and a select mode that exposes
 * restore and delete actions. init, called once the views are bound, creates the adapter and grid,
 * then fills books from loadSampleBooks, sorted by date added. sortOrder holds the label of the
 * current sort and is compared against string resources to choose a comparator. sortBooks sorts
 * the books field in place and then notifies the adapter. onActionClick sends each click, by view
 * id, to a dialog or to the select toggle.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdevan.R;
import com.ixdevan.adapter.LibraryAdapter;
import com.ixdevan.models.ItemBookData;
import com.ixdevan.utils.DialogUtils;
import com.ixdevan.utils.comparator.DateAddComparator;
import com.ixdevan.utils.comparator.RecentViewComparator;
import com.ixdevan.utils.comparator.TitleComparator;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;
import java.util.Collections;

public class MyLibraryFragment extends BaseFragment {

  private LibraryAdapter adapter;
  private boolean selectMode;
  private ArrayList<ItemBookData> books;
  private ArrayList<ItemBookData> selectedBooks;
  /**
   * Label text of the current sort, compared ignoring case in sortBooks and set in
   * initRecyclerView.
   */
  private String sortOrder;
  RelativeLayout bottomLayout;
  FontAwesomeTextView sortIcon;
  LpTextView selectText;
  RecyclerView bookList;

  private void initRecyclerView() {
    // Set here so sortOrder exists before any sort dialog or sortBooks call.
    sortOrder = getString(R.string.label_sort_dateAdded);
    adapter = new LibraryAdapter();

    // Three items per row.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

    bookList.setAdapter(adapter);
    bookList.setHasFixedSize(true);
    bookList.setLayoutManager(layoutManager);
  }

  private void toggleSelectMode() {
    // Entering select mode disables sorting, shows the bottom action bar and changes the label to
    // cancel; leaving does the reverse.
    if (selectMode) {
      selectMode = false;
      sortIcon.setEnabled(true);
      selectText.setText(R.string.btn_select);
      bottomLayout.setVisibility(View.GONE);
    } else {
      selectMode = true;
      sortIcon.setEnabled(false);
      selectText.setText(R.string.btn_cancel);
      bottomLayout.setVisibility(View.VISIBLE);
    }

    // The adapter gets the new mode, then every cell is rebound so all of them redraw for it.
    adapter.setEditMode(selectMode);
    adapter.notifyDataSetChanged();
  }

  private void showSortDialog() {
    String[] sortItems = getResources().getStringArray(R.array.array_sort_library);
    ArrayList<String> arraySort = new ArrayList<String>();
    Collections.addAll(arraySort, sortItems);

    // indexOf gives -1 when sortOrder is not one of the array's entries, and that value is passed
    // as the checked item.
    int checkedItem = arraySort.indexOf(sortOrder);

    DialogUtils.showListDialog(getActivity(), getString(R.string.dialog_title_sortBook), arraySort, "sort_book_by",
        checkedItem, new DialogUtils.OnDialogClickedListener() {
          @Override public void onDialogClicked(int dialogId, Bundle args) {
            // Reads the same "sort_book_by" key passed to showListDialog; a null result leaves the
            // current order unchanged.
            String sortBy = args.getString("sort_book_by");
            if (sortBy != null) {
              sortOrder = sortBy;
              sortBooks();
            }
          }
        });
  }

  private void sortBooks() {
    // The date-added label selects DateAddComparator, the title label selects TitleComparator, and
    // any other label sorts by RecentViewComparator and then reverses that order.
    if (sortOrder.equalsIgnoreCase(getString(R.string.label_sort_dateAdded))) {
      Collections.sort(books, new DateAddComparator());
    } else if (sortOrder.equalsIgnoreCase(getString(R.string.label_sort_title))) {
      Collections.sort(books, new TitleComparator());
    } else {
      Collections.sort(books, new RecentViewComparator());
      Collections.reverse(books);
    }

    adapter.notifyDataSetChanged();
  }

  private void showRestoreDialog() {
    DialogUtils.showDialog(getActivity(), getString(R.string.dialog_title_restore),
        getString(R.string.dialog_message_restore), getString(R.string.btn_restore), null,
        getString(R.string.btn_cancel), new DialogUtils.OnDialogClickedListener() {
          @Override public void onDialogClicked(int dialogId, Bundle args) {
            // Only dialogId 1 triggers the action; any other result does nothing.
            if (dialogId == 1) {
              Toast.makeText(getActivity(), "Restore book", Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  private void showDeleteDialog() {
    // The selection is captured when the dialog opens, and its size sets the message.
    selectedBooks = adapter.getSelectedBooks();
    int size = selectedBooks.size();

    // getQuantityString picks the plural form for size and also formats size into the text, so 1
    // selected uses the singular form with the number 1.
    DialogUtils.showDialog(getActivity(), getString(R.string.dialog_title_delete),
        getResources().getQuantityString(R.plurals.dialog_delete_book, size, size),
        getString(R.string.btn_delete), null, getString(R.string.btn_cancel),
        new DialogUtils.OnDialogClickedListener() {
          @Override public void onDialogClicked(int dialogId, Bundle args) {
            if (dialogId == 1) {
              Toast.makeText(getActivity(), "Delete book", Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  private void loadSampleBooks() {
    // A new list is built on each call.
    books = new ArrayList<>();

    ItemBookData item = new ItemBookData();
    item.setDateAdded("10/06/2016");
    item.setNameBook("Conan");
    item.setUrlImage("test1");
    item.setRecentView("19/06/2016");

    ItemBookData item1 = new ItemBookData();
    item1.setDateAdded("02/06/2016");
    item1.setNameBook("One Piece");
    item1.setUrlImage("test2");
    item1.setRecentView("19/06/2016");

    ItemBookData item2 = new ItemBookData();
    item2.setDateAdded("10/05/2016");
    item2.setNameBook("Naruto");
    item2.setUrlImage("test3");
    item2.setRecentView("19/02/2016");

    ItemBookData item3 = new ItemBookData();
    item3.setDateAdded("10/05/2015");
    item3.setNameBook("นินจา");
    item3.setUrlImage("test4");
    item3.setRecentView("19/06/2015");

    books.add(item);
    books.add(item1);
    books.add(item2);
    books.add(item3);

    // Sorted by date added to match the initial sortOrder.
    Collections.sort(books, new DateAddComparator());

    adapter.setBooks(books);
    adapter.notifyDataSetChanged();
  }

  public void init() {

    // Must run first because it creates the adapter that loadSampleBooks fills.
    initRecyclerView();

    loadSampleBooks();
  }

  @Override public String getScreenName() {
    return "MyLibraryFragment";
  }

  public void onActionClick(View view) {
    // Ids not listed are ignored.
    switch (view.getId()) {
      case R.id.MyBookLibrary_restore_icon:
        showRestoreDialog();
        break;
      case R.id.MyBookLibrary_delete_icon:
        showDeleteDialog();
        break;
      case R.id.MyBookLibrary_sortBook_icon:
        showSortDialog();
        break;
      case R.id.MyBookLibrary_select_textView:
        toggleSelectMode();
        break;
    }
  }
}

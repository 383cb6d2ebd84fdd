/*
 * Sets up MyLibraryFragment through the AndroidAnnotations lifecycle. init_ only registers this
 * fragment with its own OnViewChangedNotifier during onCreate. onCreateView inflates
 * fragment_library unless the superclass already returned a view. onViewCreated fires the
 * notifier, and onViewChanged binds four fields plus two local views for the restore and delete
 * icons. It then gives each of the four clickable views a listener that forwards to onActionClick,
 * and calls init. Because init runs on every onViewChanged, each new view gets a fresh adapter and
 * book list.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixdevan.R;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyLibraryFragment_
    extends MyLibraryFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is installed only for init_ and super.onCreate, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Default layout, used only when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_library, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per created view, so the bindings and init are repeated after each view
        // recreation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references; the adapter and book lists are kept until init replaces
        // them.
        bookList = null;
        bottomLayout = null;
        sortIcon = null;
        selectText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bookList = ((RecyclerView) hasViews.internalFindViewById(R.id.MyBookLibrary_bookList_recyclerView));
        bottomLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.MyBookLibrary_bottomLayout_relativeLayout));
        sortIcon = ((FontAwesomeTextView) hasViews.internalFindViewById(R.id.MyBookLibrary_sortBook_icon));
        selectText = ((LpTextView) hasViews.internalFindViewById(R.id.MyBookLibrary_select_textView));
        // The restore and delete icons are needed only for click wiring, so they stay local and
        // are not stored in fields.
        View view_restoreIcon = hasViews.internalFindViewById(R.id.MyBookLibrary_restore_icon);
        View view_deleteIcon = hasViews.internalFindViewById(R.id.MyBookLibrary_delete_icon);
        {
            // Each listener is attached only if its view was found, so a missing id simply leaves
            // that control inactive.
            if (sortIcon!= null) {
                sortIcon.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        // The clicked view is passed on unchanged, and onActionClick chooses the
                        // action by its id.
                        MyLibraryFragment_.this.onActionClick(view);
                    }

                }
                );
            }
        }
        {
            if (selectText!= null) {
                selectText.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        MyLibraryFragment_.this.onActionClick(view);
                    }

                }
                );
            }
        }
        {
            if (view_restoreIcon!= null) {
                view_restoreIcon.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        MyLibraryFragment_.this.onActionClick(view);
                    }

                }
                );
            }
        }
        {
            if (view_deleteIcon!= null) {
                view_deleteIcon.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        MyLibraryFragment_.this.onActionClick(view);
                    }

                }
                );
            }
        }
        // Runs after all bindings because init and the methods it calls use bookList.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyLibraryFragment_.FragmentBuilder_, MyLibraryFragment>
    {
        @Override
        public MyLibraryFragment build() {
            // The subclass is returned so the view binding and click wiring above apply to the
            // built fragment.
            MyLibraryFragment_ fragment_ = new MyLibraryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

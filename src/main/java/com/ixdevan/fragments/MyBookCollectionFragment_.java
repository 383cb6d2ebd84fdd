/*
 * Sets up MyBookCollectionFragment through the AndroidAnnotations lifecycle. During onCreate it
 * installs its own OnViewChangedNotifier and runs init_, which registers this fragment with it,
 * reads two dimensions, copies builder arguments into fields and creates the adapter. onCreateView
 * inflates fragment_book_collection unless the superclass already supplied a view. onViewCreated
 * then fires the notifier, and onViewChanged binds four views and calls initViews. onDestroyView
 * clears those view fields, and FragmentBuilder_ writes arguments under the same keys that
 * injectFragmentArguments_ reads.
 */
package com.ixdevan.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixdevan.R;
import com.ixdevan.adapter.BookCollectionAdapter_;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBookCollectionFragment_
    extends MyBookCollectionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Per-instance notifier: only listeners registered while it is the installed notifier, which
     * is during onCreate, are called when this fragment's view appears.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was installed before, so it can be put back
        // afterwards. init_ runs before super.onCreate, so arguments, dimensions and adapter are
        // already set when the superclass's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations by other components from
        // landing on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; a non-null result is used instead
        // of the default layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the container only supplies layout params; the
            // fragment manager attaches the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_book_collection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so contentView_ is set; the notifier calls onViewChanged
        // with this fragment as the HasViews source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView has cleared the view, every lookup yields null rather
        // than throwing.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: if the found view is not the type the caller expects, the cast fails
        // where the result is assigned.
        return ((T) contentView_.findViewById(id));
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared because the fragment can outlive its view. onViewChanged
        // binds them again the next time a view is created.
        contentView_ = null;
        bookCollectionContainer = null;
        recyclerView = null;
        progressBar = null;
        noProductTextView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs getActivity() to return a live context. Dimensions are read once here, in pixels for the
        // current density.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        itemWidth = resources_.getDimensionPixelSize(R.dimen.product_item_width);
        collectionHeight = resources_.getDimensionPixelSize(R.dimen.book_collection_fragment_height);
        // Arguments are copied after the dimensions are read and before the adapter is created.
        injectFragmentArguments_();
        adapter = BookCollectionAdapter_.create(getActivity());
    }

    /**
     * Copies the values passed through the builder into the fields.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // getArguments is null when the fragment was made without arguments; every field then
        // keeps its default.
        if (args_ != null) {
            // Each key is read only if present, so an unset key leaves the field unchanged instead
            // of writing 0 or null. For example, builder().displayType(2).build() sets displayType
            // to 2 and leaves category untouched.
            if (args_.containsKey("displayType")) {
                displayType = args_.getInt("displayType");
            }
            if (args_.containsKey("category")) {
                category = args_.getString("category");
            }
            if (args_.containsKey("search")) {
                search = args_.getString("search");
            }
            if (args_.containsKey("tag")) {
                tag = args_.getString("tag");
            }
            if (args_.containsKey("exclude")) {
                exclude = args_.getString("exclude");
            }
            if (args_.containsKey("include")) {
                include = args_.getString("include");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null when an id is missing from the inflated layout; none of these
        // results are checked before initViews.
        bookCollectionContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.bookCollectionCotainer));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.bookCollectionRecyclerView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        noProductTextView = ((LpTextView) hasViews.internalFindViewById(R.id.noProductTextView));
        // initViews runs only after all four view fields have been assigned.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyBookCollectionFragment>
    {


        @Override
        public MyBookCollectionFragment build() {
            // The subclass is created so these lifecycle overrides apply, even though the return
            // type is the base class.
            MyBookCollectionFragment_ fragment_ = new MyBookCollectionFragment_();
            // args is the builder's Bundle, which holds every value set through the chained
            // setters.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes one key and returns the builder for chaining; calling a setter again
         * for the same key overwrites the earlier value.
         */
        public FragmentBuilder_ displayType(int displayType) {
            args.putInt("displayType", displayType);
            return this;
        }

        public FragmentBuilder_ category(String category) {
            args.putString("category", category);
            return this;
        }

        public FragmentBuilder_ search(String search) {
            args.putString("search", search);
            return this;
        }

        public FragmentBuilder_ tag(String tag) {
            args.putString("tag", tag);
            return this;
        }

        public FragmentBuilder_ exclude(String exclude) {
            args.putString("exclude", exclude);
            return this;
        }

        public FragmentBuilder_ include(String include) {
            args.putString("include", include);
            return this;
        }

    }

}

/*
 * Wires up the detail screen. In onCreate it reads the colors and the bookId and bookName extras,
 * then sets the layout, which binds the views, attaches the preview and buy click handlers and
 * calls loadProduct. Setting any content view binds the views again. IntentBuilder_ puts the
 * extras into an intent and starts the screen for a result. onActivityResult sends request code
 * 105 to onResult.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.R;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookDetailActivity_ extends BookDetailActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this screen's notifier for the span of init_ and super.onCreate, so the listener
    // registered in init_ lands on viewInjector. The previous notifier is restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored, and by then the colors and extras are set. It binds the
    // views and triggers the first product load.
    setContentView(R.layout.activity_book_detail);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
    soldOutColor = ContextCompat.getColor(this, R.color.color_red_dark);
    afterInject();
  }

  /**
   * Each key is copied only when present, so a missing key keeps the field's earlier value.
   */
  private void afterInject() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("bookId")) {
        bookId = extras_.getString("bookId");
      }
      if (extras_.containsKey("bookName")) {
        bookName = extras_.getString("bookName");
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload rebinds the views, which also reloads the product through
    // onViewChanged(finder).
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent reads the extras again but does not reload the product.
    afterInject();
  }

  public static BookDetailActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new BookDetailActivity_.IntentBuilder_(context);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 105:
        // Only request code 105 is forwarded; other results get just the superclass handling.
        onResult(resultCode);
    }
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    coverImageView = ((SimpleDraweeView) finder.internalFindViewById(R.id.bookDetail_coverBook_imageView));
    releaseDateTextView = ((LpTextView) finder.internalFindViewById(R.id.bookDetail_releaseDate_textView));
    authorTextView = ((LpTextView) finder.internalFindViewById(R.id.bookDetail_author_textView));
    categoryTextView = ((LpTextView) finder.internalFindViewById(R.id.bookDetail_category_textView));
    priceTextView = ((LpTextView) finder.internalFindViewById(R.id.bookDetail_price_textView));
    specialPriceTextView = ((LpTextView) finder.internalFindViewById(R.id.bookDetail_special_price_textView));
    descriptionTextView = ((LpTextView) finder.internalFindViewById(R.id.bookDetail_description_textView));
    tagsTextView = ((LpTextView) finder.internalFindViewById(R.id.bookDetail_tags_textView));
    relatedAuthorTitleTextView = ((LpTextView) finder.internalFindViewById(R.id.relatedAuthorTitleTextView));
    specialPriceLayout = ((LinearLayout) finder.internalFindViewById(R.id.bookDetail_special_price_linearLayout));
    previewLayout = ((LinearLayout) finder.internalFindViewById(R.id.bookDetail_preview_linearLayout));
    buyBookLayout = ((LinearLayout) finder.internalFindViewById(R.id.bookDetail_buyBook_linearLayout));
    addToCartIcon = ((FontAwesomeTextView) finder.internalFindViewById(R.id.addToCartIcon));
    addToCartText = ((LpTextView) finder.internalFindViewById(R.id.addToCartText));
    // Views absent from the layout come back null and get no click listener.
    if (previewLayout!= null) {
      previewLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openPreview();
        }
      });
    }
    if (buyBookLayout!= null) {
      buyBookLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          addBookToCart();
        }
      });
    }
    // The fetch starts here, after every view field is assigned.
    loadProduct();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static class IntentBuilder_
      extends org.androidannotations.api.builder.ActivityIntentBuilder<BookDetailActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, BookDetailActivity_.class);
    }

    public BookDetailActivity_.IntentBuilder_ setBookId(String bookId) {
      return super.extra("bookId", bookId);
    }

    public BookDetailActivity_.IntentBuilder_ setBookName(String bookName) {
      return super.extra("bookName", bookName);
    }

    /**
     * Uses a support fragment if one is set, then a framework fragment, then an Activity context.
     * A context that is not an Activity falls back to startActivity, so no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}

package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.h;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.R;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.a.e;
import org.androidannotations.api.c.c_2;

/**
 * Binds the intent extras, the colors and the views for BookDetailActivity, and routes result code
 * 105 to onResult.
 */
public final class BookDetailActivity_ extends BookDetailActivity
    implements org.androidannotations.api.c.a_2, org.androidannotations.api.c.b_2 {

  private final c_2 viewInjector = new c_2();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ runs before super.onCreate, so bookId, bookName and the colors are set before any
    // base-class setup. setContentView comes after the previous notifier is restored.
    c_2 previousNotifier = c_2.a(viewInjector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    c_2.a(previousNotifier);
    setContentView(R.layout.activity_book_detail);
  }

  private void init_(Bundle savedInstanceState) {
    c_2.a((org.androidannotations.api.c.b_2) this);
    // Colors are resolved once here for updateBuyButton. They must be set before the views are
    // bound, because binding triggers loadProduct.
    primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
    soldOutColor = ContextCompat.getColor(this, R.color.color_red_dark);
    afterInject();
  }

  private void afterInject() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Each extra is read only if present. A missing key keeps the earlier value, or null on
      // first launch.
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
    // a(finder).
    viewInjector.a((org.androidannotations.api.c.a_2) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.a((org.androidannotations.api.c.a_2) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.a((org.androidannotations.api.c.a_2) this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent re-reads the extras. The views and product are not reloaded here.
    afterInject();
  }

  public static BookDetailActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new BookDetailActivity_.IntentBuilder_(context);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only request 105 reaches onResult. Results for other request codes are ignored.
      case 105:
        onResult(resultCode);
    }
  }

  @Override
  public void a(org.androidannotations.api.c.a_2 finder) {
    coverImageView = ((SimpleDraweeView) finder.c(R.id.bookDetail_coverBook_imageView));
    releaseDateTextView = ((LpTextView) finder.c(R.id.bookDetail_releaseDate_textView));
    authorTextView = ((LpTextView) finder.c(R.id.bookDetail_author_textView));
    categoryTextView = ((LpTextView) finder.c(R.id.bookDetail_category_textView));
    priceTextView = ((LpTextView) finder.c(R.id.bookDetail_price_textView));
    specialPriceTextView = ((LpTextView) finder.c(R.id.bookDetail_special_price_textView));
    descriptionTextView = ((LpTextView) finder.c(R.id.bookDetail_description_textView));
    tagsTextView = ((LpTextView) finder.c(R.id.bookDetail_tags_textView));
    relatedAuthorTitleTextView = ((LpTextView) finder.c(R.id.relatedAuthorTitleTextView));
    specialPriceLayout = ((LinearLayout) finder.c(R.id.bookDetail_special_price_linearLayout));
    previewLayout = ((LinearLayout) finder.c(R.id.bookDetail_preview_linearLayout));
    buyBookLayout = ((LinearLayout) finder.c(R.id.bookDetail_buyBook_linearLayout));
    addToCartIcon = ((FontAwesomeTextView) finder.c(R.id.addToCartIcon));
    addToCartText = ((LpTextView) finder.c(R.id.addToCartText));
    // The null checks let layouts without these views still bind without crashing.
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
    // Loading starts only after every view field is assigned, because onListLoaded writes to them
    // straight away.
    loadProduct();
  }

  @Override
  public <T extends View> T c(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends org.androidannotations.api.a.a_2<BookDetailActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private h supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, BookDetailActivity_.class);
    }

    public BookDetailActivity_.IntentBuilder_ setBookId(String bookId) {
      return super.a("bookId", bookId);
    }

    public BookDetailActivity_.IntentBuilder_ setBookName(String bookName) {
      return super.a("bookName", bookName);
    }

    /**
     * Starts through the support fragment if one is set, otherwise through the framework fragment,
     * otherwise through the activity for a result. A non-activity context is started without a
     * result, so the request code is lost.
     */
    @Override
    public e a(int requestCode) {
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(c, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(c, requestCode, a);
        } else {
          if (b instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
          } else {
            b.startActivity(c, a);
          }
        }
      }
      return new e(b);
    }
  }
}

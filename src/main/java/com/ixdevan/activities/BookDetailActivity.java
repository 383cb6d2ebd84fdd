/*
 * Shows one book's detail screen. loadProduct fetches the book by id; onListLoaded then fills in
 * the cover, date, authors, categories, tags, price, description, buy and preview controls, and
 * two related-book fragments. Most helpers pick the first variation whose first attribute option
 * is "Book" or "E-Book". Buying runs through addBookToCart, then showPurchaseOptions, then either
 * the cart service or the point-redeem checkout. The cart service's answer arrives as an
 * OrderEvent, received only between onStart and onStop.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.R;
import com.ixdevan.fragments.MyBookCollectionFragment;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.model.pojo.User;
import com.ixdevan.model.pojo.Variation;
import com.ixdevan.pdf.activities.PDFReaderActivity;
import com.ixdevan.services.GetProfileService;
import com.ixdevan.services.UpdateCartItemService;
import com.ixdevan.utils.Converter;
import com.ixdevan.utils.HtmlHelper;
import com.ixdevan.utils.ImageHelper;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the product query result through onListLoaded or onError; both callbacks hide the
 * progress shown by loadProduct.
 */
public class BookDetailActivity extends BaseActivity
        implements ApiListListener<Product> {
    // Views, extras and colors are bound by BookDetailActivity_.
    SimpleDraweeView coverImageView;
    LpTextView releaseDateTextView;
    LpTextView authorTextView;
    LpTextView categoryTextView;
    LpTextView priceTextView;
    LpTextView specialPriceTextView;
    LpTextView descriptionTextView;
    LpTextView tagsTextView;
    LpTextView relatedAuthorTitleTextView;
    LinearLayout specialPriceLayout;
    LinearLayout previewLayout;
    LinearLayout buyBookLayout;
    FontAwesomeTextView addToCartIcon;
    LpTextView addToCartText;
    String bookId;
    String bookName;
    int primaryColor;
    int soldOutColor;

    /**
     * Null until onListLoaded gets a non-empty list; every display and buy helper reads this
     * field, so none may run before it is set.
     */
    Product product;
    /**
     * Set to true in showCategories when any category id, as text, equals "14".
     */
    boolean isSpecialCategory = false;
    /**
     * Holds the file of the first "E-Book" download found by showPreviewButton and is passed to
     * the reader by openPreview; it stays empty until one is found.
     */
    String downloadFile = "";
    /**
     * Index of the choice ticked in the purchase dialog; -1 until that dialog is first shown.
     */
    private int selectedOption = -1;

    /**
     * Fills the price views from the first "Book" variation. For example, with onSale true, sale 8
     * and regular 10, the special line shows 8 and the main line shows 10. When no variation
     * matches, the views are left unchanged.
     */
    private void updatePrice() {
        for (int i= 0; i< product.getVariations().size(); i++) {
            if (product.getVariations().get(i).getAttributes() != null
                    && product.getVariations().get(i).getAttributes().size() > 0
                    && product.getVariations().get(i).getAttributes().get(0).getOption().equals("Book")) {
                Variation variation = product.getVariations().get(i);
                if (variation.getOnSale()) {
                    specialPriceLayout.setVisibility(View.VISIBLE);
                    specialPriceTextView.setText(getString(R.string.label_price,
                            variation.getSalePrice()));
                    priceTextView.setText(getString(R.string.label_price,
                            variation.getRegularPrice()));
                } else {
                    specialPriceLayout.setVisibility(View.GONE);
                    priceTextView.setText(getString(R.string.label_price,
                            variation.getPrice()));
                }
                // Only the first matching variation is used.
                break;
            }
        }
    }

    /**
     * Enables buying only when the first "Book" variation is in stock and its stock quantity is
     * above zero. Otherwise the layout is disabled and shows the close icon and sold-out text in
     * soldOutColor. With no "Book" variation, the layout keeps its current state.
     */
    private void updateBuyButton() {
        if (product!= null && product.getVariations() != null && product.getVariations().size()>0) {
            for (int i = 0; i < product.getVariations().size(); i++) {
                if (product.getVariations().get(i).getAttributes() != null
                        && product.getVariations().get(i).getAttributes().size() > 0
                        && product.getVariations().get(i).getAttributes().get(0).getOption().equals("Book")) {

                    Variation variation = product.getVariations().get(i);
                    if (variation.getInStock() && variation.getStockQuantity().intValue() > 0) {
                        buyBookLayout.setEnabled(true);
                        addToCartIcon.setText(R.string.icon_fa_cart_plus);
                        addToCartText.setText(R.string.label_bookDetail_buy);
                        addToCartIcon.setTextColor(primaryColor);
                        addToCartText.setTextColor(primaryColor);
                    } else {
                        buyBookLayout.setEnabled(false);
                        addToCartIcon.setText(R.string.icon_fa_close);
                        addToCartText.setText(R.string.label_bookDetail_sold_out);
                        addToCartIcon.setTextColor(soldOutColor);
                        addToCartText.setTextColor(soldOutColor);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Looks for an "E-Book" variation with at least one download. Variations without downloads are
     * skipped, and the loop stops at the first one that has any.
     */
    private void showPreviewButton() {
        if (product!= null && product.getVariations() != null && product.getVariations().size()>0) {
            for (int i = 0; i < product.getVariations().size(); i++) {
                if (product.getVariations().get(i).getAttributes() != null
                        && product.getVariations().get(i).getAttributes().size() > 0
                        && product.getVariations().get(i).getAttributes().get(0).getOption().equals("E-Book")) {

                    Variation variation = product.getVariations().get(i);
                    if (variation.getDownloads().size() > 0) {
                        downloadFile = variation.getDownloads().get(0).getFile();
                        // An empty file name leaves the preview's visibility as it is, while
                        // downloadFile is still overwritten with the empty name.
                        if (downloadFile.length() > 0)
                            previewLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Launches the detail screen with the id to fetch and the toolbar title, using request code
     * 102.
     */
    public static void start(Context context, String bookId, String bookName) {
        BookDetailActivity_
                .intentBuilder(context)
                .setBookId(bookId)
                .setBookName(bookName)
                .startForResult(102);
    }

    /**
     * Offers cash or points only when the user can redeem the first line item's price; otherwise
     * the order goes straight to the cart.
     */
    private void showPurchaseOptions(final Order order) {
        if (UserManager.getInstance().canRedeem(order.getLineItems()
                .get(0).getPrice())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.buy_title_options);

            final String points = String.valueOf(UserManager.getInstance()
                    .toPoints(order.getLineItems().get(0).getPrice()));
            final String options[] = new String[]{getString(R.string.buy_title_options_cash),
                    getString(R.string.buy_title_options_point, points)};
            // Reset on every showing so it matches the default ticked item, index 0.
            selectedOption = 0;
            builder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedOption = which;
                    Log.d("dialog", "options choose" + which);
                }
            })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Here which is the positive button's constant, not the list index, so
                            // the choice is read from selectedOption.
                            Log.d("dialog", " OK options choose" + which);
                            if (selectedOption == 0) {
                                addOrderToCart(order);
                            } else {
                                // Any choice other than 0, which is cash, is the points option.
                                confirmPointRedeem(order, points);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create().show();
        } else {
            addOrderToCart(order);
        }
    }

    /**
     * After confirmation, the order is marked pending with a note naming the point count and the
     * user's id. Shipping and billing are copied only when the user has them, and then checkout
     * opens. Cancel leaves the order untouched.
     */
    private void confirmPointRedeem(final Order order, final String points) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.buy_point_confirmation_title)
                .setMessage(R.string.buy_point_remarks)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        order.setCustomerNote("Redeem " + points + " point(s).");
                        order.setCustomerId(UserManager.getInstance().getWcUser().getId());
                        order.setStatus("pending");
                        User user = UserManager.getInstance().getWcUser();
                        if (user != null && user.getShipping() != null) {
                            order.setShipping(user.getShipping());
                        }

                        if (user!= null && user.getBilling() != null) {
                            order.setBilling(user.getBilling());
                        }
                        CheckOutActivity.open(BookDetailActivity.this, order);
                    }
                })
                .create().show();
    }

    /**
     * Shows progress and starts the cart service with quantity 1; onMessageEvent hides the
     * progress when the OrderEvent arrives.
     */
    private void addOrderToCart(Order order) {
        showProgress();
        UpdateCartItemService.start(BookDetailActivity.this,
                order, 1);
    }

    // Tags prefixed with "A-" name the authors.
    private void showTags() {
        // The movement method lets taps on the clickable spans below reach their onClick.
        authorTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String tagString = "";
        for (int i=0; i<product.getTags().size(); i++) {
            // Example: tags "A-First", "N-Misc" and "A-Second" give "First, Second" in the author
            // view, and the same text is appended to the related-author title.
            if (product.getTags().get(i).getName().startsWith("A-")) {
                final String tagName = product.getTags().get(i).getName().substring(2);
                tagString = tagString
                        + (tagString.length() > 0 ? ", " + tagName : tagName);
                // The index is captured so the click reads this tag's id when tapped.
                final int index = i;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        ProductListActivity.start(BookDetailActivity.this, tagName, "",
                                product.getTags().get(index).getId() + "", "");
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                SpannableString ss;
                // Every name after the first gets a ", " prefix, and the span starts at 2 so only
                // the name is clickable. For ", Second" (length 8), that covers positions 2 to 8.
                if (authorTextView.getText() != null && authorTextView.getText().toString().length()>0) {
                    ss = new SpannableString(", " + tagName);
                    ss.setSpan(clickableSpan, 2,
                            tagName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss = new SpannableString(tagName);
                    ss.setSpan(clickableSpan, 0,
                            tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                authorTextView.append(ss);
            }
        }
        relatedAuthorTitleTextView.append(tagString);
    }

    /**
     * Appends every category as a clickable name separated by commas. A tap opens the product list
     * with the category id in the second argument, where tag taps pass their id in the third.
     */
    private void showCategories() {
        categoryTextView.setMovementMethod(LinkMovementMethod.getInstance());
        for (int i=0; i<product.getCategories().size(); i++) {
            if (product.getCategories().get(i).getId().toString().equals("14")) {
                isSpecialCategory = true;
            }
            final String categoryName = product.getCategories().get(i).getName();
            final int index = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    ProductListActivity.start(BookDetailActivity.this, categoryName,
                            product.getCategories().get(index).getId() + "", "", "");
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            SpannableString ss;
            if (categoryTextView.getText() != null && categoryTextView.getText().toString().length()>0) {
                ss = new SpannableString(", " + categoryName);
                ss.setSpan(clickableSpan, 2,
                        categoryName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss = new SpannableString(categoryName);
                ss.setSpan(clickableSpan, 0,
                        categoryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            categoryTextView.append(ss);
        }
    }

    // All tags except author tags; an "N-" prefix is stripped.
    private void showNormalTags() {
        tagsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        for (int i=0; i<product.getTags().size(); i++) {
            // Skips author tags, so a plain tag and an "N-" tag with the same rest appear alike.
            // For example, "N-Poetry" shows as "Poetry".
            if (!product.getTags().get(i).getName().startsWith("A-")) {
                String tagBuffer;
                if (product.getTags().get(i).getName().startsWith("N-")) {
                    tagBuffer = product.getTags().get(i).getName().substring(2);
                } else {
                    tagBuffer = product.getTags().get(i).getName();
                }
                final String tagName = tagBuffer;
                final int index = i;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        ProductListActivity.start(BookDetailActivity.this, tagName, "",
                                product.getTags().get(index).getId() + "", "");
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                SpannableString ss;
                if (tagsTextView.getText() != null && tagsTextView.getText().toString().length()>0) {
                    ss = new SpannableString(", " + tagName);
                    ss.setSpan(clickableSpan, 2,
                            tagName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss = new SpannableString( tagName);
                    ss.setSpan(clickableSpan, 0,
                            tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tagsTextView.append(ss);
            }
        }
    }

    /**
     * The steps read product, so it must be assigned first. showPreviewButton sets the
     * downloadFile that openPreview later uses.
     */
    @Override
    public void onListLoaded(List<Product> products) {
        hideProgress();
        if (products.size()>0) {
            product = products.get(0);
            // A product with no images leaves the cover as it is.
            if (product.getImages().size() > 0) {
                ImageHelper.loadImage(coverImageView, product.getImages().get(0));
            }
            releaseDateTextView.setText(Converter.formatDate(product.getDateCreated()));
            showTags();
            showCategories();
            updatePrice();
            HtmlHelper.setHtmlText(
                    descriptionTextView, product.getDescription());
            showNormalTags();
            updateBuyButton();
            showPreviewButton();

            // Joins author tag ids with commas and no spaces. For example, ids 7 and 9 give "7,9",
            // which goes to the related-author fragment.
            String authors = "";
            for (int i=0; i<product.getTags().size(); i++) {
                if (product.getTags().get(i).getName().startsWith("A-")) {
                    authors = authors
                            + (authors.length() > 0 ? ("," + product.getTags().get(i).getId()) : product.getTags().get(i).getId());
                }
            }
            addFragment(R.id.relatedAuthorFrameLayout,
                    MyBookCollectionFragment
                            .newInstance(1, "", "", authors,""), false);

            // Related ids are joined the same way. For example, [12, 15] gives "12,15".
            String relatedIds = "";
            for (int i=0; i<product.getRelatedIds().size(); i++ ) {
                relatedIds = relatedIds
                        + (relatedIds.length()>0 ? "," + product.getRelatedIds().get(i).toString()
                        : product.getRelatedIds().get(i).toString());
            }
            addFragment(R.id.relatedProductFrameLayout,
                    MyBookCollectionFragment
                            .newInstance(1, relatedIds), false);
        } else {
            // An empty result leaves product null, so the helpers above are not run.
            Toast.makeText(this, R.string.no_product, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Clears the progress from loadProduct so a failed fetch does not leave the spinner
        // showing.
        hideProgress();
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    // Result codes 204 and 203 are handed back to the calling screen.
    void onResult(int resultCode) {
        if (resultCode == 204
                || resultCode == 203) {
            setResult(resultCode);
            onBackPressed();
        }
    }

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getContainerId() {
        return R.id.bookDetail_container_frameLayout;
    }

    /**
     * Called once views are bound. It sets the toolbar and the title from the bookName extra, then
     * starts the fetch whose result returns to onListLoaded or onError.
     */
    protected void loadProduct() {
        setupToolbar(true);
        setTitle(bookName);
        showProgress();
        addSubscription(ProductManager.getInstance()
                .fetchProductsByQuery(this, bookId));
    }

    /**
     * Delivered on the main thread, because the handler shows dialogs and toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent orderEvent){
        hideProgress();
        // ADD_TO_CART_SUCCESS means the item was added. Any other value is shown as an error with
        // the event's message.
        if (orderEvent.getEvent() == OrderEvent.ADD_TO_CART_SUCCESS) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            builder.setTitle("Add to cart")
                    .setMessage(orderEvent.getMessage())
                    .setNegativeButton("Continue shopping",null)
                    .setPositiveButton("Check out", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Result 102 tells the caller the user chose to check out.
                            setResult(102);
                            finish();
                        }
                    })
                    .create().show();

            Toast.makeText(this, orderEvent.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            showErrorDialog("Add to cart", orderEvent.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts GetProfileService on every resume, not only the first.
        GetProfileService.start(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so OrderEvents are received only while
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Opens the reader with the last value set by showPreviewButton.
     */
    public void openPreview() {
        PDFReaderActivity.start(this, downloadFile, bookName);
    }

    /**
     * A user who is not logged in is sent to login and nothing is added. Otherwise a one-item
     * order is built from a "Book" variation, priced at its price for price, subtotal and total.
     */
    public void addBookToCart() {
        if (!UserManager.getInstance().isWcLoggedIn()) {
            LoginActivity.start(this);
        } else {
            Order order = new Order();
            for (int i= 0; i< product.getVariations().size(); i++) {
                if (product.getVariations().get(i).getAttributes() != null
                        && product.getVariations().get(i).getAttributes().size() > 0
                        && product.getVariations().get(i).getAttributes().get(0).getOption().equals("Book")) {
                    Variation variation = product.getVariations().get(i);

                    LineItem lineItem = new LineItem();
                    lineItem.setProductId(product.getId());
                    lineItem.setVariationId(variation.getId());
                    lineItem.setQuantity(1);
                    lineItem.setPrice(variation.getPrice());
                    lineItem.setSubtotal(variation.getPrice());
                    lineItem.setTotal(variation.getPrice());
                    List<LineItem> lineItems = new ArrayList<>();
                    lineItems.add(lineItem);
                    order.setLineItems(lineItems);
                }
            }
            // An order with no line items shows a toast instead of the purchase options.
            if (order.getLineItems().size()>0) {
                showPurchaseOptions(order);
            } else {
                Toast.makeText(this, "Sorry, no item to add into cart", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

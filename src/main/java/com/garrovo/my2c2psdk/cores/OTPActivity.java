/*
 * Shows a payment page in a WebView and turns how that page ends into a PaymentResponse handed
 * back to the caller through setResult. onCreate reads the PaymentRequest and start URL from the
 * intent extras, then picks the expected return URL and response pattern from PaymentConfig.
 * PageClient follows each page load: it sets the page-kind flags, switches the cancel button and
 * progress bar, and on a page matching the return URL injects a script that calls back into
 * JsBridge. The activity finishes itself on invalid input or a load error. cancelTransaction
 * builds a cancel or pending result from the flags, and a script result goes to
 * PaymentResponseRunnable.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.ui.FontUtils;
import com.garrovo.my2c2psdk.adapter.CoreUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTPActivity extends FragmentActivity {

  private LinearLayout rootLayout;
  private WebView webView;
  /**
   * Package-visible and looked up again by PageClient when null before its visibility is changed.
   */
  ProgressBar progressBar;

  Button cancelButton;
  private String expectedUrl;
  /**
   * Regular expression applied to both the expected URL and each loaded URL; its group 1 is cut
   * out before the two are compared.
   */
  private String responsePattern;
  private String openUrl;
  /**
   * URL that onPageFinished identified as the response page; onPageStarted clears it, so a
   * JsBridge callback is honoured only while the WebView still shows that page.
   */
  private String responsePageUrl;
  /**
   * True while the progress bar is shown, so onPageStarted and onPageFinished change the bar only
   * on a real transition.
   */
  boolean loading;

  PaymentRequest request;

  /**
   * These flags are recomputed from the URL of every finished page; the cancel button label and
   * cancelTransaction read them.
   */
  boolean isProcessPage = false;
  boolean isGenericSlip = false;
  boolean isPaySlip = false;
  boolean isResultPage = false;
  boolean isWebPaymentResult = false;

  /**
   * Back presses are ignored, so the activity ends only through the cancel button, a load error,
   * invalid input or the page's response.
   */
  @Override public void onBackPressed() {
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my2c2p_otp);
    FontUtils.initFont(this);
    FontUtils.applyFont(this, this.findViewById(android.R.id.content));

    this.expectedUrl = "";
    rootLayout = (LinearLayout) findViewById(R.id.ll_root);
    findViewById(R.id.rl_nav_root);
    progressBar = (ProgressBar) findViewById(R.id.pb_loading);
    cancelButton = (Button) findViewById(R.id.btn_cancel);
    cancelButton.setOnClickListener(new OtpClickListener(this));

    Intent intent = getIntent();
    Bundle extra = intent.getExtras();
    if (extra != null) {
      // If the extras are missing entirely, request stays null and openUrl stays null, so the
      // invalid-URL error below ends the activity instead.
      this.request = extra.getParcelable("My2c2pSDK");
      if (this.request == null) {
        finishWithError(getResources().getString(R.string.my2c2pSDK_invalid_sdk));
        return;
      }
      // The first call loads and caches the configuration; the calls on the next lines get the
      // same instance back.
      PaymentConfig.getInstance(this);
      // Production mode pairs returnUrl with responsePatternOverride; otherwise the default return
      // URL and default pattern are used together.
      this.expectedUrl = this.request.productionMode ? PaymentConfig.getInstance(this).returnUrl : PaymentConfig.getInstance(this).defaultReturnUrl;
      this.responsePattern =
          this.request.productionMode ? PaymentConfig.getInstance(this).responsePatternOverride : PaymentConfig.getInstance(this).defaultResponsePattern;
      this.openUrl = extra.getString("MY2C2P_OPEN_URL");
    }

    if (this.openUrl == null || this.openUrl.isEmpty()) {
      finishWithError(getResources().getString(R.string.my2c2pSDK_invalid_open_url));
      return;
    }

    // loading is set before the first load so onPageStarted does not try to show the bar again.
    progressBar.setVisibility(View.VISIBLE);
    loading = true;

    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.BELOW, 101);

    webView = new WebView(this);
    webView.setLayoutParams(layoutParams);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setSupportZoom(true);
    webView.setWebViewClient(new PageClient());
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setDomStorageEnabled(true);
    // Every page is fetched from the network rather than from the WebView cache.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    JsBridge jsb = new JsBridge();
    // The name must match window.HTMLOUT in the script PageClient injects on the response page.
    webView.addJavascriptInterface(jsb, "HTMLOUT"); // Inject it to js
    webView.loadUrl(this.openUrl);
    rootLayout.addView(webView);
  }

  /**
   * The result code is RESULT_OK even though status is "F" and the code is "501", so callers must
   * read the Response extra to detect the failure.
   */
  private void finishWithError(String error) {
    Intent result = new Intent();
    PaymentResponse response = new PaymentResponse();
    response.setStatus("F");
    response.setRespCode("501");
    response.setFailReason(error);
    result.putExtra("Response", response);
    setResult(Activity.RESULT_OK, result);
    finish();
  }

  /**
   * False when no response page has been recorded yet or when the WebView has since moved to a
   * different URL.
   */
  private boolean isResponsePageLoaded() {
    return responsePageUrl != null && webView != null && responsePageUrl.equals(webView.getUrl());
  }

  /**
   * Returns false only when the failing URL contains the one host checked here and the error is a
   * host lookup failure; for example, a host lookup error on any other URL returns true and ends
   * the activity.
   */
  static boolean shouldFailOnError(String failingUrl, int errorCode) {
    return !failingUrl.contains("unionpay.com") || errorCode != WebViewClient.ERROR_HOST_LOOKUP;
  }

  // Finishes with a pending or cancelled result, depending on the page the user has reached.
  static void cancelTransaction(OTPActivity activity) {
    Intent result = new Intent();
    PaymentResponse response = new PaymentResponse();
    boolean isOneTwoThree = activity.request.paymentChannel.equals(PaymentRequest.PaymentChannel.ONE_TWO_THREE);
    // The result code stays RESULT_CANCELED unless the pending branch below raises it.
    int resultCode = Activity.RESULT_CANCELED;
    // The pending or cancel response is built only for the ONE_TWO_THREE channel, and then only on
    // the process page, either slip page, or for the WEBPAY channel code; every other case falls
    // through to status "C" with code "301".
    if (isOneTwoThree && (activity.isProcessPage || activity.isGenericSlip || activity.isPaySlip || activity.request.channelCode.equalsIgnoreCase("WEBPAY"))) {
      String message;
      // WEBPAY gets "003" codes and payment channel "003" and keeps RESULT_CANCELED; other cases
      // get "001" codes, channel "002" and RESULT_OK.
      if (activity.request.channelCode.equalsIgnoreCase("WEBPAY")) {
        response.setStatus("003");
        response.setRespCode("003");
        message = "The transaction is canceled";
      } else {
        response.setStatus("001");
        response.setRespCode("001");
        message = "success (pending)";
      }
      response.setFailReason(message);
      response.setVersion(activity.request.version);
      response.setMerchantID(activity.request.merchantId);
      response.setSubMerchantID(activity.request.subMerchantId);
      // The amount is formatted from the request's currency code and amount by CoreUtils.
      response.setAmount(CoreUtils.InputValidator.formatAmount(activity.request.currencyCode, activity.request.amount));
      response.setUniqueTransactionCode(activity.request.uniqueTransactionCode);
      response.setPaymentChannel(activity.request.channelCode.equalsIgnoreCase("WEBPAY") ? "003" : "002");
      result.putExtra("Response", response);
      if (!activity.request.channelCode.equalsIgnoreCase("WEBPAY")) {
        resultCode = Activity.RESULT_OK;
      }
    } else {
      response.setStatus("C");
      response.setRespCode("301");
      response.setFailReason("The transaction is canceled");
      result.putExtra("Response", response);
    }
    activity.setResult(resultCode, result);
    activity.finish();
  }

  final class JsBridge {
    /**
     * JsBridge is the only object exposed to the page's JavaScript.
     */
    OTPActivity activity = OTPActivity.this;

    private JsBridge() {
    }

    /**
     * The WebView calls this off the UI thread, so the work is posted to the UI thread where
     * webView.getUrl can be read. If another page started in the meantime, responsePageUrl is null
     * and the result is dropped.
     */
    @JavascriptInterface public final void my2c2pCallback(final String callbackResult) {
      final JsBridge bridge = this;
      runOnUiThread(new Runnable() {
        @Override public void run() {
          if (isResponsePageLoaded()) {
            new PaymentResponseRunnable(bridge, callbackResult).run();
          }
        }
      });
    }
  }

  final class PageClient extends WebViewClient
  {
    OTPActivity activity = OTPActivity.this;

    /**
     * Set at each page start and cleared on finish, but set again when a result page finishes.
     */
    boolean busy;
    /**
     * Posted on the cancel button 62 seconds after every page start; a finishing non-result page
     * removes it, while result pages leave it pending.
     */
    private Runnable timeoutRunnable = new ShowCancelButtonRunnable(this);

    @Override public final void onPageFinished(final WebView view, final String url) {
      super.onPageFinished(view, url);
      busy = false;
      // The query string is dropped only for return-URL matching; the page-kind patterns below are
      // tested against the full URL.
      String baseUrl = url;
      if (url.indexOf("?") != -1) {
        baseUrl = url.substring(0, url.indexOf("?"));
      }

      try {
        // matches() requires each pattern to cover the whole URL, and the patterns are compiled
        // again on every finished page.
        Pattern processPageRegex = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/payment/paywith123process.aspx([?a-zA-Z0-9=&]*)", Pattern.CASE_INSENSITIVE);
        activity.isProcessPage = processPageRegex.matcher(url).matches();
        Pattern genericPaySlipPageRegex =
            Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/PaymentMerchant/PaymentSlip/Generic/([?a-zA-Z0-9=&/]+)", Pattern.CASE_INSENSITIVE);
        activity.isGenericSlip = genericPaySlipPageRegex.matcher(url).matches();
        Pattern paySlipPageRegex = Pattern.compile("(?i)^https://([a-zA-Z0-9./]+)/payment/pay/slip", Pattern.CASE_INSENSITIVE);
        activity.isPaySlip = paySlipPageRegex.matcher(url).matches();
        // A result page must carry a response query parameter, which is why this test uses the
        // full URL and not baseUrl.
        Pattern resultPageRegex =
            Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/payment/result([?a-zA-Z0-9=&.]*)\\?response=([?a-zA-Z0-9=&]+)", Pattern.CASE_INSENSITIVE);
        activity.isResultPage = resultPageRegex.matcher(url).matches();
        Pattern webPaymentResultPageRegex =
            Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/PaymentMerchant/webpayment/result/\\?paymentCode=([?a-zA-Z0-9=&]+)", Pattern.CASE_INSENSITIVE);
        activity.isWebPaymentResult = webPaymentResultPageRegex.matcher(url).matches();
      } catch (Exception e) {
      }

      try {
        // Result pages hide the cancel button; any other page shows it and removes the pending
        // timeout.
        if(activity.cancelButton != null && this.timeoutRunnable != null) {
          if(activity.isResultPage || activity.isWebPaymentResult)
          {
            busy = true;
            activity.cancelButton.setVisibility(View.GONE);
          } else{
          activity.cancelButton.setVisibility(View.VISIBLE);
          activity.cancelButton.removeCallbacks(this.timeoutRunnable);
          }
        }

        // Once the user has reached a process, slip or result page, or the channel is WEBPAY, the
        // button offers "close" instead of "cancel".
        if (activity.isResultPage || activity.isWebPaymentResult || activity.isPaySlip || activity.isProcessPage || activity.isGenericSlip || activity.request.channelCode.equals("WEBPAY")) {
          activity.cancelButton.setText(activity.getResources().getString(R.string.my2c2pSDK_close));
        } else {
          activity.cancelButton.setText(activity.getResources().getString(R.string.my2c2pSDK_btn_cancel));
        }
        // The bar is hidden when the first page after a start finishes, and loading is reset so
        // the next start shows it again.
        if (activity.loading) {
          if (activity.progressBar == null) {
            activity.progressBar = (ProgressBar) activity.findViewById(R.id.pb_loading);
          }
          if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
          }


          activity.loading = false;
        }

        if (activity.expectedUrl != null && activity.responsePattern != null) {
          try {
            String expectedPattern = "";
            String actualPattern = "";
            // With at least two groups, group 1 is cut out of each full match so the two URLs are
            // compared without it. Group offsets count from the URL's start, so they are taken
            // relative to the match, which may begin later.
            Pattern pattern = Pattern.compile(activity.responsePattern);
            Matcher expectedPatternMatcher = pattern.matcher(activity.expectedUrl);
            if (expectedPatternMatcher.find()) {
              // At least two groups are required; with zero or one group both strings stay empty
              // and only the scheme-free comparison below can succeed.
              if (expectedPatternMatcher.groupCount() > 1) {
                StringBuilder expectedPatternBuilder = new StringBuilder(expectedPatternMatcher.group(0));
                // For example, a match starting at index 5 with group 1 spanning 13 to 17 removes
                // characters 8 to 12 of the matched text, four characters in all.
                expectedPatternBuilder.replace(expectedPatternMatcher.start(1) - expectedPatternMatcher.start(), expectedPatternMatcher.end(1) - expectedPatternMatcher.start(), "");
                expectedPattern = expectedPatternBuilder.toString();
              }
            }
            Matcher actualPatternMatcher = pattern.matcher(baseUrl);
            if (actualPatternMatcher.find()) {
              if (actualPatternMatcher.groupCount() > 1) {
                StringBuilder actualPatternBuilder = new StringBuilder(actualPatternMatcher.group(0));
                actualPatternBuilder.replace(actualPatternMatcher.start(1) - actualPatternMatcher.start(), actualPatternMatcher.end(1) - actualPatternMatcher.start(), "");
                actualPattern = actualPatternBuilder.toString();
              }
            }
            // Both URLs matched and agree, ignoring case, with group 1 removed, so this is the
            // response page: it is recorded, the button is hidden and the script is injected.
            if (!expectedPattern.isEmpty() && !actualPattern.isEmpty() && expectedPattern.equalsIgnoreCase(actualPattern)) {
              activity.responsePageUrl = url;
              if (activity.cancelButton != null) {
                activity.cancelButton.setVisibility(View.GONE);
              }
              // The script reads the value of the element with id paymentResponse and passes it to
              // JsBridge.my2c2pCallback, which checks again that this page is still loaded.
              view.loadUrl("javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()");
            }
            // replaceAll removes every "http:" or "https:" anywhere in the string, so the same
            // address over either scheme compares equal. This branch and the one above never both
            // run.
            if (expectedPattern.isEmpty() && actualPattern.isEmpty() && activity.expectedUrl.replaceAll("(https:|http:)", "")
                .equalsIgnoreCase(baseUrl.replaceAll("(https:|http:)", ""))) {
              activity.responsePageUrl = url;
              if (activity.cancelButton != null) {
                activity.cancelButton.setVisibility(View.GONE);
              }
              view.loadUrl("javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()");
            }
          } catch (Exception e) {
            // An invalid response pattern lands here, and the same scheme-free comparison is used
            // instead.
            if (activity.expectedUrl.replaceAll("(https:|http:)", "").equalsIgnoreCase(baseUrl.replaceAll("(https:|http:)", ""))) {
              activity.responsePageUrl = url;
              if (activity.cancelButton != null) {
                activity.cancelButton.setVisibility(View.GONE);
              }
              view.loadUrl("javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()");
            }
          }
        }
      } catch (Exception e) {
        // On any other failure the cancel button is shown so the user can still leave.
        if (activity.cancelButton != null) {
          activity.cancelButton.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      // responsePageUrl is cleared so a callback arriving from the previous page is rejected by
      // isResponsePageLoaded.
      busy = true;
      activity.responsePageUrl = null;
      try {
        if (activity.cancelButton != null) {
          // The timeout is 62000 ms. For channels other than ONE_TWO_THREE, or for WEBPAY, the
          // button is hidden at every page start until onPageFinished shows it again.
          activity.cancelButton.postDelayed(this.timeoutRunnable, 62000);
          if (!activity.request.paymentChannel.equals(PaymentRequest.PaymentChannel.ONE_TWO_THREE) || activity.request.channelCode.equals("WEBPAY")){
            activity.cancelButton.setVisibility(View.GONE);
          }

        }
        // If loading is already set, the bar is already visible and nothing else is needed.
        if (activity.loading) {
          return;
        }
        if (activity.progressBar == null) {
          activity.progressBar = (ProgressBar) activity.findViewById(R.id.pb_loading);
        }
        if (activity.progressBar != null) {
          activity.progressBar.setVisibility(View.VISIBLE);
        }

        activity.loading = true;
      } catch (Exception e) {
      }
    }

    @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true stops the WebView from loading URLs with this prefix, and nothing else
      // handles them here.
      if ((url != null) && (url.startsWith("alipays"))) {
        return true;
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // An ignored error gets the default handling and the activity stays open.
      if (!OTPActivity.shouldFailOnError(failingUrl, errorCode)) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        return;
      }
      // Otherwise the activity finishes with status "F", code "500" and RESULT_OK. A non-empty
      // description becomes the message, so a description X gives "X , Please try again.".
      OTPActivity.this.loading = false;
      OTPActivity.this.progressBar.setVisibility(View.INVISIBLE);
      Intent errorIntent = new Intent();
      PaymentResponse errorResponse = new PaymentResponse();
      errorResponse.setStatus("F");
      String errorMessage = "Couldn't connect to server, Please try again.";
      if (description != null && !description.isEmpty()) {
        errorMessage =description + " , Please try again.";
      }
      errorResponse.setFailReason(errorMessage);
      errorResponse.setRespCode("500");
      errorIntent.putExtra("Response", errorResponse);
      OTPActivity.this.setResult(Activity.RESULT_OK, errorIntent);
      OTPActivity.this.finish();
    }

    private PageClient() {
    }
  }


}

package com.garrovo.my2c2psdk.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.counter.ProcessingFragment;
import com.garrovo.my2c2psdk.decrypt.PaymentApiClient;
import com.ixdevan.BuildConfig;
import com.ixdevan.stub.CardGatewayServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * The state a passed key check leaves (the test's own set-up; the key check itself stays in force):
 * the activity's request, an in-memory PaymentConfig pointing at the card gateway stand-in, the
 * Bouncy Castle provider registered; then the screen My3DSActivity shows past the check.
 */
final class PassedCheck {

    static PaymentRequest request(boolean ui) throws Exception {
        // Adding a provider that is already installed leaves the list unchanged, so this is
        // harmless when it repeats for every request.
        Security.addProvider(new BouncyCastleProvider());
        CardGatewayServer.start();
        // TLS (Conscrypt here) keeps the default trust of its first use; a test run earlier in this JVM
        // may have used it before the stand-in's certificate joined that trust
        for (String cached : new String[]{"defaultX509TrustManager", "defaultParameters"}) {
            set(Class.forName("org.conscrypt.SSLParametersImpl"), null, cached, null);
        }
        PaymentConfig config = new PaymentConfig();
        CardGatewayServer.configure(config);
        set(PaymentConfig.class, null, "instance", config);
        PaymentRequest request = new PaymentRequest("");
        request.merchantId = "JT01";
        request.secretKey = BuildConfig.MY2C2P_SECRET_KEY;
        // nanoTime modulo 100000 gives 0 to 99999, for example "INV42137". Invoices vary between
        // calls and stay within 12 characters.
        request.uniqueTransactionCode = "INV" + System.nanoTime() % 100000;
        request.desc = "Books";
        request.amount = 120.5;
        request.currencyCode = "764";
        request.cardHolderName = "Somchai Jaidee";
        request.cardHolderEmail = "somchai@example.com";
        request.paymentUI = ui;
        return request;
    }

    /** onCreate (which refuses the test's empty key), then the settings and error state it leaves once a key has passed. */
    private static ActivityController<My3DSActivity> created(PaymentRequest request) throws Exception {
        ActivityController<My3DSActivity> controller = Robolectric.buildActivity(My3DSActivity.class,
                new Intent().putExtra("My2c2pSDK", request)).create();
        // These are the fields the activity fills in once a key has passed. They are set after
        // create() because they belong to that step.
        PaymentConfig.getInstance(controller.get()).productionMode = request.productionMode;
        request.version = "9.4";
        request.cardType = PaymentRequest.LoopType.OPEN_LOOP;
        set(My3DSActivity.class, controller.get(), "errorMessage", "");
        return controller;
    }

    /** UI mode: onCreate refuses the test's empty key; then what it does once a key has passed, and onResume's checks. */
    static ActivityController<My3DSActivity> ui(PaymentRequest request) throws Exception {
        ActivityController<My3DSActivity> controller = created(request);
        My3DSActivity activity = controller.get();
        activity.setContentView(R.layout.activity_my2c2p_3ds_payment_ui);
        // These are the view fields onCreate binds, each a field name paired with a resource id
        // name looked up at run time.
        String[][] views = {{"processingLayout", "ll_payment_processing"}, {"merchantNameText", "tv_merchant_name"},
                {"addressText", "tv_address"}, {"contactEmailText", "tv_contact_email"}, {"merchantIcon", "iv_merchant_icon"}};
        for (String[] view : views) {
            set(My3DSActivity.class, activity, view[0], activity.findViewById(
                    activity.getResources().getIdentifier(view[1], "id", activity.getPackageName())));
        }
        activity.findViewById(R.id.btn_cancel).setOnClickListener(new ThreeDSClickListener(activity));
        call(activity, "showFormFragment");
        // Tokenizing without authorization carries no amount, invoice or stored card id.
        if (request.tokenizeWithoutAuthorization) {
            request.amount = 0.0;
            request.uniqueTransactionCode = "";
            request.storedCardUniqueId = "";
        }
        // The loader is registered before start(), so it begins loading when the activity starts.
        activity.getSupportLoaderManager().initLoader(4, null, call(activity, "createPaymentLoader"));
        return controller.start().resume().visible();
    }

    /** Non-UI mode: the layout and processing step onCreate shows once the key has passed. */
    static My3DSActivity nonUi(PaymentRequest request) throws Exception {
        ActivityController<My3DSActivity> controller = created(request);
        My3DSActivity activity = controller.get();
        activity.setContentView(R.layout.activity_my2c2p_3ds_payment_non_ui);
        Bundle args = new Bundle();
        args.putParcelable("My2c2pSDK", request);
        Fragment fragment = new ProcessingFragment();
        fragment.setArguments(args);
        // The non-UI tests find this fragment again by fragment_holder.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commit();
        controller.start().resume().visible();
        return activity;
    }

    /**
     * The SDK's web page (OTPActivity) that the payment opened, driven as its page would be: the page's
     * button leads to the gateway's return page, whose script hands its paymentResponse to the bridge.
     * (Robolectric's WebView loads no page and runs no script.) Returns the finished page activity.
     */
    static OTPActivity otpPage(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OTPActivity.class.getName(), intent.getComponent().getClassName());
        String openUrl = intent.getStringExtra("MY2C2P_OPEN_URL");
        OTPActivity page = Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
        ViewGroup root = page.findViewById(R.id.ll_root);
        // The WebView is the last child of the root layout.
        WebView web = (WebView) root.getChildAt(root.getChildCount() - 1);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, openUrl, null);
        client.onPageFinished(web, openUrl);
        // The return URL takes the open URL's query. For example, ".../redirect?tranRef=X" becomes
        // the return URL plus "?tranRef=X".
        String returnUrl = CardGatewayServer.getReturnUrl() + openUrl.substring(openUrl.indexOf('?'));
        String html = PaymentApiClient.getClient().newCall(new Request.Builder().url(returnUrl).build()).execute().body().string();
        // This is the hidden field's value, handed to the bridge just as the page script would
        // hand it.
        Matcher value = Pattern.compile("id=\"paymentResponse\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, value.find());
        web.loadUrl(returnUrl);
        client.onPageStarted(web, returnUrl, null);
        client.onPageFinished(web, returnUrl);
        // the injected javascript: URL runs in the page and leaves its URL; Robolectric's WebView records it
        web.loadUrl(returnUrl);
        ((OTPActivity.JsBridge) shadowOf(web).getJavascriptInterface("HTMLOUT")).my2c2pCallback(value.group(1));
        // This runs the bridge's posted work, after which the page must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        return page;
    }

    /** Runs the main looper until the condition holds (loaders work on a worker thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // the clock moves too, for delayed work on other loopers (Picasso's batches)
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // This runs whatever was posted as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; toast: " + toast() + ", alert: " + alert(), condition.getAsBoolean());
    }

    static PaymentResponse result(Activity activity, int resultCode) throws InterruptedException {
        await(activity::isFinishing);
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("Response");
    }

    /** The text of the SDK's latest toast (DialogHelper.showToast), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The message of the latest alert the SDK showed (DialogHelper.showAlertDialog), or null. */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is skipped so a loading spinner is not read as an alert. A dismissed or
        // message-less dialog gives null.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing()
                || TextUtils.isEmpty(shadowOf(dialog).getMessage()) ? null : shadowOf(dialog).getMessage().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a row of the SDK's latest picker dialog. */
    static void pick(int row) {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_installment_option);
        // The row serves as both position and id. No view is passed.
        list.performItemClick(null, row, row);
    }

    static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, so callers name the
        // declaring class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T call(Object target, String name) throws Exception {
        // Only no-argument methods declared on the target's own runtime class are found, not
        // inherited ones. A wrong T fails at the caller's assignment.
        Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return (T) method.invoke(target);
    }
}

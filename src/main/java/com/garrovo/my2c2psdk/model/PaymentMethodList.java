/*
 * Turns the payment options of a detail response into an ordered list of PaymentMethodItem
 * entries. Each entry has an icon, a localized title, a selected flag and a fragment whose
 * argument Bundle holds the shared PaymentRequest under "My2c2pSDK". The constructor builds the
 * list at once, and refresh clears and rebuilds it from the same options. Every entry except
 * Samsung Pay is appended synchronously in a fixed order. The Samsung Pay entry is appended later
 * by a SamsungPayCallback, which also reports the list through the ListCallback.
 */
package com.garrovo.my2c2psdk.model;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.callback.ListCallback;
import com.garrovo.my2c2psdk.counter.ChannelRedirectFragment;
import com.garrovo.my2c2psdk.counter.CreditCardPaymentFragment;
import com.garrovo.my2c2psdk.counter.GcashPaymentFragment;
import com.garrovo.my2c2psdk.counter.InstallmentFragment;
import com.garrovo.my2c2psdk.counter.PaymentBankFragment;
import com.garrovo.my2c2psdk.counter.PaymentChannelFragment;
import com.garrovo.my2c2psdk.counter.PaymentCounterFragment;
import com.garrovo.my2c2psdk.counter.PaymentKioskFragment;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.samsungpay.SamsungPayPayment;

import java.util.ArrayList;

public class PaymentMethodList {
    /**
     * Package-private, like paymentMethods and listener, because SamsungPayCallback reads them
     * directly to build titles, append its entry and notify.
     */
    Context context;
    /**
     * The same list instance is kept for the object's lifetime and returned by getPaymentMethods.
     * A holder of that reference therefore sees rebuilds and late Samsung Pay additions.
     */
    ArrayList<PaymentMethodItem> paymentMethods = new ArrayList<PaymentMethodItem>();
    private PaymentOptions paymentOptions;
    private PaymentRequest sdkData;
    ListCallback listener;

    /**
     * The response must carry a parsed merchantDetailRes, since getOptions dereferences it. The
     * options object is captured once and reused by every rebuild.
     */
    public PaymentMethodList(Context context, DetailResponse response, PaymentRequest sdkData, ListCallback listener) {
        this.context = context;
        this.paymentOptions = response.getOptions();
        this.sdkData = sdkData;
        this.listener = listener;

        buildPaymentMethods();
    }

    public void buildPaymentMethods() {
        // Clearing first lets refresh reuse this method without duplicating entries.
        paymentMethods.clear();

        // The branches run in this order: installment, loan-card installment, credit card, KBZ,
        // 123 counter, bank channel, kiosk, MPU, Alipay, UPOP, MasterPass, KCP, GCash. Samsung Pay
        // is appended whenever its status arrives. Each flag is checked independently, so any
        // subset may appear, and all-false options give an empty list.
        if (paymentOptions.isAllowIPP()) {
            PaymentMethodItem creditCard = new PaymentMethodItem();
            creditCard.loadIcon(context, R.drawable.icon_payment_credit_card, R.drawable.icon_payment_credit_card_compat);
            creditCard.setTitle(context.getString(R.string.my2c2pSDK_payment_type_installment));
            creditCard.setSelected(true);

            Bundle creditCardParams = new Bundle();
            // Both installment entries use InstallmentFragment. The InstallmentType argument,
            // NORMAL here and LOAN_CARD next, is the same enum
            // PaymentOptions.getInstallmentOptions switches on.
            creditCardParams.putSerializable("InstallmentType", PaymentRequest.InstallmentType.NORMAL);
            creditCardParams.putParcelable("My2c2pSDK", this.sdkData);

            InstallmentFragment ippFragment = new InstallmentFragment();
            ippFragment.setArguments(creditCardParams);
            creditCard.setFragment(ippFragment);

            paymentMethods.add(creditCard);
        }

        if (paymentOptions.isAllowIPPLoanCard()) {
            PaymentMethodItem creditCard = new PaymentMethodItem();
            creditCard.loadIcon(context, R.drawable.icon_payment_credit_card, R.drawable.icon_payment_credit_card_compat);
            creditCard.setTitle(context.getString(R.string.my2c2pSDK_payment_type_installment_loan_card));
            creditCard.setSelected(true);

            Bundle creditCardParams = new Bundle();
            // Only the loan-card entry also passes a CardType argument, fixed to CLOSED_LOOP.
            creditCardParams.putSerializable("CardType", PaymentRequest.LoopType.CLOSED_LOOP);
            creditCardParams.putSerializable("InstallmentType", PaymentRequest.InstallmentType.LOAN_CARD);
            creditCardParams.putParcelable("My2c2pSDK", this.sdkData);

            InstallmentFragment ippFragment = new InstallmentFragment();
            ippFragment.setArguments(creditCardParams);
            creditCard.setFragment(ippFragment);

            paymentMethods.add(creditCard);
        }

        if(paymentOptions.isAllowCCPayment()) {
            PaymentMethodItem creditCard = new PaymentMethodItem();
            creditCard.loadIcon(context, R.drawable.icon_payment_credit_card, R.drawable.icon_payment_credit_card_compat);
            creditCard.setTitle(context.getString(R.string.my2c2pSDK_payment_type_cc));
            creditCard.setSelected(true);

            Bundle creditCardParams = new Bundle();
            // The credit card and KBZ entries use the same fragment class and differ only in the
            // PaymentChannel argument.
            creditCardParams.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.CREDIT_CARD);
            creditCardParams.putParcelable("My2c2pSDK", this.sdkData);

            CreditCardPaymentFragment ccPaymentFragment = new CreditCardPaymentFragment();
            ccPaymentFragment.setArguments(creditCardParams);
            creditCard.setFragment(ccPaymentFragment);

            paymentMethods.add(creditCard);
        }

        if (paymentOptions.isAllowKBZ()) {
            PaymentMethodItem kbz = new PaymentMethodItem();
            kbz.loadIcon(context, R.drawable.icon_payment_kbz, R.drawable.icon_payment_kbz_compat);
            kbz.setTitle(context.getString(R.string.my2c2pSDK_payment_type_kbz));
            kbz.setSelected(true);

            Bundle kbzParams = new Bundle();
            kbzParams.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.KBZ);
            kbzParams.putParcelable("My2c2pSDK", this.sdkData);

            CreditCardPaymentFragment ccPaymentFragment = new CreditCardPaymentFragment();
            ccPaymentFragment.setArguments(kbzParams);
            kbz.setFragment(ccPaymentFragment);

            paymentMethods.add(kbz);
        }

        if(paymentOptions.isAllow123Payment()) {
            PaymentMethodItem cs = new PaymentMethodItem();
            cs.loadIcon(context, R.drawable.icon_payment_123, R.drawable.icon_payment_123_compat);
            cs.setTitle(context.getString(R.string.my2c2pSDK_payment_type_counter));
            cs.setSelected(true);

            // The 123 counter, bank channel and kiosk entries pass no PaymentChannel; their
            // fragment classes alone tell them apart. All three reuse the 123 icon.
            Bundle params = new Bundle();
            params.putParcelable("My2c2pSDK", this.sdkData);

            PaymentCounterFragment cbsFragment = new PaymentCounterFragment();
            cbsFragment.setArguments(params);
            cs.setFragment(cbsFragment);

            paymentMethods.add(cs);
        }

        if(paymentOptions.isAllowBankChannelPayment()) {
            PaymentMethodItem bankChannel = new PaymentMethodItem();
            bankChannel.loadIcon(context, R.drawable.icon_payment_123, R.drawable.icon_payment_123_compat);
            bankChannel.setTitle( context.getString(R.string.my2c2pSDK_payment_type_bank) );
            bankChannel.setSelected(true);

            Bundle params = new Bundle();
            params.putParcelable("My2c2pSDK", this.sdkData);

            PaymentBankFragment bankFragment = new PaymentBankFragment();
            bankFragment.setArguments(params);
            bankChannel.setFragment(bankFragment);

            paymentMethods.add(bankChannel);
        }

        if(paymentOptions.isAllow123KioskPayment()) {
            PaymentMethodItem kiosk = new PaymentMethodItem();
            kiosk.loadIcon(context, R.drawable.icon_payment_123, R.drawable.icon_payment_123_compat);
            kiosk.setTitle(context.getString(R.string.my2c2pSDK_payment_type_kiosk));
            kiosk.setSelected(true);

            Bundle params = new Bundle();
            params.putParcelable("My2c2pSDK", this.sdkData);

            PaymentKioskFragment csFragment = new PaymentKioskFragment();
            csFragment.setArguments(params);
            kiosk.setFragment(csFragment);

            paymentMethods.add(kiosk);
        }

        // MPU also requires CoreUtils.InputValidator.isAllowedInMode to accept the request's
        // productionMode.
        if (paymentOptions.isAllowMPU() && CoreUtils.InputValidator.isAllowedInMode(this.sdkData.productionMode)) {
            PaymentMethodItem mobile = new PaymentMethodItem();
            mobile.loadIcon(context, R.drawable.icon_payment_mpu, R.drawable.icon_payment_mpu_compat);
            mobile.setTitle(context.getString(R.string.my2c2pSDK_payment_type_mpu));
            // MPU, Alipay, UPOP, MasterPass and KCP start unselected. The earlier entries and
            // GCash start selected.
            mobile.setSelected(false);

            Bundle params = new Bundle();
            params.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.MPU);
            params.putParcelable("My2c2pSDK", this.sdkData);

            // MPU, Alipay, UPOP, MasterPass and KCP all open ChannelRedirectFragment and are told
            // apart only by the PaymentChannel argument.
            ChannelRedirectFragment channelFragment = new ChannelRedirectFragment();
            channelFragment.setArguments(params);
            mobile.setFragment(channelFragment);

            paymentMethods.add(mobile);
        }

        if(paymentOptions.isAllowAlipay()) {
            PaymentMethodItem mobile = new PaymentMethodItem();
            mobile.loadIcon(context, R.drawable.icon_payment_alipay, R.drawable.icon_payment_alipay_compat);
            mobile.setTitle(context.getString(R.string.my2c2pSDK_payment_type_alipay));
            mobile.setSelected(false);

            Bundle params = new Bundle();
            params.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.ALIPAY);
            params.putParcelable("My2c2pSDK", this.sdkData);

            ChannelRedirectFragment channelFragment = new ChannelRedirectFragment();
            channelFragment.setArguments(params);
            mobile.setFragment(channelFragment);

            paymentMethods.add(mobile);
        }

        if(paymentOptions.isAllowUPOP()) {
            PaymentMethodItem mobile = new PaymentMethodItem();
            mobile.loadIcon(context, R.drawable.icon_payment_upop, R.drawable.icon_payment_upop_compat);
            mobile.setTitle(context.getString(R.string.my2c2pSDK_payment_type_upop));
            mobile.setSelected(false);

            Bundle params = new Bundle();
            params.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.UPOP);
            params.putParcelable("My2c2pSDK", this.sdkData);

            ChannelRedirectFragment channelFragment = new ChannelRedirectFragment();
            channelFragment.setArguments(params);
            mobile.setFragment(channelFragment);

            paymentMethods.add(mobile);
        }

        if(paymentOptions.isAllowMasterPass()) {
            PaymentMethodItem masterPass = new PaymentMethodItem();
            masterPass.loadIcon(context, R.drawable.icon_payment_master_pass, R.drawable.icon_payment_master_pass_compat);
            masterPass.setTitle(context.getString(R.string.my2c2pSDK_payment_type_masterpass));
            masterPass.setSelected(false);

            Bundle params = new Bundle();
            params.putParcelable("My2c2pSDK", this.sdkData);

            ChannelRedirectFragment channelFragment = new ChannelRedirectFragment();
            // The channel is put into the Bundle before setArguments, so the fragment receives it
            // along with the request.
            params.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.MASTER_PASS);
            channelFragment.setArguments(params);
            masterPass.setFragment(channelFragment);

            paymentMethods.add(masterPass);
        }

        // Samsung Pay also needs a non-empty samsungPayServiceId on the request. Its title is set
        // here and may be replaced by the callback. Its selected flag stays at the default false.
        if(paymentOptions.isAllowSamsungPay() && CoreUtils.InputValidator.isNotEmpty(this.sdkData.samsungPayServiceId)) {
            final PaymentMethodItem samsungPay = new PaymentMethodItem();
            samsungPay.loadIcon(context, R.drawable.icon_payment_samsung_pay, R.drawable.icon_payment_samsung_pay_compat);
            samsungPay.setTitle(context.getString(R.string.my2c2pSDK_payment_type_pay_samsung_pay));

            Bundle params = new Bundle();
            params.putParcelable("My2c2pSDK", this.sdkData);

            PaymentChannelFragment channelFragment = new PaymentChannelFragment();
            params.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.SAMSUNG_PAY);
            channelFragment.setArguments(params);
            samsungPay.setFragment(channelFragment);

            // The SamsungPayPayment wrapper is built only to obtain the SamsungPay client for the
            // status query.
            SamsungPayPayment spayPayment = new SamsungPayPayment(this.context, this.sdkData);
            SamsungPay spayClient = spayPayment.getSpayClient();

            // The Samsung Pay entry is added by the callback once the client reports its status
            try {
                // The callback decides whether the entry is added and under which title, then
                // calls listener.onList.
                spayClient.getSamsungPayStatus(new SamsungPayCallback(this, samsungPay));
            } catch (Exception ex) {
                // If the status query throws, the Samsung Pay entry is dropped and the list built
                // so far is reported. KCP and GCash, if allowed, are still appended to the same
                // list afterwards.
                listener.onList(this.getPaymentMethods());
            }
        }

        if(paymentOptions.isAllowKCP()) {
            PaymentMethodItem mobile = new PaymentMethodItem();
            mobile.loadIcon(context, R.drawable.icon_payment_kcp, R.drawable.icon_payment_kcp_compat);
            mobile.setTitle(context.getString(R.string.my2c2pSDK_payment_type_kcp));
            mobile.setSelected(false);

            Bundle params = new Bundle();
            params.putParcelable("My2c2pSDK", this.sdkData);

            ChannelRedirectFragment channelFragment = new ChannelRedirectFragment();
            params.putSerializable("PaymentChannel",  PaymentRequest.PaymentChannel.KCP);
            channelFragment.setArguments(params);
            mobile.setFragment(channelFragment);

            paymentMethods.add(mobile);
        }

        if(paymentOptions.isAllowGCash()) {
            PaymentMethodItem gCash = new PaymentMethodItem();
            gCash.loadIcon(context, R.drawable.icon_payment_gcash, R.drawable.icon_payment_gcash_compat);
            gCash.setTitle(context.getString(R.string.my2c2pSDK_payment_type_gcash));
            gCash.setSelected(true);

            Bundle params = new Bundle();
            params.putParcelable("My2c2pSDK", this.sdkData);

            // GCash has its own fragment class and no PaymentChannel argument.
            GcashPaymentFragment gCashFragment = new GcashPaymentFragment();
            gCashFragment.setArguments(params);
            gCash.setFragment(gCashFragment);

            paymentMethods.add(gCash);
        }
    }

    /**
     * Returns the live list, not a copy. It may be empty when no option is allowed.
     */
    public ArrayList<PaymentMethodItem> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Rebuilds from the options and request captured at construction. When Samsung Pay is allowed,
     * this triggers a new status query and a new listener call.
     */
    public void refresh() {
        buildPaymentMethods();
    }
}

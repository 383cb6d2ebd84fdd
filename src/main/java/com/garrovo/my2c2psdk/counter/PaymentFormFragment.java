/*
 * Base fragment for card payment forms. It holds the form's inputs and layout rows and shows or
 * hides whole groups of them when onResult receives a card brand. onResult routes each brand to
 * the section helpers. Each helper sets one visibility on both the new-card and the stored-card
 * variant of a field and skips any view that is null. onDestroy clears most references before the
 * base teardown, so the helpers stay callable afterwards.
 */
package com.garrovo.my2c2psdk.counter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.callback.ResultCallback;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;
import com.garrovo.my2c2psdk.ui.CardBrands;

public class PaymentFormFragment extends PaymentFragment implements ResultCallback
{
    /**
     * View references start null and are not assigned in this class; most are set back to null in
     * onDestroy.
     */
    protected EditText usernameInput;
    protected EditText lastNameInput;
    protected EditText phoneInput;
    protected EditText emailInput;
    protected EditText storedCardEmailInput;
    protected LinearLayout rootLayout;
    protected LinearLayout bankCountryLayout;
    protected LinearLayout amountLayout;
    protected LinearLayout cardDetailsLayout;
    protected LinearLayout cardDetailsEmailLayout;
    protected LinearLayout pinLayout;
    protected LinearLayout storedCardEmailLayout;
    /**
     * CVV and expiry each have a new-card row and a stored-card row, so that a single helper call
     * reaches both.
     */
    protected LinearLayout cardCvvLayout;
    protected LinearLayout storedCardCvvLayout;
    protected LinearLayout cardExpiryLayout;
    protected LinearLayout storedCardExpiryLayout;
    protected LinearLayout bankNameLayout;
    protected TextView titleView;
    protected TextView descriptionView;
    protected Button submitButton;
    protected Button cancelButton;
    protected Button backButton;
    protected SecureEditText cardNoInput;
    protected EditText cardHolderNameInput;
    protected SecureEditText expiryInput;
    protected SecureEditText pinInput;
    protected SecureEditText cvv2Input;
    protected SecureEditText cvvInput;
    protected SecureEditText storedCardExpiryInput;
    protected EditText bankCountryInput;
    protected EditText bankNameInput;
    protected LinearLayout storedCardLayout;
    protected TextView maskedCardNoText;
    protected Button changeCardButton;
    protected String storedCardUniqueId;
    protected CheckBox storeCardCheckBox;
    protected String paymentXml;
    /**
     * Starts as NONE and is replaced only by a non-null brand from onResult, so this class never
     * sets it to null.
     */
    protected CardBrands.CardBrand selectedBrand = CardBrands.CardBrand.NONE;

    /**
     * A null brand is ignored. For MPU the card fields are hidden. For UPOP both card fields and
     * options are hidden, but only when the channel settings say so; otherwise UPOP, like any other
     * brand, follows the card settings.
     */
    @Override
    public final void onResult(final CardBrands.CardBrand selected)
    {
        if (selected != null)
        {
            this.selectedBrand = selected;

            // MPU hides only the CVV and leaves expiry as it was. For example, if an earlier UPOP
            // lock hid the expiry, it stays hidden after MPU is picked.
            if (selected.equals(CardBrands.CardBrand.MPU) == true)
            {
                this.setCvvVisibility(View.GONE);

                return;
            }
            else if (selected.equals(CardBrands.CardBrand.UPOP) == true
                    && this.detailResponse != null && this.detailResponse.getOptions() != null && this.detailResponse.getOptions().isUpiCardLock() == true)
            {
                // Under the UPOP lock, neither the CVV nor the expiry rows remain visible.
                this.setCvvVisibility(View.GONE);

                this.setExpiryVisibility(View.GONE);

                return;
            }
            else
            {
                // Without detail or payment settings, CVV visibility is left unchanged, while
                // expiry below is still shown.
                if (this.detailResponse != null && this.detailResponse.getPayment() != null)
                {
                    // CVV is hidden only when it is both not required and marked hidden. For
                    // example, requireCVV=false with hideCVV=true hides it, while requireCVV=true
                    // with hideCVV=true still shows it.
                    if (this.detailResponse.getPayment().isRequireCVV() == false && this.detailResponse.getPayment().isHideCVV() == true)
                    {
                        this.setCvvVisibility(View.GONE);
                    }
                    else
                    {
                        this.setCvvVisibility(View.VISIBLE);
                    }
                }

                // Expiry is restored on this path, which undoes a hide left by an earlier UPOP
                // lock.
                this.setExpiryVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the bank country row.
     */
    protected final void hideBankCountry()
    {
        if (this.bankCountryLayout != null)
        {
            this.bankCountryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bank name row.
     */
    protected final void hideBankName()
    {
        if (this.bankNameLayout != null)
        {
            this.bankNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the CVV fields (new and stored card). Views that were never bound stay null
     * and are skipped.
     */
    protected final void setCvvVisibility(int visibility)
    {
        if (this.cvv2Input != null)
        {
            this.cvv2Input.setVisibility(visibility);
        }

        if (this.cvvInput != null)
        {
            this.cvvInput.setVisibility(visibility);
        }

        if (this.cardCvvLayout != null)
        {
            this.cardCvvLayout.setVisibility(visibility);
        }

        if (this.storedCardCvvLayout != null)
        {
            this.storedCardCvvLayout.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the email fields (new and stored card).
     */
    protected final void setEmailVisibility(int visibility)
    {
        if (this.emailInput != null)
        {
            this.emailInput.setVisibility(visibility);
        }

        if (this.storedCardEmailInput != null)
        {
            this.storedCardEmailInput.setVisibility(visibility);
        }

        if (this.cardDetailsEmailLayout != null)
        {
            this.cardDetailsEmailLayout.setVisibility(visibility);
        }

        if (this.storedCardEmailLayout != null)
        {
            this.storedCardEmailLayout.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the expiry date rows (new and stored card).
     */
    protected final void setExpiryVisibility(int visibility)
    {
        // Only the two row layouts change here; expiryInput and storedCardExpiryInput keep their
        // own visibility.
        if (this.storedCardExpiryLayout != null)
        {
            this.storedCardExpiryLayout.setVisibility(visibility);
        }

        if (this.cardExpiryLayout != null)
        {
            this.cardExpiryLayout.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the PIN (KBZ).
     */
    protected final void setPinVisibility(int visibility)
    {
        if (this.pinInput != null)
        {
            this.pinInput.setVisibility(visibility);
        }

        if (this.pinLayout != null)
        {
            this.pinLayout.setVisibility(visibility);
        }
    }

    /**
     * Drops view references so they are not held after teardown. Section helpers tolerate the
     * nulls afterwards. bankCountryLayout, bankNameLayout, pinLayout, pinInput and
     * expiryInput are not cleared here.
     */
    @Override
    public void onDestroy()
    {
        // Since the bank rows and PIN views are kept, hideBankCountry, hideBankName and
        // setPinVisibility still reach live views after this runs. Also left set are
        // bankCountryInput, bankNameInput, storedCardLayout, maskedCardNoText, changeCardButton,
        // storedCardExpiryInput, storedCardUniqueId and selectedBrand.
        this.rootLayout = null;
        this.amountLayout = null;
        this.cardDetailsLayout = null;
        this.cardDetailsEmailLayout = null;
        this.storedCardEmailLayout = null;
        this.cardCvvLayout = null;
        this.storedCardCvvLayout = null;
        this.cardExpiryLayout = null;
        this.storedCardExpiryLayout = null;

        this.titleView = null;
        this.descriptionView = null;

        // The stored payment XML is dropped along with the views.
        this.paymentXml = null;

        this.cardHolderNameInput = null;
        this.cardNoInput = null;
        this.cvv2Input = null;
        this.cvvInput = null;

        this.usernameInput = null;
        this.lastNameInput = null;
        this.phoneInput = null;
        this.emailInput = null;
        this.storedCardEmailInput = null;

        this.storeCardCheckBox = null;
        this.submitButton = null;
        this.cancelButton = null;
        this.backButton = null;

        // The base teardown runs last, after this class's own references have been released.
        super.onDestroy();
    }
}

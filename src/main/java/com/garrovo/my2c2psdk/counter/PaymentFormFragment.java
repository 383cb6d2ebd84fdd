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

/**
 * Base form holding the card, contact and options views, grouped into sections that are shown or
 * hidden by card brand.
 */
public class PaymentFormFragment extends PaymentFragment implements ResultCallback
{
    protected EditText usernameInput;
    protected EditText lastNameInput;
    protected EditText phoneInput;
    protected EditText emailInput;
    protected EditText mobileInput;
    protected LinearLayout rootLayout;
    protected LinearLayout bankLayout;
    protected LinearLayout amountLayout;
    protected LinearLayout cardInfoLayout;
    protected LinearLayout contactLayout;
    protected LinearLayout securityLayout;
    protected LinearLayout addressLayout;
    protected LinearLayout expiryLayout;
    protected LinearLayout cardHolderLayout;
    protected LinearLayout optionsLayout;
    protected LinearLayout notesLayout;
    protected LinearLayout installmentLayout;
    protected TextView titleView;
    protected TextView descriptionView;
    protected Button payButton;
    protected Button cancelButton;
    protected Button backButton;
    protected SecureEditText cardNumberInput;
    protected SecureEditText cardHolderInput;
    protected SecureEditText expiryInput;
    protected SecureEditText securityCodeInput;
    protected SecureEditText panInput;
    protected SecureEditText cvvInput;
    protected CheckBox saveCardCheckBox;
    protected String paymentXml;
    protected CardBrands.CardBrand selectedBrand = CardBrands.CardBrand.NONE;

    /**
     * A null brand is ignored. For MPU the card fields are hidden. For UPOP both card fields and
     * options are hidden, but only when the channel settings say so. Any other brand follows the
     * card settings.
     */
    @Override
    public final void onResult(final CardBrands.CardBrand selected)
    {
        if (selected != null)
        {
            this.selectedBrand = selected;

            if (selected.equals(CardBrands.CardBrand.MPU) == true)
            {
                this.setFirstSectionVisibility(View.GONE);

                return;
            }
            else if (selected.equals(CardBrands.CardBrand.UPOP) == true)
            {
                if (this.controller != null && this.controller.getChannelSettings() != null && this.controller.getChannelSettings().isUpopCardFieldsHidden() == true)
                {
                    this.setFirstSectionVisibility(View.GONE);

                    this.setThirdSectionVisibility(View.GONE);

                    return;
                }
            }
            else
            {
                if (this.controller != null && this.controller.getCardSettings() != null)
                {
                    // Card fields are hidden only when they are not marked shown and are marked
                    // hidden; every other combination shows them.
                    if (this.controller.getCardSettings().isCardFieldsShown() == false && this.controller.getCardSettings().isCardFieldsHidden() == true)
                    {
                        this.setFirstSectionVisibility(View.GONE);
                    }
                    else
                    {
                        this.setFirstSectionVisibility(View.VISIBLE);
                    }
                }

                this.setThirdSectionVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Despite its name, this only hides the bank layout.
     */
    protected final void buildPaymentXml()
    {
        if (this.bankLayout != null)
        {
            this.bankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this only hides the installment layout.
     */
    protected final void requestPaymentInquiry()
    {
        if (this.installmentLayout != null)
        {
            this.installmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Section one is the PAN, CVV, expiry and holder fields. Views that were never bound stay null
     * and are skipped.
     */
    protected final void setFirstSectionVisibility(int visibility)
    {
        if (this.panInput != null)
        {
            this.panInput.setVisibility(visibility);
        }

        if (this.cvvInput != null)
        {
            this.cvvInput.setVisibility(visibility);
        }

        if (this.expiryLayout != null)
        {
            this.expiryLayout.setVisibility(visibility);
        }

        if (this.cardHolderLayout != null)
        {
            this.cardHolderLayout.setVisibility(visibility);
        }
    }

    /**
     * Section two is the email, mobile, contact and address views.
     */
    protected final void setSecondSectionVisibility(int visibility)
    {
        if (this.emailInput != null)
        {
            this.emailInput.setVisibility(visibility);
        }

        if (this.mobileInput != null)
        {
            this.mobileInput.setVisibility(visibility);
        }

        if (this.contactLayout != null)
        {
            this.contactLayout.setVisibility(visibility);
        }

        if (this.addressLayout != null)
        {
            this.addressLayout.setVisibility(visibility);
        }
    }

    /**
     * Section three is the notes and options views.
     */
    protected final void setThirdSectionVisibility(int visibility)
    {
        if (this.notesLayout != null)
        {
            this.notesLayout.setVisibility(visibility);
        }

        if (this.optionsLayout != null)
        {
            this.optionsLayout.setVisibility(visibility);
        }
    }

    /**
     * Section four is the security code views.
     */
    protected final void setFourthSectionVisibility(int visibility)
    {
        if (this.securityCodeInput != null)
        {
            this.securityCodeInput.setVisibility(visibility);
        }

        if (this.securityLayout != null)
        {
            this.securityLayout.setVisibility(visibility);
        }
    }

    /**
     * Drops view references so they are not held after teardown. Section helpers tolerate the
     * nulls afterwards. bankLayout, installmentLayout, securityLayout, securityCodeInput and
     * expiryInput are not cleared here.
     */
    @Override
    public void z()
    {
        this.rootLayout = null;
        this.amountLayout = null;
        this.cardInfoLayout = null;
        this.contactLayout = null;
        this.addressLayout = null;
        this.expiryLayout = null;
        this.cardHolderLayout = null;
        this.optionsLayout = null;
        this.notesLayout = null;

        this.titleView = null;
        this.descriptionView = null;

        this.paymentXml = null;

        this.cardHolderInput = null;
        this.cardNumberInput = null;
        this.panInput = null;
        this.cvvInput = null;

        this.usernameInput = null;
        this.lastNameInput = null;
        this.phoneInput = null;
        this.emailInput = null;
        this.mobileInput = null;

        this.saveCardCheckBox = null;
        this.payButton = null;
        this.cancelButton = null;
        this.backButton = null;

        super.z();
    }
}

/*
 * ListCallback that MerchantDetailTask hands to PaymentMethodList; each list it receives goes to
 * the task's activity form fragment through showOptions with false as the second argument.
 */
package com.garrovo.my2c2psdk.cores;

import com.garrovo.my2c2psdk.callback.ListCallback;
import com.garrovo.my2c2psdk.model.PaymentMethodItem;

import java.util.ArrayList;

final class MerchantListCallback implements ListCallback
{
    private MerchantDetailTask task;

    MerchantListCallback(MerchantDetailTask task)
    {
        this.task = task;
    }

    @Override
    public final void onList(ArrayList<PaymentMethodItem> result)
    {
        task.activity.formFragment.showOptions(result, false);

    }
}

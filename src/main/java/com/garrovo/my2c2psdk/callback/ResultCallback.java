/*
 * Hook that delivers one card brand from CardBrands to its receiver.
 */
package com.garrovo.my2c2psdk.callback;

import com.garrovo.my2c2psdk.ui.CardBrands;

public interface ResultCallback {
    void onResult(CardBrands.CardBrand result);
}

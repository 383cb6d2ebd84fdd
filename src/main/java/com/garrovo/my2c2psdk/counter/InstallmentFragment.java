package com.garrovo.my2c2psdk.counter;
public final class InstallmentFragment extends PaymentFormFragment {
}

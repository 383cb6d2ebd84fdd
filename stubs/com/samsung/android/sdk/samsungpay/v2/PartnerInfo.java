// Stand-in for the Samsung Pay SDK (not served): the partner's service id and data, which only a real Samsung Pay reads.
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public class PartnerInfo {

    public PartnerInfo(String serviceId, Bundle data) {
    }
}

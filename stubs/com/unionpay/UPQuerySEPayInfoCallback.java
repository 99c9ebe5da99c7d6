// Stand-in for the UnionPay payment plugin (com.unionpay.UPQuerySEPayInfoCallback): the answer
// to asking for the phone's secure-element (SE) pay.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}

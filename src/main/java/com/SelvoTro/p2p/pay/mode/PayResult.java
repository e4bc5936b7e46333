/*
 * Only resultStatus is kept from the map; a null map, or a map without that key, leaves
 * getResultStatus returning null.
 */
package com.SelvoTro.p2p.pay.mode;

import java.util.Map;

/**
 * Result set of an Alipay payment: the map the pay call hands back, keyed "resultStatus",
 * "result" and "memo".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

package com.jalratra.lcdpub.stubs;

import android.app.Activity;

import com.jalratra.lcdpub.purchasing.PurchasingService;
import com.jalratra.lcdpub.purchasing.Receipt;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's billing, an outside service. It answers as a device without billing
 * does (BILLING_UNAVAILABLE, no receipts) until a test sets another answer with setAnswer.
 */
public class StoreBilling implements PurchasingService {
    private Response _response = Response.BILLING_UNAVAILABLE;
    private Receipt _receipt;
    private List<Receipt> _receipts = new ArrayList<Receipt>();

    /**
     * For tests only: what purchase() answers from now on, and the receipts the store holds.
     */
    public void setAnswer(Response response, Receipt receipt, List<Receipt> receipts) {
        _response = response;
        _receipt = receipt;
        _receipts = receipts;
    }

    @Override
    public PurchaseResponse purchase(Activity activity, String productId, String payload) {
        return new PurchaseResponse(_response, _receipt);
    }

    @Override
    public List<Receipt> getReceipts() {
        return new ArrayList<Receipt>(_receipts);
    }
}

package com.jalratra.lcdpub.purchasing;

import android.app.Activity;

import java.util.List;

/**
 * An app store's billing.
 */
public interface PurchasingService {

    enum Response {
        OK,
        ITEM_ALREADY_OWNED,
        BILLING_UNAVAILABLE,
        // The user or the store refused the purchase.
        USER_CANCELED
    }

    class PurchaseResponse {
        public Response response;
        public Receipt receipt;

        public PurchaseResponse(Response response, Receipt receipt) {
            this.response = response;
            this.receipt = receipt;
        }
    }

    /**
     * Buys the product; blocks until the store answers.
     */
    PurchaseResponse purchase(Activity activity, String productId, String payload);

    /**
     * The receipts of what the user owns.
     */
    List<Receipt> getReceipts() throws InterruptedException;
}

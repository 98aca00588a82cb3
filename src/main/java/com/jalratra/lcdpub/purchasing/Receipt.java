package com.jalratra.lcdpub.purchasing;

/**
 * The store's proof that a product was bought.
 */
public class Receipt {
    public String productId;
    // The store's signed purchase data, which the entitlement server checks.
    public String data;

    public Receipt(String productId, String data) {
        this.productId = productId;
        this.data = data;
    }
}

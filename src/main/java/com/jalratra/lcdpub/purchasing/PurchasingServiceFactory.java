/*
 * Holds one StoreBilling instance as the app's purchasing service. It is created with the
 * singleton factory and the same object is returned on every call.
 */
package com.jalratra.lcdpub.purchasing;

import com.jalratra.lcdpub.stubs.StoreBilling;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the app store's billing.
 */
@Singleton
public class PurchasingServiceFactory {
    private final PurchasingService _purchasingService = new StoreBilling();

    @Inject
    public PurchasingServiceFactory() {}

    public PurchasingService getPurchasingService() {
        return _purchasingService;
    }
}

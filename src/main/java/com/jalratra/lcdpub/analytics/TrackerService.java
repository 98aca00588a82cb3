/*
 * Records a folio purchase event as one info line under the ANALYTICS tag; the graph shares a
 * single instance. Every argument is formatted with %s, so a null value prints as "null".
 */
package com.jalratra.lcdpub.analytics;

import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records analytics events; here they go to the log.
 */
@Singleton
public class TrackerService {

    @Inject
    public TrackerService() {}

    public void trackFolioPurchase(TrackEventType eventType, PurchaseType purchaseType, String productId,
                                   String folioId, String issueId, String price) {
        DpsLog.i(DpsLogCategory.ANALYTICS, "%s %s product=%s folio=%s issue=%s price=%s",
                eventType, purchaseType, productId, folioId, issueId, price);
    }
}

/*
 * Builds a folio purchase, injects it from the application graph and runs its post-construct step.
 * It then adds a handler that runs when the purchase's work is done and writes the folio to the
 * database if the folio is now entitled. A failed write is logged, not thrown.
 */
package com.jalratra.lcdpub.library.operation;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.purchasing.PurchasingActivity;
import com.jalratra.lcdpub.signal.Signal;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the library's operations, injected and ready to start.
 */
@Singleton
public class LibraryOperationFactory {

    @Inject
    public LibraryOperationFactory() {}

    public FolioPurchase createFolioPurchase(final Folio folio, PurchasingActivity activity) {
        FolioPurchase purchase = new FolioPurchase(folio, activity);
        // Injection comes before postConstruct, so that step sees its injected dependencies.
        MainApplication.getApplication().getApplicationGraph().inject(purchase);
        purchase.postConstruct();
        // FolioPurchase only marks the folio entitled; the library keeps the mark.
        purchase.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> operation) {
                // The check skips the write when the purchase left the folio unentitled.
                if (folio.isEntitled()) {
                    try {
                        // persist writes the folio row and then every part in its parts map.
                        folio.persist();
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.PURCHASING, e, "Could not keep the entitlement of %s", folio.getId());
                    }
                }
            }
        });
        return purchase;
    }
}

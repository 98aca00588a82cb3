/*
 * Drives folio purchases end to end under Robolectric. The store is StoreBilling, whose answer
 * each test sets, and an EntitlementServer on a local port accepts device registration but refuses
 * every receipt. Each test persists one folio, opens the library activity, and buys the folio from
 * the list or through LibraryOperationFactory. It then checks the alert shown, the folio's
 * entitlement in LibraryModel, the server's request log and ANALYTICS log lines. A started server
 * is stopped after each test.
 */
package com.jalratra.lcdpub.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.LibraryActivity;
import com.jalratra.lcdpub.R;
import com.jalratra.lcdpub.ViewerException;
import com.jalratra.lcdpub.entitlement.EntitlementService;
import com.jalratra.lcdpub.library.model.LibraryModel;
import com.jalratra.lcdpub.library.operation.exceptions.PurchasingException;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.purchasing.PurchasingService.Response;
import com.jalratra.lcdpub.purchasing.PurchasingServiceFactory;
import com.jalratra.lcdpub.purchasing.Receipt;
import com.jalratra.lcdpub.stubs.EntitlementServer;
import com.jalratra.lcdpub.stubs.StoreBilling;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class FolioPurchaseTest extends AppTestCase {
    /**
     * Product id of the single folio persisted in setUp; store receipts match this folio only when
     * they carry this id.
     */
    private static final String PRODUCT = "com.example.issue1";

    private EntitlementServer _server;
    private LibraryActivity _activity;

    @Before
    public void setUp() throws Exception {
        // The folio is persisted before the activity starts, so the library lists it, and the
        // first test clicks it at position 0.
        new Folio("issue1", "Issue 1", false, PRODUCT, "1", "$2.99", "file:///issue1").persist();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        if (_server != null) {
            _server.stop();
        }
    }

    @Test
    public void buyFromLibraryMeetsUnavailableBilling() throws Exception {
        ((ListView) shadowOf(_activity).getContentView()).performItemClick(null, 0, 0);
        // The purchase runs as background work that runBackground carries out, so the checks below
        // see its end state.
        runBackground();

        // With no answer set, StoreBilling reports BILLING_UNAVAILABLE, so the purchase logs its
        // start and then ends on the billing alert without entitlement.
        assertTrue(ShadowLog.getLogsForTag("ANALYTICS").get(0).msg.startsWith("FOLIO_PURCHASE_START SINGLE product=" + PRODUCT));
        assertAlert(R.string.alert_billing_unavailable);
        assertFalse(libraryFolio().isEntitled());
    }

    @Test
    public void storeAnswersOk() throws Exception {
        // The store sells and hands over a receipt, but the server answers 100 to registerReceipt,
        // so the purchase fails as invalid after exactly one request and leaves the folio
        // unentitled.
        setStore(Response.OK, new Receipt(PRODUCT, "proof"));
        startServer();
        assertTrue(purchase() instanceof PurchasingException);
        assertAlert(R.string.alert_invalid_purchase);
        assertEquals(Arrays.asList("registerReceipt"), _server.getRequests());
        assertFalse(libraryFolio().isEntitled());

        // No server answers: the folio is entitled anyway, and kept so.
        stopServer();
        // Clearing the field keeps the @After hook from stopping the same server a second time.
        _server = null;
        assertNull(purchase());
        assertTrue(libraryFolio().isEntitled());
        assertTrue(ShadowLog.getLogsForTag("ANALYTICS").get(1).msg.startsWith("FOLIO_PURCHASE_COMPLETE"));
    }

    @Test
    public void alreadyOwnedUsesTheStoresReceipt() throws Exception {
        // Already owned with no receipt in the answer, so the store's held receipts are searched;
        // the only one is for another product, so the no-receipt alert shows.
        setStore(Response.ITEM_ALREADY_OWNED, null, new Receipt("other", "proof"));
        assertTrue(purchase() instanceof PurchasingException);
        assertAlert(R.string.alert_no_receipt);

        // Once a matching receipt is among those the store holds, the purchase goes on to register
        // it with the server.
        setStore(Response.ITEM_ALREADY_OWNED, null, new Receipt("other", "proof"), new Receipt(PRODUCT, "proof"));
        startServer();
        purchase();
        assertEquals(Arrays.asList("registerReceipt"), _server.getRequests());
    }

    @Test
    public void queuedReregistrationGoesFirstOnce() throws Exception {
        EntitlementService service = get(EntitlementService.class);
        // Queues a device re-registration; the first receipt registration sends it ahead, and the
        // second does not repeat it, although both calls throw.
        service.queueReregisterDevice();
        startServer();
        for (int i = 0; i < 2; i++) {
            assertThrows(ViewerException.class, () -> service.registerReceipt("issue1", new Receipt(PRODUCT, "proof")));
        }
        assertEquals(Arrays.asList("registerDevice", "registerReceipt", "registerReceipt"), _server.getRequests());
    }

    /**
     * The port is fixed, so binding fails if a server is still running there; stopServer runs
     * after every test to prevent that.
     */
    private void startServer() throws Exception {
        _server = new EntitlementServer();
        _server.start(18231);
    }

    /**
     * The cast works only while the factory hands out StoreBilling; receipt is what a purchase
     * answers with, and receipts are what the store reports as held.
     */
    private void setStore(Response response, Receipt receipt, Receipt... receipts) {
        ((StoreBilling) get(PurchasingServiceFactory.class).getPurchasingService())
                .setAnswer(response, receipt, Arrays.asList(receipts));
    }

    // Buys the library's folio as the library does; returns what the purchase threw.
    private Throwable purchase() throws Exception {
        Operation<Void> purchase = get(LibraryOperationFactory.class).createFolioPurchase(libraryFolio(), _activity);
        purchase.start(get(BackgroundExecutor.class));
        runBackground();
        // Null means the purchase ended without error.
        return purchase.getThrowable();
    }

    private Folio libraryFolio() {
        // Reads the folio back from LibraryModel by its id, so entitlement set during a purchase
        // is visible.
        return get(LibraryModel.class).getFolios().get("issue1");
    }

    /**
     * Compares against the message of the most recent alert dialog, so only the last alert shown
     * counts.
     */
    private void assertAlert(int messageId) {
        assertEquals(_activity.getString(messageId),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

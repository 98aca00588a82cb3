/*
 * Runs one single-item store purchase for a folio as an Operation, then records the entitlement.
 * doWork tracks a start event and asks the purchasing service to buy the folio's product id. It
 * accepts only an OK or already-owned result, and for already-owned it searches the store's
 * receipts for one with the same product id. The receipt is then registered with the entitlement
 * service, and the folio is updated to a receipt entitlement. Failures throw PurchasingException,
 * some after posting an alert on the activity's UI thread.
 */
package com.jalratra.lcdpub.library.operation;

import android.app.AlertDialog;

import com.jalratra.lcdpub.R;
import com.jalratra.lcdpub.ViewerException;
import com.jalratra.lcdpub.analytics.PurchaseType;
import com.jalratra.lcdpub.analytics.TrackEventType;
import com.jalratra.lcdpub.analytics.TrackerService;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.entitlement.EntitlementService;
import com.jalratra.lcdpub.library.operation.exceptions.PurchasingException;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.vo.FolioDescriptor;
import com.jalratra.lcdpub.persistence.PersistenceManager;
import com.jalratra.lcdpub.purchasing.PurchasingActivity;
import com.jalratra.lcdpub.purchasing.PurchasingService.PurchaseResponse;
import com.jalratra.lcdpub.purchasing.PurchasingService.Response;
import com.jalratra.lcdpub.purchasing.PurchasingServiceFactory;
import com.jalratra.lcdpub.purchasing.Receipt;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.util.List;

import javax.inject.Inject;

/**
 * Purchases a folio and registers its receipt for entitlement.
 */
public class FolioPurchase extends Operation<Void> {

	private Folio _folio;
	private PurchasingActivity _activity;

	@Inject
	PurchasingServiceFactory _purchasingServiceFactory;

	@Inject
	EntitlementService _entitlementService;

	@Inject
	TrackerService _trackerService;

	@Inject
	PersistenceManager _persistenceManager;

	protected FolioPurchase(Folio folio, PurchasingActivity activity) {
		super(true);
		_folio = folio;
		_activity = activity;
	}

	@Override
	public void postConstruct() {
		super.postConstruct();
		setOwner(_folio);
	}

	@Override
	protected void doWork() throws Throwable {

		String productId = _folio.getProductId();

		_trackerService.trackFolioPurchase(TrackEventType.FOLIO_PURCHASE_START,
				PurchaseType.SINGLE, productId, _folio.getId(), _folio.getIssueId(), _folio.getPrice());

		PurchaseResponse response;
		// getPurchasingService is called again for the purchase, so the null check and the call
		// each fetch the service; a missing service fails with a null message.
		if (_purchasingServiceFactory.getPurchasingService() == null) {
			throw new PurchasingException(null);
		} else {
			response = _purchasingServiceFactory.getPurchasingService().purchase(
					_activity, productId, "");
		}

		if (response == null) {
			throw new PurchasingException(null);
		}

		// Any response other than OK or ITEM_ALREADY_OWNED fails, and only BILLING_UNAVAILABLE
		// shows a dialog first; for example, any other code throws "Response: " plus that code
		// with no alert.
		if (response.response != Response.ITEM_ALREADY_OWNED
				&& response.response != Response.OK) {
			if (response.response == Response.BILLING_UNAVAILABLE) {
				alert(R.string.alert_billing_unavailable);
			}
			throw new PurchasingException("Response: " + response.response);
		}

		// A completion event is tracked only for a fresh purchase; the already-owned path tracks
		// none.
		if (response.response == Response.OK) {
			_trackerService.trackFolioPurchase(TrackEventType.FOLIO_PURCHASE_COMPLETE,
					PurchaseType.SINGLE, productId, _folio.getId(), _folio.getIssueId(), _folio.getPrice());
		} else if (response.response == Response.ITEM_ALREADY_OWNED) {
			DpsLog.w(DpsLogCategory.PURCHASING,
					"Item already owned but no store receipt yet. Marking entitled and calling getReceipts()...");

			// If the call is interrupted, receipts stays null, the search is skipped, and the
			// no-receipt failure below is reached.
			List<Receipt> receipts = null;
			try {
				receipts = _purchasingServiceFactory.getPurchasingService().getReceipts();
			} catch (InterruptedException ie) {
				DpsLog.e(DpsLogCategory.PURCHASING, ie,
						"Got an interrupted exception while attempting to retrieve receipts from purchasing store.");
			}

			if (receipts != null) {
				for (Receipt r : receipts) {
					// The first receipt whose product id matches is stored on the response, so
					// registration below uses it exactly as it would use a receipt from an OK
					// purchase.
					if (productId.equals(r.productId)) {

						response.receipt = r;

						DpsLog.d(DpsLogCategory.PURCHASING,
								"Found receipt for %s after ITEM_ALREADY_OWNED response",
								productId);
						break;
					}
				}
			}

			if (response.receipt == null) {
				DpsLog.e(DpsLogCategory.ENTITLEMENT, "No receipt found for %s",
						productId);
				alert(R.string.alert_no_receipt);
				throw new PurchasingException("Response: " + response.response);
			}

		}

		try {
			// setEntitled runs only after registerReceipt returns without throwing.
			_entitlementService.registerReceipt(_folio.getId(), response.receipt);
			setEntitled();
		} catch (Exception e) {

			// Three ViewerException error codes each show their own alert and throw; any other
			// exception, including a ViewerException with a different code, goes to the last
			// branch.
			if (e instanceof ViewerException && ((ViewerException)e).getErrorCode() == 100) {
				DpsLog.e(DpsLogCategory.ENTITLEMENT, e,
						"Receipt validation reported INVALID_PURCHASE. Folio not entitled.");
				alert(R.string.alert_invalid_purchase);
				throw new PurchasingException(null);
			} else if (e instanceof ViewerException && ((ViewerException)e).getErrorCode() == 103) {
				DpsLog.e(DpsLogCategory.ENTITLEMENT, e,
						"Receipt validation reported PUBLICATION_CONFIGURATION. Folio not entitled.");
				alert(R.string.alert_missing_shared_secret);
				throw new PurchasingException(null);
			} else if (e instanceof ViewerException && ((ViewerException)e).getErrorCode() == 25) {
				DpsLog.e(DpsLogCategory.ENTITLEMENT, e,
						"Receipt validation reported NOT_FOUND. Folio not entitled.");
				alert(R.string.alert_purchase_not_found);
				throw new PurchasingException(null);
			} else {
				setEntitled();

				DpsLog.e(DpsLogCategory.ENTITLEMENT, e,
						"Receipt validation failed. Folio marked entitled anyway.");
			}
		}
	}

	/**
	 * The descriptor carries only the folio id and the entitlement type "receipt", and it is
	 * applied to the folio with the operation's _key.
	 */
	private void setEntitled() {
		// Mark this folio as entitled by receipt
		FolioDescriptor descriptor = new FolioDescriptor();
		descriptor.id = _folio.getId();
		descriptor.entitlementType = "receipt";
		_folio.updateWith(_key, descriptor);
	}

	/**
	 * The dialog is built on the activity's UI thread, while the calling thread goes on; every
	 * caller throws right after this returns, so the dialog can appear after the operation has
	 * already failed.
	 */
	private void alert(final int messageId) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(_activity).setMessage(messageId)
						.setPositiveButton(R.string.alert_ok, null).show();
			}
		});
	}
}

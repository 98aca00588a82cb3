/*
 * Lists the library's folios by title and, on a tap, either starts a purchase or opens the folio
 * screen. The constructor injects fields from the application graph. onCreate builds a ListView
 * over an adapter of titles. onResume refills `_folios` and that adapter in the same order, so a
 * tapped position always indexes its own folio.
 */
package com.jalratra.lcdpub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.folioview.FolioActivity;
import com.jalratra.lcdpub.library.model.LibraryModel;
import com.jalratra.lcdpub.library.operation.LibraryOperationFactory;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.purchasing.PurchasingActivity;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The library screen, the launcher: a list of the library's folios by title. A tap on a folio
 * for sale that is not entitled buys it; a tap on any other opens it.
 */
public class LibraryActivity extends PurchasingActivity {

    @Inject LibraryModel _libraryModel;
    @Inject LibraryOperationFactory _libraryOperationFactory;
    @Inject BackgroundExecutor _executor;

    /**
     * Kept parallel to `_titles`: entry i here is the folio whose title is entry i of the adapter.
     */
    private final List<Folio> _folios = new ArrayList<Folio>();
    private ArrayAdapter<String> _titles;

    public LibraryActivity() {
        // Needs `MainApplication.onCreate` to have already set the application and built its
        // graph, or `getApplication()` returns null.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _titles = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        listView.setAdapter(_titles);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFolioClick(_folios.get(position));
            }
        });
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The library may have changed while another screen was shown.
        _folios.clear();
        // Order follows the iteration order of the map's values, and the titles below are added in
        // that same order.
        _folios.addAll(_libraryModel.getFolios().values());
        _titles.clear();
        for (Folio folio : _folios) {
            _titles.add(folio.getTitle());
        }
    }

    private void onFolioClick(Folio folio) {
        // A non-null product id marks a folio for sale. Such a folio is bought only while it is
        // not yet entitled. Free or entitled folios open directly.
        if (folio.getProductId() != null && !folio.isEntitled()) {
            try {
                // A new purchase operation is made for each tap and runs on the shared background
                // executor. A `DoubleStartException` from `start` is only logged under LIBRARY.
                _libraryOperationFactory.createFolioPurchase(folio, this).start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.e(DpsLogCategory.LIBRARY, e);
            }
        } else {
            Intent intent = new Intent(this, FolioActivity.class);
            // Only the folio's id travels in the intent; FolioActivity reads it back under
            // `ARG_FOLIO_ID`.
            intent.putExtra(FolioActivity.ARG_FOLIO_ID, folio.getId());
            startActivity(intent);
        }
    }
}

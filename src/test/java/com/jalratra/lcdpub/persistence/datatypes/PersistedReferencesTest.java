/*
 * Checks how persisted references come back from the database. An article's current state-changing
 * operation is stored by id and reloads as the same FolioDownload, while an operation that was
 * never persisted reloads as null. FolioPartType maps a folio part to its local storage id, folio
 * id and part id joined by a dot, and back again. When an article and another part share an id,
 * the article is returned, and an unknown id throws SQLException.
 */
package com.jalratra.lcdpub.persistence.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.foliomodel.SupportedOrientations;
import com.jalratra.lcdpub.library.operation.FolioDownload;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.OtherFolioPart;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.sql.SQLException;

import org.junit.Test;

public class PersistedReferencesTest extends AppTestCase {

    @Test
    public void operationsComeBackByIdUnlessNotPersistableAndFolioPartsArticlesFirst() throws Exception {
        Article article = new Article("a", "f", "A", SupportedOrientations.BOTH, false, 0, "file:///f/a");
        FolioDownload download = new FolioDownload();
        // Persisting gives the download the id that the article's row stores and that the reload
        // uses.
        download.persist();
        download.setOwner(article);
        Article.getDao().create(article);
        Operation<?> loaded = Article.getDao().queryForId("f.a").getCurrentStateChangingOperation();
        assertTrue(loaded instanceof FolioDownload);
        assertEquals(download.getId(), loaded.getId());

        OtherFolioPart part = new OtherFolioPart("o", "f", "file:///f/o");
        // Built with true and never persisted, this operation leaves no reference in the part's
        // row, so the reloaded part has none.
        new Operation<Void>(true) {}.setOwner(part);
        OtherFolioPart.getDao().create(part);
        assertNull(OtherFolioPart.getDao().queryForId("f.o").getCurrentStateChangingOperation());

        // A folio part by its local storage id, an article before another part of the same id.
        OtherFolioPart.getDao().create(new OtherFolioPart("a", "f", "file:///f/a"));
        FolioPartType type = FolioPartType.getSingleton();
        // Round trip: f.o resolves to the part, and the part converts back to the same id.
        assertEquals("f.o", type.javaToSqlArg(null, type.sqlArgToJava(null, "f.o", 0)));
        assertTrue(type.sqlArgToJava(null, "f.a", 0) instanceof Article);
        assertThrows(SQLException.class, () -> type.sqlArgToJava(null, "f.none", 0));
    }
}

/*
 * Tests the folio manifest reader on folders that TestFolios writes. Reading Folio.xml gives the
 * folio's price and no product id. Reading an article's own manifest gives a slideshow overlay
 * with its fade delay. An article manifest that is bad or missing throws FolioReaderException, and
 * the article then still counts as not parsed.
 */
package com.jalratra.lcdpub.foliomodel.parser;

import static org.junit.Assert.*;

import android.net.Uri;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What the screens' tests do not show: the price and a slideshow's fade delay; bad manifests. */
public class FolioXmlReaderTest extends AppTestCase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsPriceAndSlideshowFadeDelayRefusesBadOrMissingArticleManifests() throws Exception {
        // Both articles get a default Article.xml here; the test overwrites each one before
        // reading it.
        File root = TestFolios.write(tmp.getRoot(), "price=\"$1\"", "<article id=\"a1\"/>", "<article id=\"a2\"/>");
        FolioXmlReader reader = get(FolioXmlReader.class);
        Folio folio = reader.readTopLevelFolioXml(new FileInputStream(new File(root, "Folio.xml")), Uri.fromFile(root));
        assertEquals("$1", folio.getPrice());
        assertNull(folio.getProductId());

        Article article = folio.getArticles().get(0);
        // The slideshow has only a portrait layout, so its landscape layout stays null.
        TestFolios.writeFile(new File(root, "a1/Article.xml"), "<article><slideshow crossFadeImageDelay=\"1.5\">"
                + "<portrait x=\"1\" y=\"2\" width=\"3\" height=\"4\"/></slideshow></article>");
        reader.readArticle(article);
        SlideshowOverlay show = (SlideshowOverlay) article.getOverlays().get(0);
        assertEquals(1.5f, show.crossFadeImageDelay, 0);
        assertNull(show.landscapeLayout);

        Article bad = folio.getArticles().get(1);
        TestFolios.writeFile(new File(root, "a2/Article.xml"), "<article><asset orientation=\"up\"/></article>");
        // The orientation "up" is refused. The manifest is then deleted, and a missing file must
        // be refused too.
        assertThrows(FolioReaderException.class, () -> reader.readArticle(bad));
        new File(root, "a2/Article.xml").delete();
        assertThrows(FolioReaderException.class, () -> reader.readArticle(bad));
        assertFalse(bad.isParsed());
    }
}

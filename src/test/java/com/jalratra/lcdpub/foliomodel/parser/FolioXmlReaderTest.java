package com.jalratra.lcdpub.foliomodel.parser;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.net.Uri;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.foliomodel.SupportedOrientations;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.Orientation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FolioXmlReaderTest extends AppTestCase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsFolioAndArticleWithSlideshow() throws Exception {
        File root = TestFolios.write(tmp.getRoot(), "binding=\"right\" price=\"$1\"",
                "<article id=\"a1\" hideFromToc=\"true\"/>", "<article id=\"a2\" title=\"Two\" orientations=\"landscape\"/>");
        Uri uri = Uri.fromFile(root);
        FolioXmlReader reader = get(FolioXmlReader.class);
        Folio folio = reader.readTopLevelFolioXml(new FileInputStream(new File(root, "Folio.xml")), uri);
        assertTrue(folio.isRightBinding());
        assertEquals("$1", folio.getPrice());
        assertNull(folio.getProductId());
        Article one = folio.getArticles().get(0);
        Article two = folio.getArticles().get(1);
        assertTrue(one.isHideFromToc());
        assertEquals(SupportedOrientations.BOTH, one.getOrientations());
        assertEquals(1, two.getIndex());
        assertEquals(SupportedOrientations.LANDSCAPE_ONLY, two.getOrientations());
        assertEquals(uri + "/a2", two.getLocalRoot());

        TestFolios.writeFile(new File(root, "a2/Article.xml"), "<article><asset orientation=\"landscape\" file=\"p.html\"/>"
                + "<slideshow id=\"s\" loopCount=\"2\" crossFadeImageDelay=\"1.5\"><portrait x=\"1\" y=\"2\" width=\"3\""
                + " height=\"4\"><image id=\"i2\" file=\"2.png\"/><image id=\"i1\" file=\"1.png\"/><button default=\"i1\""
                + " target=\"i2\" stopEnabled=\"true\" x=\"0\" y=\"5\" width=\"9\" height=\"9\"/></portrait></slideshow></article>");
        reader.readArticle(two);
        assertEquals("p.html", two.getAsset(Orientation.LANDSCAPE).getFile());
        SlideshowOverlay show = (SlideshowOverlay) two.getOverlays().get(0);
        assertTrue(show.crossFadeImages);
        assertEquals(2, show.loopCount);
        assertEquals(1.5f, show.crossFadeImageDelay, 0);
        assertEquals(List.of("i2", "i1"), new ArrayList<>(show.portraitAssets.keySet()));
        assertEquals(new Rect(1, 2, 4, 6), show.portraitLayout.displayBounds);
        SlideshowOverlay.Button button = show.portraitLayout.buttons.get(0);
        assertEquals(List.of("i1", "i2"), List.of(button.defaultId, button.targetId));
        assertTrue(button.stopEnabled);
        assertEquals(new Rect(0, 5, 9, 14), button.bounds);
        assertNull(show.landscapeLayout);
    }

    @Test
    public void refusesBadManifests() throws Exception {
        FolioXmlReader reader = get(FolioXmlReader.class);
        Uri uri = Uri.fromFile(tmp.getRoot());
        for (String xml : new String[] {"<article/>", "<folio id=\"x\">"}) {
            assertThrows(FolioReaderException.class,
                    () -> reader.readTopLevelFolioXml(new ByteArrayInputStream(xml.getBytes()), uri));
        }
        Article article = new Article("a", "f", "A", SupportedOrientations.BOTH, false, 0, uri + "/a");
        assertThrows(FolioReaderException.class, () -> reader.readArticle(article));
        TestFolios.writeFile(new File(tmp.getRoot(), "a/Article.xml"), "<article><asset orientation=\"up\"/></article>");
        assertThrows(FolioReaderException.class, () -> reader.readArticle(article));
        assertFalse(article.isParsed());
    }
}

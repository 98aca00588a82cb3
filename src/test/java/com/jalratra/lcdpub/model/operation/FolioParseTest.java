/*
 * Checks the order in which FolioParse works through a folio's articles: the focused article
 * first, then the rest in order, passing over any already parsed. A listener on the view model's
 * article-parsed signal records each parsed id and cancels the first operation, so the first run
 * stops after its first article. A truncated Article.xml ends the second run with a
 * FolioReaderException.
 */
package com.jalratra.lcdpub.model.operation;

import static org.junit.Assert.*;

import android.net.Uri;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.foliomodel.parser.FolioReaderException;
import com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.utils.factories.OperationFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FolioParseTest extends AppTestCase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parsesFocusFirstThenInOrderSkippingParsedUntilCancelledOrFailing() throws Exception {
        // Writes a folio with four articles, a0 to a3, under the temporary folder.
        TestFolios.write(tmp.getRoot(), "", "<article id=\"a0\"/>", "<article id=\"a1\"/>", "<article id=\"a2\"/>",
                "<article id=\"a3\"/>");
        // a2's Article.xml is cut off mid-tag, so parsing it fails.
        TestFolios.writeFile(new File(tmp.getRoot(), "a2/Article.xml"), "<article><asset");
        Folio folio = get(FolioXmlReader.class).readTopLevelFolioXml(
                new FileInputStream(new File(tmp.getRoot(), "Folio.xml")), Uri.fromFile(tmp.getRoot()));
        OperationFactory factory = get(OperationFactory.class);
        List<String> parsed = new ArrayList<>();
        // With focus index 1, a1 is parsed before any other article.
        FolioParse first = factory.createFolioParseOperation(folio, 1);
        get(FolioViewModel.class).getArticleParsedSignal().add(progress -> {
            parsed.add(progress.getArticle().getId());
            // Cancelling from inside the signal stops the first run after a1. The listener stays
            // attached, so it also records the second run.
            first.cancel();
        });
        first.start(get(BackgroundExecutor.class));
        runBackground();
        assertEquals(List.of("a1"), parsed);

        // a1 is skipped, and a2's failure ends the parse before a3.
        FolioParse second = factory.createFolioParseOperation(folio, 0);
        second.start(get(BackgroundExecutor.class));
        runBackground();
        // With focus 0, a0 is parsed, a1 is passed over as already parsed, and a2 throws, so a3 at
        // index 3 stays unparsed.
        assertEquals(List.of("a1", "a0"), parsed);
        assertTrue(second.getThrowable() instanceof FolioReaderException);
        assertFalse(folio.getArticles().get(3).isParsed());
    }
}

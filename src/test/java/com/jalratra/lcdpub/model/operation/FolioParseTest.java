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

    private Folio writeAndRead() throws Exception {
        TestFolios.write(tmp.getRoot(), "", "<article id=\"a0\"/>", "<article id=\"a1\"/>", "<article id=\"a2\"/>");
        return get(FolioXmlReader.class).readTopLevelFolioXml(
                new FileInputStream(new File(tmp.getRoot(), "Folio.xml")), Uri.fromFile(tmp.getRoot()));
    }

    @Test
    public void parsesFocusFirstThenInOrderUntilCancelled() throws Exception {
        Folio folio = writeAndRead();
        OperationFactory factory = get(OperationFactory.class);
        List<String> parsed = new ArrayList<>();
        FolioParse first = factory.createFolioParseOperation(folio, 2);
        get(FolioViewModel.class).getArticleParsedSignal().add(progress -> {
            parsed.add(progress.getArticle().getId());
            first.cancel();
        });
        first.start(get(BackgroundExecutor.class));
        runBackground();
        assertEquals(List.of("a2"), parsed);
        assertFalse(folio.getArticles().get(0).isParsed());

        // Already parsed articles are skipped.
        FolioParse second = factory.createFolioParseOperation(folio, 1);
        second.start(get(BackgroundExecutor.class));
        runBackground();
        assertEquals(List.of("a2", "a1", "a0"), parsed);
        assertNull(second.getThrowable());
    }

    @Test
    public void failingArticleEndsTheParse() throws Exception {
        Folio folio = writeAndRead();
        TestFolios.writeFile(new File(tmp.getRoot(), "a1/Article.xml"), "<article><asset");
        FolioParse parse = get(OperationFactory.class).createFolioParseOperation(folio, 0);
        parse.start(get(BackgroundExecutor.class));
        runBackground();
        assertTrue(parse.getThrowable() instanceof FolioReaderException);
        assertTrue(folio.getArticles().get(0).isParsed());
        assertFalse(folio.getArticles().get(2).isParsed());
    }
}

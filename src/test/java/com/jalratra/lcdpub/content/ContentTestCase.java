package com.jalratra.lcdpub.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Orientation;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** Pages of a one-article folio (a1 in root), made as the folio screen makes them. */
public abstract class ContentTestCase extends AppTestCase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected File root;

    /** Writes the folio, with the given Article.xml unless null; returns a1's folder. */
    protected File folio(String articleXml) throws Exception {
        root = TestFolios.write(tmp.newFolder(), "", "<article id=\"a1\"/>");
        if (articleXml != null) {
            TestFolios.writeFile(new File(root, "a1/Article.xml"), articleXml);
        }
        return new File(root, "a1");
    }

    /** a1's portrait page, a1 read and parsed as the app does, shown in an activity. */
    protected ViewGroup page() throws Exception {
        FolioXmlReader reader = get(FolioXmlReader.class);
        Article article = reader.readTopLevelFolioXml(new FileInputStream(new File(root, "Folio.xml")),
                Uri.fromFile(root)).getArticles().get(0);
        reader.readArticle(article);
        ViewGroup page = (ViewGroup) get(ContentFactory.class).createContentView(app(), article, Orientation.PORTRAIT);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        return page;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

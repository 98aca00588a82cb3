package com.jalratra.lcdpub;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes folio folders in the README's format for tests.
 */
public final class TestFolios {

    private TestFolios() {}

    /**
     * Writes root/Folio.xml as <folio id="issue1" title="Issue 1" ATTRIBUTES> with the given
     * <article .../> elements; each article gets an Article.xml showing a 20x10 page.png in both
     * orientations, unless the test writes its own afterwards.
     */
    public static File write(File root, String folioAttributes, String... articleElements) throws IOException {
        StringBuilder xml = new StringBuilder("<folio id=\"issue1\" title=\"Issue 1\" " + folioAttributes + ">\n");
        for (String article : articleElements) {
            xml.append(article).append('\n');
            String id = article.replaceAll("(?s).*\\bid=\"([^\"]*)\".*", "$1");
            writeFile(new File(root, id + "/Article.xml"), "<article>\n"
                    + "<asset orientation=\"portrait\" file=\"page.png\"/>\n"
                    + "<asset orientation=\"landscape\" file=\"page.png\"/>\n</article>");
            writePng(new File(root, id + "/page.png"), 20, 10, Color.BLUE);
        }
        writeFile(new File(root, "Folio.xml"), xml.append("</folio>").toString());
        return root;
    }

    public static void writeFile(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static void writePng(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

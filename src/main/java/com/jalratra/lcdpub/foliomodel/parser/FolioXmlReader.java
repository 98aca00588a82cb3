/*
 * Turns XML manifests into the folio model in two steps. readTopLevelFolioXml parses a folio
 * manifest into a Folio and one content-less Article per article element, each rooted at the folio
 * root plus its id. readArticle later opens that article's own manifest through the content
 * resolver and sets its assets and slideshow overlays. Both go through parse, which closes the
 * stream and checks the root tag, and both report failures as FolioReaderException.
 */
package com.jalratra.lcdpub.foliomodel.parser;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;

import com.jalratra.lcdpub.foliomodel.Asset;
import com.jalratra.lcdpub.foliomodel.Overlay;
import com.jalratra.lcdpub.foliomodel.SupportedOrientations;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.Orientation;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a folio's manifest (Folio.xml) and, lazily, each article's own (Article.xml in the
 * article's folder). The format is written down in the README.
 */
@Singleton
public class FolioXmlReader {
    /**
     * Name of the manifest file inside each article's folder.
     */
    public static final String ARTICLE_MANIFEST = "Article.xml";

    /**
     * Used only for its content resolver, which opens article manifests by URI.
     */
    private final Context _context;

    @Inject
    public FolioXmlReader(Context context) {
        _context = context;
    }

    /**
     * The folio and its articles (not yet parsed) as the manifest describes them.
     */
    public Folio readTopLevelFolioXml(InputStream stream, Uri root) throws FolioReaderException {
        Element folioElement = parse(stream, "folio", root.toString());
        String folioId = folioElement.getAttribute("id");
        // Binding is right only for the exact value right. productId, issueId and price are null
        // when absent, while a missing title comes back as an empty string.
        Folio folio = new Folio(folioId, folioElement.getAttribute("title"),
                "right".equals(folioElement.getAttribute("binding")), optional(folioElement, "productId"),
                optional(folioElement, "issueId"), optional(folioElement, "price"), root.toString());
        List<Article> articles = new ArrayList<Article>();
        // Matches descendants at any depth, so index is the position among all article elements in
        // document order.
        NodeList articleElements = folioElement.getElementsByTagName("article");
        for (int index = 0; index < articleElements.getLength(); index++) {
            Element element = (Element) articleElements.item(index);
            String id = element.getAttribute("id");
            String orientations = element.getAttribute("orientations");
            // Any orientations value other than exactly portrait or landscape, even a missing one,
            // maps to BOTH; hideFromToc is true only for a case-insensitive true.
            articles.add(new Article(id, folioId, element.getAttribute("title"),
                    orientations.equals("portrait") ? SupportedOrientations.PORTRAIT_ONLY
                            : orientations.equals("landscape") ? SupportedOrientations.LANDSCAPE_ONLY
                            : SupportedOrientations.BOTH,
                    Boolean.parseBoolean(element.getAttribute("hideFromToc")), index,
                    Uri.withAppendedPath(root, id).toString()));
        }
        folio.setArticles(articles);
        return folio;
    }

    /**
     * Reads the article's own manifest into its content: an asset per orientation and its overlays.
     */
    public void readArticle(Article article) throws FolioReaderException {
        Uri manifestUri = Uri.withAppendedPath(Uri.parse(article.getLocalRoot()), ARTICLE_MANIFEST);
        InputStream stream;
        try {
            // Only a failure to open is wrapped here; parse closes the stream.
            stream = _context.getContentResolver().openInputStream(manifestUri);
        } catch (FileNotFoundException exception) {
            throw new FolioReaderException("Cannot open " + manifestUri, exception);
        }
        Element articleElement = parse(stream, "article", manifestUri.toString());
        try {
            // Keyed by orientation, so a second asset for the same orientation replaces the first.
            Map<Orientation, Asset> assets = new EnumMap<Orientation, Asset>(Orientation.class);
            NodeList assetElements = articleElement.getElementsByTagName("asset");
            for (int i = 0; i < assetElements.getLength(); i++) {
                Element element = (Element) assetElements.item(i);
                // Upper-casing with a fixed locale makes any letter case match Orientation's
                // constant names on every device; a missing or unknown value makes valueOf throw
                // IllegalArgumentException.
                assets.put(Orientation.valueOf(element.getAttribute("orientation").toUpperCase(Locale.US)),
                        new Asset(element.getAttribute("file")));
            }
            List<Overlay> overlays = new ArrayList<Overlay>();
            NodeList slideshowElements = articleElement.getElementsByTagName("slideshow");
            for (int i = 0; i < slideshowElements.getLength(); i++) {
                overlays.add(readSlideshow((Element) slideshowElements.item(i)));
            }
            // A bad value throws before this line, so a half-read article gets no content.
            article.setContent(assets, overlays);
        } catch (IllegalArgumentException exception) {
            // NumberFormatException from the slideshow numbers is an IllegalArgumentException too,
            // so it ends up here.
            throw new FolioReaderException("Bad value in " + manifestUri, exception);
        }
    }

    /**
     * Each present attribute overrides the new overlay's default, which is passed in as the
     * fallback; a malformed number throws NumberFormatException.
     */
    private SlideshowOverlay readSlideshow(Element element) {
        SlideshowOverlay overlay = new SlideshowOverlay(element.getAttribute("id"));
        overlay.crossFadeImages = bool(element, "crossFadeImages", overlay.crossFadeImages);
        overlay.crossFadeImageDelay = number(element, "crossFadeImageDelay", overlay.crossFadeImageDelay);
        overlay.defaultSelected = bool(element, "defaultSelected", overlay.defaultSelected);
        overlay.autoStart = bool(element, "autoStart", overlay.autoStart);
        overlay.autoStartDelay = number(element, "autoStartDelay", overlay.autoStartDelay);
        // loopCount is an integer, so it is parsed inline rather than through number.
        overlay.loopCount = element.hasAttribute("loopCount")
                ? Integer.parseInt(element.getAttribute("loopCount")) : overlay.loopCount;
        overlay.reverseImageOrder = bool(element, "reverseImageOrder", overlay.reverseImageOrder);
        overlay.tapEnabled = bool(element, "tapEnabled", overlay.tapEnabled);
        overlay.swipeEnabled = bool(element, "swipeEnabled", overlay.swipeEnabled);
        overlay.swipeStop = bool(element, "swipeStop", overlay.swipeStop);
        overlay.autoTransitionDuration = number(element, "autoTransitionDuration", overlay.autoTransitionDuration);
        overlay.autoPlayStopAtLast = bool(element, "autoPlayStopAtLast", overlay.autoPlayStopAtLast);

        // Only the first portrait element is read; without one, the portrait fields keep their
        // defaults.
        NodeList portrait = element.getElementsByTagName("portrait");
        if (portrait.getLength() > 0) {
            overlay.portraitAssets = readImages((Element) portrait.item(0));
            overlay.portraitLayout = readLayout((Element) portrait.item(0));
        }
        NodeList landscape = element.getElementsByTagName("landscape");
        if (landscape.getLength() > 0) {
            overlay.landscapeAssets = readImages((Element) landscape.item(0));
            overlay.landscapeLayout = readLayout((Element) landscape.item(0));
        }
        return overlay;
    }

    // The layout's images by id, in document order.
    private LinkedHashMap<String, Asset> readImages(Element layoutElement) {
        // Insertion order is kept; a repeated id keeps its first position but takes the later
        // file.
        LinkedHashMap<String, Asset> assets = new LinkedHashMap<String, Asset>();
        NodeList images = layoutElement.getElementsByTagName("image");
        for (int i = 0; i < images.getLength(); i++) {
            Element image = (Element) images.item(i);
            assets.put(image.getAttribute("id"), new Asset(image.getAttribute("file")));
        }
        return assets;
    }

    /**
     * The layout element's own x, y, width and height give its display bounds, and each button
     * inside it adds one button.
     */
    private SlideshowOverlay.Layout readLayout(Element layoutElement) {
        SlideshowOverlay.Layout layout = new SlideshowOverlay.Layout();
        layout.displayBounds = rect(layoutElement);
        layout.buttons = new ArrayList<SlideshowOverlay.Button>();
        NodeList buttons = layoutElement.getElementsByTagName("button");
        for (int i = 0; i < buttons.getLength(); i++) {
            Element element = (Element) buttons.item(i);
            SlideshowOverlay.Button button = new SlideshowOverlay.Button();
            button.defaultId = optional(element, "default");
            button.selectedId = optional(element, "selected");
            button.targetId = optional(element, "target");
            button.stopEnabled = bool(element, "stopEnabled", false);
            button.bounds = rect(element);
            layout.buttons.add(button);
        }
        return layout;
    }

    /**
     * Parses the whole stream with a fresh default parser; any setup, I/O or XML error, or a root
     * tag other than rootTag, becomes a FolioReaderException that names source.
     */
    private static Element parse(InputStream stream, String rootTag, String source) throws FolioReaderException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
        } catch (Exception exception) {
            throw new FolioReaderException("Cannot parse " + source, exception);
        } finally {
            // Closing runs whether parsing succeeded or failed, and a failed close is ignored.
            try {
                stream.close();
            } catch (Exception ignored) {
                // Nothing more to read from it.
            }
        }
        if (!rootTag.equals(root.getTagName())) {
            throw new FolioReaderException(source + " is not a <" + rootTag + "> manifest");
        }
        return root;
    }

    /**
     * An absent attribute gives null, and an empty one gives the empty string.
     */
    private static String optional(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * A present value other than a case-insensitive true, even an empty one, gives false, not
     * defaultValue.
     */
    private static boolean bool(Element element, String name, boolean defaultValue) {
        return element.hasAttribute(name) ? Boolean.parseBoolean(element.getAttribute(name)) : defaultValue;
    }

    /**
     * An empty or non-numeric present value throws NumberFormatException.
     */
    private static float number(Element element, String name, float defaultValue) {
        return element.hasAttribute(name) ? Float.parseFloat(element.getAttribute(name)) : defaultValue;
    }

    /**
     * Rect takes left, top, right and bottom, so x 10, y 20, width 100 and height 50 give Rect(10,
     * 20, 110, 70); all four attributes are required.
     */
    private static Rect rect(Element element) {
        int x = Integer.parseInt(element.getAttribute("x"));
        int y = Integer.parseInt(element.getAttribute("y"));
        return new Rect(x, y, x + Integer.parseInt(element.getAttribute("width")),
                y + Integer.parseInt(element.getAttribute("height")));
    }
}

package com.jalratra.lcdpub.folioview.model;

import com.jalratra.lcdpub.foliomodel.SupportedOrientations;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.operation.FolioParse;
import com.jalratra.lcdpub.signal.Signal;
import com.jalratra.lcdpub.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the folio screen: the folio shown and the articles parsed for it.
 */
@Singleton
public class FolioViewModel {
    private final Signal<FolioParse.Progress> _articleParsedSignal;
    private volatile Folio _currentFolio;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _articleParsedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
    }

    /**
     * The orientations every article of the current folio supports.
     */
    public SupportedOrientations getOrientationToRequest() {
        boolean portrait = true;
        boolean landscape = true;
        for (Article article : _currentFolio.getArticles()) {
            SupportedOrientations orientations = article.getOrientations();
            portrait &= orientations == SupportedOrientations.BOTH
                    || orientations == SupportedOrientations.PORTRAIT_ONLY;
            landscape &= orientations == SupportedOrientations.BOTH
                    || orientations == SupportedOrientations.LANDSCAPE_ONLY;
        }
        if (portrait) {
            return landscape ? SupportedOrientations.BOTH : SupportedOrientations.PORTRAIT_ONLY;
        }
        return landscape ? SupportedOrientations.LANDSCAPE_ONLY : SupportedOrientations.NONE;
    }

    /**
     * Dispatched, from the parsing thread, after each article of the current folio is parsed.
     */
    public Signal<FolioParse.Progress> getArticleParsedSignal() {
        return _articleParsedSignal;
    }
}

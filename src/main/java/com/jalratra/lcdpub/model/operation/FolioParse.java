/*
 * Parses a folio's unparsed articles in the background, starting with a chosen one, and announces
 * each parsed article on the view model's article-parsed signal. OperationFactory injects the XML
 * reader and view model before the operation is started. doWork then walks a reordered copy of the
 * article list and checks for cancellation before each article.
 */
package com.jalratra.lcdpub.model.operation;

import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Parses the articles of a folio that are not parsed yet, the given one first. It only fills the
 * articles' content, which is not persisted, so it is not state-changing.
 */
public class FolioParse extends Operation<FolioParse.Progress> {

    /**
     * Dispatched on FolioViewModel's article-parsed signal after each article.
     */
    public static class Progress {
        private final Article _article;

        public Progress(Article article) {
            _article = article;
        }

        public Article getArticle() {
            return _article;
        }
    }

    @Inject FolioXmlReader _folioXmlReader;
    @Inject FolioViewModel _viewModel;

    private final Folio _folio;
    private final int _firstIndex;

    public FolioParse(Folio folio, int firstIndex) {
        super(false);
        _folio = folio;
        _firstIndex = firstIndex;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Throwable {
        // The copy lets the reorder below leave the list returned by getArticles untouched.
        List<Article> articles = new ArrayList<Article>(_folio.getArticles());
        // For five articles and firstIndex 3 the order becomes 3, 0, 1, 2, 4. An index of 0, a
        // negative one or one past the end keeps the folio's order.
        if (_firstIndex > 0 && _firstIndex < articles.size()) {
            articles.add(0, articles.remove(_firstIndex));
        }
        for (Article article : articles) {
            // Cancellation is only seen between articles, so an article whose read has begun
            // finishes first.
            if (isCancelled()) {
                DpsLog.d(DpsLogCategory.FOLIO_PARSE, "Parse of %s cancelled", getFolioId());
                return;
            }
            // Articles parsed earlier are skipped and get no progress signal.
            if (!article.isParsed()) {
                _folioXmlReader.readArticle(article);
                _viewModel.getArticleParsedSignal().dispatch(new Progress(article));
            }
        }
    }
}

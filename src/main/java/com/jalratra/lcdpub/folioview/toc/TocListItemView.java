/*
 * A text row that shows an article's title, with 16 dp of padding on each side and 18 sp text.
 */
package com.jalratra.lcdpub.folioview.toc;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalratra.lcdpub.model.Article;

/**
 * A row of the table of contents: an article's title.
 */
public class TocListItemView extends TextView {

    public TocListItemView(Context context) {
        super(context);
        // applyDimension turns 16 dp into pixels for this display, e.g. 32 px at a density of 2.0;
        // the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    public void setArticle(Article article) {
        setText(article.getTitle());
    }
}

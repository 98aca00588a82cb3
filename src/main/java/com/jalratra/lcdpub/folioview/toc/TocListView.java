/*
 * The list is built from the folio once, at construction, and does not follow later changes to the
 * folio. It keeps the folio's article order, which is by index when the articles were set through
 * setArticles, and drops articles flagged as hidden from the table of contents.
 */
package com.jalratra.lcdpub.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.folioview.controller.NavigationController;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The table of contents: the folio's articles not hidden from it. A tap jumps to the article and
 * closes the drawer that holds the list.
 */
public class TocListView extends ListView {

    @Inject NavigationController _navigationController;

    public TocListView(Context context, Folio folio) {
        super(context);
        // Injection runs before the click listener is set, because the listener uses the injected
        // navigation controller.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setBackgroundColor(Color.WHITE);

        List<Article> articles = new ArrayList<Article>();
        for (Article article : folio.getArticles()) {
            if (!article.isHideFromToc()) {
                articles.add(article);
            }
        }
        setAdapter(new TocListAdapter(context, articles));

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered list, so the article's own index goes to
                // navigation. For example, with the article at index 1 hidden, row 1 holds the
                // article at index 2.
                Article article = (Article) getItemAtPosition(position);
                // The drawer close that follows casts the parent, so this list must sit directly
                // inside a DrawerLayout.
                _navigationController.goToArticle(article.getIndex(), true);
                ((DrawerLayout) getParent()).closeDrawer(TocListView.this);
            }
        });
    }
}

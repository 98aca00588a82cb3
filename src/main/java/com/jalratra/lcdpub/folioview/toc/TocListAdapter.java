/*
 * Adapts a list of articles to table-of-contents rows, reusing a recycled row when the list offers
 * one and setting it to the article at the position.
 */
package com.jalratra.lcdpub.folioview.toc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalratra.lcdpub.model.Article;

import java.util.List;

/**
 * The articles of the table of contents, each shown by a TocListItemView.
 */
public class TocListAdapter extends ArrayAdapter<Article> {

    public TocListAdapter(Context context, List<Article> articles) {
        // Resource id 0 is passed because getView builds each row itself and never inflates a
        // layout.
        super(context, 0, articles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this adapter.
        TocListItemView itemView = (convertView != null ? (TocListItemView) convertView : new TocListItemView(getContext()));
        itemView.setArticle(getItem(position));
        return itemView;
    }
}

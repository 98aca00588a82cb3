/*
 * Declares an empty class with no members of any kind.
 */
package com.jalratra.lcdpub.folioview.view;

public class ArticleInfoView {
}

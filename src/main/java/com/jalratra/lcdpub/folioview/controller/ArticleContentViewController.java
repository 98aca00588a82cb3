/*
 * Declares an empty public class; it holds no members at all.
 */
package com.jalratra.lcdpub.folioview.controller;

public class ArticleContentViewController {
}

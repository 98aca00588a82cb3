/*
 * Declares the ArticleParse type in the operation package, with no members.
 */
package com.jalratra.lcdpub.model.operation;

public class ArticleParse {
}

package com.adobe.reader;

/**
 * Stand-in for the PDF renderer library's application class, which no registry serves. The
 * application module names it only for static injection; nothing here renders PDF.
 */
public class ARApp {
}

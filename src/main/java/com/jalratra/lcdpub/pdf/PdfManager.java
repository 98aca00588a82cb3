package com.jalratra.lcdpub.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manages the PDF renderer's resources.
 */
@Singleton
public class PdfManager {
    @Inject
    public PdfManager() {}
}

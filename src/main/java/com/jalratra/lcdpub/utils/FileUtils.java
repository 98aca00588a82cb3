package com.jalratra.lcdpub.utils;

import java.io.File;
import java.text.Normalizer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileUtils {
    @Inject
    public FileUtils() {}

    /**
     * The path in the Unicode form (NFC, else NFD) under which the file exists; the path as given
     * when neither exists.
     */
    public String normalizeUnicodeInFilePath(String filePath) {
        for (Normalizer.Form form : new Normalizer.Form[] {Normalizer.Form.NFC, Normalizer.Form.NFD}) {
            String normalized = Normalizer.normalize(filePath, form);
            if (new File(normalized).exists()) {
                return normalized;
            }
        }
        return filePath;
    }
}

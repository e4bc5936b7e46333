/*
 * Takes the text after the last dot, lowercases it in the default locale and looks it up in
 * Android's MimeTypeMap.
 */
package com.renvenix.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * The MIME type of a file from its extension, for creating documents through the storage access
 * framework; an unknown type is the wildcard type.
 */
public class FileMimeType {

    public static String getMIMEType(File file) {
        return getMIMEType(file.getName());
    }

    public static String getMIMEType(String fileName) {
        String type = null;
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // Skips the lookup when there is no dot or the dot is last. For example "a.PDF" looks up
        // "pdf", while "a." gives the wildcard.
        if (dot >= 0 && dot < fileName.length() - 1) {
            String end = fileName.substring(dot + 1).toLowerCase(Locale.getDefault());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        }
        return type == null ? "*/*" : type;
    }
}

// Stand-in for NoHttp's Headers (com.yanzhenjie.nohttp), a library no registry serves.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;

/** The response headers as the server sent them. */
public class Headers {

    private final Map<String, List<String>> mFields;

    public Headers(Map<String, List<String>> fields) {
        mFields = fields;
    }

    public String getValue(String name) {
        for (Map.Entry<String, List<String>> entry : mFields.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** The charset named in Content-Type, UTF-8 when none is named. */
    public String getCharset() {
        String type = getValue("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    /** Content-Length, or -1 when the server did not send it. */
    public long getContentLength() {
        String length = getValue("Content-Length");
        try {
            return length == null ? -1 : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

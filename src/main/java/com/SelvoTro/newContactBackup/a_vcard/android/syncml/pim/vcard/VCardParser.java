/*
 * Parses in one pass over unfolded lines, tracking BEGIN and END depth. The outermost BEGIN starts
 * a builder record and its END closes it. Only lines at depth 1 become properties. For each such
 * line, parseProperty reads the parameters first, so the line's own ENCODING and CHARSET decide
 * how its value is decoded. Several cards in one text give several records, and an unknown charset
 * surfaces as an IOException.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard;

import android.util.Base64;

import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.PropertyNode;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.VDataBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads vCard 2.1 and 3.0 text into a VDataBuilder: unfolds continued lines, splits each line into
 * name, parameters and value, and decodes QUOTED-PRINTABLE and BASE64 values.
 */
public class VCardParser {

    /**
     * @return false when the text holds no complete vCard
     */
    public boolean parse(String vcardString, String charset, VDataBuilder builder)
            throws VCardException, IOException {
        if (vcardString == null) {
            return false;
        }
        // Unfolding comes first so that continuation lines are joined to their property before the
        // colon search. Otherwise a continuation without a colon would fail the parse inside a
        // card.
        List<String> lines = unfold(vcardString);
        int depth = 0;
        int records = 0;
        for (String line : lines) {
            // Blank lines are skipped, including the one VCardComposer writes after a 2.1 photo.
            if (line.trim().length() == 0) {
                continue;
            }
            // A colon inside double quotes belongs to a parameter value, so the first unquoted
            // colon splits the head from the value.
            int colon = indexOfUnquoted(line, ':');
            // A line without a colon is ignored outside a card but makes the whole parse throw
            // inside one.
            if (colon < 0) {
                if (depth > 0) {
                    throw new VCardException("Malformed vCard line: " + line);
                }
                continue;
            }
            String head = line.substring(0, colon);
            String value = line.substring(colon + 1);
            String[] parts = head.split(";");
            String name = parts[0].trim().toUpperCase(Locale.US);
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                name = name.substring(dot + 1);   // group prefix, e.g. item1.TEL
            }
            if (name.equals("BEGIN")) {
                // Only the outermost BEGIN starts a record. A nested one just raises depth, so
                // neither its properties nor its END reach the builder.
                if (depth == 0) {
                    builder.startRecord(value.trim().toUpperCase(Locale.US));
                }
                depth++;
                continue;
            }
            if (name.equals("END")) {
                // An END with no open BEGIN returns false, but records already ended stay in the
                // builder.
                if (depth == 0) {
                    return false;
                }
                depth--;
                if (depth == 0) {
                    builder.endRecord();
                    records++;
                }
                continue;
            }
            if (depth != 1) {
                continue;   // properties outside a card or of nested objects
            }
            builder.addProperty(parseProperty(name, parts, value, charset));
        }
        // Returns false if a card is still open or none was closed. For example, BEGIN:VCARD with
        // no END gives false, even though its properties were already added.
        return depth == 0 && records > 0;
    }

    private PropertyNode parseProperty(String name, String[] parts, String value, String defaultCharset)
            throws UnsupportedEncodingException {
        PropertyNode node = new PropertyNode();
        node.propName = name;
        String encoding = null;
        String charset = defaultCharset;
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            if (param.length() == 0) {
                continue;
            }
            int eq = param.indexOf('=');
            if (eq < 0) {
                // vCard 2.1 bare parameter: a type, or an encoding
                String upper = param.toUpperCase(Locale.US);
                if (upper.equals("QUOTED-PRINTABLE") || upper.equals("BASE64") || upper.equals("B")) {
                    encoding = upper;
                    node.paramMap.put("ENCODING", upper);
                } else {
                    // Any other bare word is a type, so TEL;WORK;FAX gives the types WORK and FAX.
                    node.paramMap_TYPE.add(upper);
                }
                continue;
            }
            String pName = param.substring(0, eq).trim().toUpperCase(Locale.US);
            // Surrounding quotes are removed, so CHARSET="UTF-8" gives UTF-8.
            String pValue = unquote(param.substring(eq + 1).trim());
            if (pName.equals("TYPE")) {
                // TYPE=WORK,FAX is split on commas, so the 2.1 and 3.0 forms end in the same
                // upper-case type list.
                for (String t : pValue.split(",")) {
                    if (t.trim().length() > 0) {
                        node.paramMap_TYPE.add(t.trim().toUpperCase(Locale.US));
                    }
                }
            } else {
                node.paramMap.put(pName, pValue);
                if (pName.equals("ENCODING")) {
                    encoding = pValue.toUpperCase(Locale.US);
                } else if (pName.equals("CHARSET")) {
                    charset = pValue;
                }
            }
        }
        // ENCODING=b from 3.0 is upper-cased to B, so both spellings reach this branch. Base64
        // values skip unescaping and field splitting: the whitespace-free text is both the value
        // and the only vector entry.
        if ("BASE64".equals(encoding) || "B".equals(encoding)) {
            String base64 = value.replaceAll("\\s", "");
            node.propValue = base64;
            try {
                node.propValue_bytes = Base64.decode(base64, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                // Text that is not valid base64 leaves the bytes null instead of failing the
                // parse.
                node.propValue_bytes = null;
            }
            node.propValue_vector.add(base64);
            return node;
        }
        if ("QUOTED-PRINTABLE".equals(encoding)) {
            // Quoted-printable is decoded before unescaping, the reverse of the composer, which
            // escapes first and encodes after.
            value = decodeQuotedPrintable(value, charset == null ? "UTF-8" : charset);
        }
        // propValue is the whole value unescaped, while the vector holds its ';'-separated fields,
        // each unescaped. For example, Doe;John\;Jr;; gives propValue Doe;John;Jr;; and the fields
        // Doe, John;Jr and two empty strings.
        node.propValue = unescape(value);
        for (String field : splitUnescaped(value)) {
            node.propValue_vector.add(unescape(field));
        }
        return node;
    }

    /**
     * Joins continued lines: a line starting with a space or tab continues the one before (3.0),
     * and a quoted-printable line ending in '=' continues on the next line (2.1).
     */
    private List<String> unfold(String text) {
        String[] raw = text.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        List<String> lines = new ArrayList<String>();
        StringBuilder current = null;
        boolean qpContinues = false;
        for (String line : raw) {
            // After a quoted-printable line ending in '=', the next line is joined verbatim, even
            // if it starts with a space.
            if (current != null && qpContinues) {
                current.setLength(current.length() - 1);   // soft line break '='
                current.append(line);
            } else if (current != null && line.length() > 0 && (line.charAt(0) == ' ' || line.charAt(0) == '\t')) {
                current.append(line.substring(1));
            } else {
                if (current != null) {
                    lines.add(current.toString());
                }
                current = new StringBuilder(line);
            }
            String s = current.toString();
            // Checked on the whole joined line, so a long value keeps joining while each piece
            // ends in '='. For example, N;ENCODING=QUOTED-PRINTABLE:Jos=C3= followed by =A9
            // becomes one line ending Jos=C3=A9.
            qpContinues = s.toUpperCase(Locale.US).contains("QUOTED-PRINTABLE") && s.endsWith("=");
        }
        if (current != null) {
            lines.add(current.toString());
        }
        return lines;
    }

    /**
     * Returns the first c outside a pair of double quotes, or -1; an unclosed quote hides every
     * later c.
     */
    private static int indexOfUnquoted(String line, char c) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
            } else if (ch == c && !quoted) {
                return i;
            }
        }
        return -1;
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * Splits on ';' but keeps an escaped \; with its backslash so unescape can restore it. There
     * is always at least one field, so an empty value gives one empty string.
     */
    private static List<String> splitUnescaped(String value) {
        List<String> fields = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\\' && i + 1 < value.length()) {
                sb.append(ch).append(value.charAt(++i));
            } else if (ch == ';') {
                fields.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }
        fields.add(sb.toString());
        return fields;
    }

    /**
     * \n or \N becomes a newline and any other escaped character stands for itself; a lone
     * trailing backslash is kept.
     */
    private static String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                sb.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static String decodeQuotedPrintable(String value, String charset) throws UnsupportedEncodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            // =XX with two hex digits becomes that byte. Any other '=' is dropped and the
            // characters after it are read as plain text.
            if (ch == '=') {
                if (i + 2 < value.length()) {
                    int hi = Character.digit(value.charAt(i + 1), 16);
                    int lo = Character.digit(value.charAt(i + 2), 16);
                    if (hi >= 0 && lo >= 0) {
                        out.write((hi << 4) + lo);
                        i += 2;
                        continue;
                    }
                }
                continue;   // soft line break or stray '='
            }
            // Plain characters are added as their bytes in the same charset, so literal and
            // encoded text decode together; for example, Jos=C3=A9 in UTF-8 gives José.
            byte[] bytes = String.valueOf(ch).getBytes(charset);
            out.write(bytes, 0, bytes.length);
        }
        return new String(out.toByteArray(), charset);
    }
}

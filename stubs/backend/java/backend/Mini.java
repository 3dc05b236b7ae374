/*
 * Stand-in for the shop's backend server (the real one cannot be had): the form and multipart body
 * reader it needs, which no package on its class path has.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mini {
    private Mini() {}

    // ---------------------------------------------------------------- request bodies

    /** One part of a multipart body that carried a filename. */
    static final class FilePart {
        final String field, filename;
        final byte[] data;

        FilePart(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    /** Form fields (first value of each name wins) and file parts of one request body. */
    static final class Form {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<FilePart> files = new ArrayList<>();

        String get(String name) {
            return fields.get(name);
        }
    }

    /** Parses an application/x-www-form-urlencoded or multipart/form-data body. */
    static Form parseForm(String contentType, byte[] body) {
        Form f = new Form();
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase().startsWith("multipart/")) {
            String boundary = param(ct, "boundary");
            if (boundary == null) throw new IllegalArgumentException("multipart body without boundary");
            parseMultipart(f, body, boundary);
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                f.fields.putIfAbsent(urlDecode(k), urlDecode(v));
            }
        }
        return f;
    }

    private static String urlDecode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Value of a `name=value` or `name="value"` parameter in a header value, or null. */
    static String param(String header, String name) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static void parseMultipart(Form f, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new IllegalArgumentException("multipart boundary not found");
        while (true) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return; // closing delimiter
            pos = skipCrlf(body, pos);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) throw new IllegalArgumentException("multipart part without header end");
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
            if (next < 0) throw new IllegalArgumentException("multipart part not closed");
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, next);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String hn = line.substring(0, colon).trim(), hv = line.substring(colon + 1).trim();
                if (hn.equalsIgnoreCase("Content-Disposition")) disposition = hv;
            }
            String name = param(disposition, "name"), filename = param(disposition, "filename");
            if (filename != null) f.files.add(new FilePart(name, filename, data));
            else if (name != null) f.fields.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            pos = next + 2; // at the "--boundary" that follows
        }
    }

    private static int skipCrlf(byte[] b, int pos) {
        if (pos + 1 < b.length && b[pos] == '\r' && b[pos + 1] == '\n') return pos + 2;
        return pos;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}

/*
 * Stand-in for the shop's backend server (the real one cannot be had): small helpers it needs,
 * written for it -- a JSON reader/writer, form and multipart body parsing, a CSV reader for the
 * files the app writes with opencsv's defaults, and MD5 hex.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mini {
    private Mini() {}

    // ---------------------------------------------------------------- MD5

    /** Lowercase 32-character hex MD5 of the UTF-8 bytes of s. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- JSON

    /** Parses JSON text into Map (objects, key order kept), List, String, Double, Boolean or null. */
    static Object parseJson(String text) {
        JsonReader r = new JsonReader(text);
        Object v = r.value();
        r.ws();
        if (r.i != text.length()) throw r.err("trailing text");
        return v;
    }

    private static final class JsonReader {
        final String s;
        int i;

        JsonReader(String s) {
            this.s = s.startsWith("\uFEFF") ? s.substring(1) : s;
        }

        IllegalArgumentException err(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        char next() {
            ws();
            if (i >= s.length()) throw err("unexpected end");
            return s.charAt(i);
        }

        void expect(char c) {
            if (next() != c) throw err("expected '" + c + "'");
            i++;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (next() == '}') { i++; return m; }
                while (true) {
                    if (next() != '"') throw err("expected key");
                    String k = string();
                    expect(':');
                    m.put(k, value());
                    if (next() == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (next() == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    if (next() == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw err("unexpected '" + c + "'");
            return Double.valueOf(s.substring(start, i));
        }

        String string() {
            i++; // opening quote
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw err("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e); // " \ /
                }
            }
        }
    }

    /** Writes a Map, Iterable, Number, Boolean, null or (anything else, as its toString) a string as JSON. */
    static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, v);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Iterable) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Iterable<?>) v) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // ---------------------------------------------------------------- request bodies

    /** One part of a multipart body that carried a filename. */
    static final class FilePart {
        final String field, filename, contentType;
        final byte[] data;

        FilePart(String field, String filename, String contentType, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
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
            String disposition = "", partType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String hn = line.substring(0, colon).trim(), hv = line.substring(colon + 1).trim();
                if (hn.equalsIgnoreCase("Content-Disposition")) disposition = hv;
                if (hn.equalsIgnoreCase("Content-Type")) partType = hv;
            }
            String name = param(disposition, "name"), filename = param(disposition, "filename");
            if (filename != null) f.files.add(new FilePart(name, filename, partType, data));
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

    // ---------------------------------------------------------------- CSV

    /**
     * Reads CSV as opencsv's CSVWriter writes it by default: comma separated, fields in double
     * quotes with quotes doubled inside (unquoted fields are accepted too), records ended by \n or
     * \r\n, newlines allowed inside quotes. A UTF-8 byte order mark is skipped.
     */
    static List<List<String>> parseCsv(String text) {
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false, fieldStarted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"') {
                    if (i + 1 < text.length() && text.charAt(i + 1) == '"') { field.append('"'); i++; }
                    else quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
                fieldStarted = true;
            } else if (c == ',') {
                row.add(field.toString());
                field.setLength(0);
                fieldStarted = true;
            } else if (c == '\n' || c == '\r') {
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
                if (fieldStarted || field.length() > 0 || !row.isEmpty()) {
                    row.add(field.toString());
                    rows.add(row);
                }
                row = new ArrayList<>();
                field.setLength(0);
                fieldStarted = false;
            } else {
                field.append(c);
                fieldStarted = true;
            }
        }
        if (quoted) throw new IllegalArgumentException("CSV: unterminated quoted field");
        if (fieldStarted || field.length() > 0 || !row.isEmpty()) {
            row.add(field.toString());
            rows.add(row);
        }
        return rows;
    }
}

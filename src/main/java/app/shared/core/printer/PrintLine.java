/*
 * A mutable value that pairs a line's text with its size. Its fixed serialVersionUID keeps
 * serialized lines readable as long as the fields stay the same.
 */
package app.shared.core.printer;

import java.io.Serializable;

/**
 * One line of a printed sheet. textSize is the font size in pixels and also the height of the
 * line's band in the printed bitmap.
 */
public class PrintLine implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public int textSize;

    public PrintLine(String text, int textSize) {
        this.text = text;
        this.textSize = textSize;
    }

    @Override
    public String toString() {
        // Returns only the text, so a list of lines prints as the bare texts.
        return text;
    }
}

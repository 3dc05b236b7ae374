/*
 * Singleton whose toString is the fixed dashed separator, so it can be concatenated like a line of
 * text.
 */
package app.shared.core.printer;

/**
 * The separator line of a printed sheet (32 half-width dashes fit a 2-inch roll at text size 23).
 */
public final class Border {
    private static final Border INSTANCE = new Border();
    /**
     * Exactly 32 dashes; changing the length changes how the line fits the roll.
     */
    private static final String LINE = "--------------------------------";

    private Border() {
    }

    public static Border getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return LINE;
    }
}

/*
 * Holds one product kind row as four strings fixed at construction. There are no setters, so a
 * changed kind means a new object, and MainProKindAdapter uses getTitle as the button text.
 */
package tw.com.zensatra.DataItems;

/**
 * A product category as stored in the kind table: num, root, kind, title.
 */
public class ProKind {

    private String num;
    private String root;
    private String kind;
    private String title;

    public ProKind(String num, String root, String kind, String title) {
        this.num = num;
        this.root = root;
        this.kind = kind;
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public String getRoot() {
        return root;
    }

    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }
}

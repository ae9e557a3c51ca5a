package app.model;

/** One entry of a list dialog: its name, and whether it is the selected one. */
public class ListItem {

    public final String name;
    public boolean selected;

    public ListItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }
}

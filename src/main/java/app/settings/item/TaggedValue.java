/*
 * Plain holder pairing a label with its list position and whether it is selected.
 */
package app.settings.item;

public class TaggedValue {
    public int position;
    public String label;
    public boolean selected;

    public TaggedValue(int position, String label, boolean selected) {
        this.position = position;
        this.label = label;
        this.selected = selected;
    }
}

/*
 * Pairs an index with a label and a display order. The two-argument constructor sets sortOrder to
 * -1.
 */
package app.game;

/**
 * 内容和显示顺序
 */
public class IndexedLabel {

    public int index;

    public String label;

    // 显示顺序
    public int sortOrder;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
        this.sortOrder = -1;
    }

    public IndexedLabel(int index, String label, int sortOrder) {
        this.index = index;
        this.label = label;
        this.sortOrder = sortOrder;
    }
}

/*
 * Chooses which server ranking a chart page loads and which entry field fills each row's value.
 */
package solitaire.topchart.ui;

public enum ChartType {

    Score,
    Move;

}

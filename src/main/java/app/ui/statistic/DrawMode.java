/*
 * Lists the two draw modes StatisticsThread reports on, each carrying a configuration key string.
 */
package app.ui.statistic;

public enum DrawMode {
    Draw1("statistic_info_draw_1"),
    Draw3("statistic_info_draw_3");

    public String configKey = null;

    DrawMode(String configKey) {
        this.configKey = configKey;
    }
}

/*
 * Kinds of settings value; ChoiceValue holds a dialog title plus parallel label and value arrays.
 */
package app.settings.item;

public enum ValueMode {

    SwitchMode, SingleChoice, MultiChoice;

    public static class ChoiceValue {

        public String title = null;
        public String[] labels = null;
        public String[] values = null;

    }

}

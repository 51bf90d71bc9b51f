package options;

/**
 * Told which option of an OptionsListView the user chose.
 */
public interface OptionsCallback {

    /**
     * @param option the chosen option's display text
     */
    void onOptionSelected(String option);
}

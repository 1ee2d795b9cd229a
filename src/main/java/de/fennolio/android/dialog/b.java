package de.fennolio.android.dialog;

/**
 * The object, which backs a dialog.
 */
public interface b {

    /**
     * The areas of a dialog.
     */
    enum a {

        /**
         * The dialog's content.
         */
        CONTENT

    }

    /**
     * Returns, whether an area of the dialog is scrollable.
     *
     * @param area The area as a value of the enum {@link a}
     * @return True, if the area is scrollable, false otherwise
     */
    boolean a(a area);

}

package de.fennolio.android.dialog;

/**
 * The object, which backs a dialog.
 */
public interface DialogBacking {

    /**
     * The areas of a dialog.
     */
    enum Area {

        /**
         * The dialog's content.
         */
        CONTENT

    }

    /**
     * Returns, whether an area of the dialog is scrollable.
     *
     * @param area The area as a value of the enum {@link Area}
     * @return True, if the area is scrollable, false otherwise
     */
    boolean isScrollable(Area area);

}

package de.fennolio.android.dialog.a;

/**
 * Provides access to the object, which backs a dialog.
 */
public interface DialogBackingProvider {

    /**
     * Returns the object, which backs the dialog.
     *
     * @return The object, which backs the dialog
     */
    de.fennolio.android.dialog.DialogBacking getDialogBacking();

}

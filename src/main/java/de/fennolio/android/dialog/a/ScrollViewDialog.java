package de.fennolio.android.dialog.a;

import android.content.DialogInterface;
import android.widget.ScrollView;

/**
 * Defines the interface of a dialog, which provides a {@link ScrollView}.
 */
public interface ScrollViewDialog extends DialogInterface, DialogBackingProvider {

    /**
     * Returns the dialog's scroll view.
     *
     * @return The scroll view as an instance of the class {@link ScrollView}
     */
    ScrollView getScrollView();

}

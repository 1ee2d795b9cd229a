package de.fennolio.android.dialog.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import de.fennolio.android.dialog.DialogBacking;
import de.fennolio.android.dialog.a.ScrollViewDialog;

/**
 * A customized list view, whose height is measured depending on the dialog it belongs to.
 */
public class ListView extends android.widget.ListView {

    /**
     * The dialog, the list view belongs to.
     */
    private ScrollViewDialog dialog;

    /**
     * Creates a new list view.
     *
     * @param context The context, which should be used by the view, as an instance of the class
     *                {@link Context}. The context may not be null
     */
    public ListView(final Context context) {
        super(context);
    }

    /**
     * Creates a new list view.
     *
     * @param context The context, which should be used by the view, as an instance of the class
     *                {@link Context}. The context may not be null
     * @param attrs   The attributes of the XML tag, which is used to inflate the view, as an
     *                instance of the type {@link AttributeSet} or null, if no attributes are
     *                specified
     */
    public ListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new list view.
     *
     * @param context      The context, which should be used by the view, as an instance of the
     *                     class {@link Context}. The context may not be null
     * @param attrs        The attributes of the XML tag, which is used to inflate the view, as an
     *                     instance of the type {@link AttributeSet} or null, if no attributes are
     *                     specified
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not look
     *                     for defaults
     */
    public ListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                    final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measureSpec = heightMeasureSpec;

        // Until setDialog is called, or when the check returns false, the height spec passes
        // through unchanged.
        if (dialog != null && dialog.getDialogBacking().isScrollable(DialogBacking.Area.CONTENT)) {
            // Measure against a large upper bound instead of the given height spec
            int height = (Integer.MAX_VALUE >> 2);
            measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    /**
     * Sets the dialog, the list view belongs to.
     *
     * @param dialog The dialog as an instance of the type {@link ScrollViewDialog}. The dialog
     *               may not be null
     */
    public final void setDialog(final ScrollViewDialog dialog) {
        // Only a non-null dialog is accepted, as the message states.
        de.fennolio.android.util.ArgumentChecks.ensureNotNull(dialog, "The dialog may not be null");
        this.dialog = dialog;
    }

}

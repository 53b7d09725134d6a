package core.kit.ui.dialog.base;

import android.view.View;
import android.view.ViewGroup;

import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.model.AlertContentParams;

/**
 * A {@link BaseDialog2} whose dialogs read their content as {@link #viewParams}.
 *
 * @param <T> type of the dialog's data
 */
public abstract class BaseDialog<T> extends BaseDialog2<T> {

    /**
     * {@link #params} under the name these dialogs read; set to params when the view is made.
     */
    public AlertContentParams<T> viewParams;

    @Override
    public View createView(ViewGroup container) {
        viewParams = params;
        return super.createView(container);
    }
}

package app.model;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows one piece of content in a dialog and runs the actions its ads name.
 */
public class ContentPresenter {

    public interface ActionHandler {
        void handle(Activity activity, String action, Object data);
    }

    public final String contentId;
    public final ActionHandler actionHandler;
    public final Dialog dialog;
    public boolean actionTaken;

    public ContentPresenter(String contentId, ActionHandler actionHandler, Dialog dialog) {
        this.contentId = contentId;
        this.actionHandler = actionHandler;
        this.dialog = dialog;
    }

    public static void dismiss(ContentPresenter presenter) {
        presenter.dialog.dismiss();
    }
}

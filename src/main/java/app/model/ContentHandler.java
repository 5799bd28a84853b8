package app.model;

import android.app.Activity;

/**
 * The activity that shows a piece of content, its presenter, and who hears of clicks on it.
 */
public class ContentHandler {

    public interface Listener {
        void onContentClick(String contentId, Object extra);
    }

    public final Activity activity;
    public final ContentPresenter presenter;
    public final Listener listener;

    public ContentHandler(Activity activity, ContentPresenter presenter, Listener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }
}

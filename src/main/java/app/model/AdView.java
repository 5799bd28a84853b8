package app.model;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view of an ad, such as its close button.
 */
public class AdView extends ImageView {

    public AdView(Context context) {
        super(context);
    }

    /** Lets go of the image before the view is dropped. */
    public void dispose() {
        setImageDrawable(null);
    }
}

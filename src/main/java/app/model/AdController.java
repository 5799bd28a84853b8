package app.model;

/**
 * Ties an ad's views to the handler that shows its content.
 */
public class AdController {

    public final ContentHandler handler;

    public AdController(ContentHandler handler) {
        this.handler = handler;
    }
}

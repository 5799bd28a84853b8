package app.model;

/**
 * What a click on an ad does: an action with its data, or else a URL to open.
 */
public class AdData {

    public String action;
    public Object actionData;
    public String url;
    public boolean dismissOnClick;
}

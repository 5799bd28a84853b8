package app.model;

/**
 * Where the AppSet id is handed on once it is known.
 */
public final class AppSetIdFetcher {

    /** Told the AppSet id ("" when none could be had); by default it does nothing with it. */
    public static class Callback {
        public void onAppSetId(String appSetId) {
        }
    }
}

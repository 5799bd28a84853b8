package app.network;

import android.net.Uri;

import java.util.Map;

public final class QueryBuilder {

    /**
     * Joins the entries that have a value as key=value pairs with encoded values; with
     * questionMark the result starts with "?".
     */
    public static String buildQueryString(Map<String, String> params, boolean questionMark) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(Uri.encode(entry.getValue()));
            }
        }
        return questionMark ? "?" + query : query.toString();
    }
}

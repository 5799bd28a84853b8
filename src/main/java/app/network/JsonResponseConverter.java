/*
 * Converts a Retrofit response body into an object by reading its JSON with the given Gson type
 * adapter, rejecting any trailing content, and closes the body whether reading succeeds or throws.
 */
package app.network;

import java.io.IOException;

public final class JsonResponseConverter implements retrofit2.Converter
{
    public final com.google.gson.Gson gson;
    public final com.google.gson.TypeAdapter adapter;

    public JsonResponseConverter(com.google.gson.Gson gson, com.google.gson.TypeAdapter adapter) {
        super();
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        okhttp3.ResponseBody body;
        body = (okhttp3.ResponseBody)value;
        // charStream() builds the body's reader once, in the content type's charset or UTF-8.
        // newJsonReader applies gson's leniency.
        com.google.gson.stream.JsonReader reader = gson.newJsonReader(body.charStream());
        try {
            Object t = adapter.read(reader);
            // Tokens left after the first value, such as a second object, make the conversion fail
            // instead of being silently ignored.
            if(reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
            else {
                return t;
            }
        }
        finally {
            body.close();
        }
    }
}

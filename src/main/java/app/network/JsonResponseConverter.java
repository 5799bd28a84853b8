package app.network;

import java.io.IOException;

public final class JsonResponseConverter implements retrofit2.Converter
{
    public final Object gson;
    public final Object adapter;

    public JsonResponseConverter(com.google.gson.Gson n, com.google.gson.TypeAdapter n2) {
        super();
        gson = n;
        adapter = n2;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        okhttp3.ResponseBody body;
        body = (okhttp3.ResponseBody)value;
        com.google.gson.Gson mapper = (com.google.gson.Gson) gson;
        // charStream() builds the body's reader once, in the content type's charset or UTF-8.
        // newJsonReader applies the mapper's leniency.
        com.google.gson.stream.JsonReader reader = mapper.newJsonReader(body.charStream());
        try {
            Object t = ((com.google.gson.TypeAdapter) adapter).read(reader);
            // Content left after the value is rejected instead of ignored.
            if(reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
            else {
                return t;
            }
        }
        finally {
            // The body is closed whether reading succeeds or throws.
            body.close();
        }
    }
}

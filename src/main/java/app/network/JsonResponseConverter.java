package app.network;

import java.nio.charset.Charset;

public final class JsonResponseConverter implements hc.ResponseConverter
{
    public final Object gson;
    public final Object adapter;

    public JsonResponseConverter(p7.JsonMapper n, p7.JsonTypeReader n2) {
        super();
        gson = n;
        adapter = n2;
    }

    @Override
    public final Object convert(Object value) {
        sb.HttpBody body;
        body = (sb.HttpBody)value;
        p7.JsonMapper mapper = (p7.JsonMapper) gson;
        // Create the body's character reader once and cache it on the body
        sb.HttpBody.CharReader charReader = body.reader;
        // The reader is built once and cached on the body, so later conversions reuse it.
        if(charReader == null) {
            sb.ContentType contentType = body.contentType();
            // Uses the content type's charset, or the default when there is no content type or
            // charset.
            Charset charset = contentType == null ? null : contentType.charset(nb.TextCharsets.DEFAULT);
            charReader = new sb.HttpBody.CharReader(body.source(), charset == null ? nb.TextCharsets.DEFAULT : charset);
            body.reader = charReader;
        }
        w7.JsonTokenReader reader = new w7.JsonTokenReader(charReader);
        reader.lenient = mapper.lenient;
        try {
            Object t = ((p7.JsonTypeReader) adapter).read(reader);
            // Content left after the value is rejected instead of ignored.
            if(reader.peek() != 10) {
                throw new p7.JsonDocumentException("JSON document was not fully consumed.");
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

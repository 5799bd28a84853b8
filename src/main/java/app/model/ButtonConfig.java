package app.model;

import java.net.MalformedURLException;
import java.net.URL;

/** One entry of a layout's "buttons": {name, url}; a button without a name is rejected. */
public final class ButtonConfig {
  public String name;
  public URL url;

  public ButtonConfig(JsonTokenReader reader) throws MalformedURLException, ConfigParseException {
    reader.expect(3);
    while (reader.hasNext()) {
      String field = reader.nextName();
      if ("name".equals(field)) {
        name = reader.nextString();
      } else if ("url".equals(field)) {
        url = new URL(reader.nextString());
      } else {
        reader.skipValue();
      }
    }
    reader.expect(4);
    if (name == null) {
      throw new ConfigParseException("A button needs a name");
    }
  }
}

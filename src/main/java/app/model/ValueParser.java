package app.model;

import java.net.MalformedURLException;

/** Reads one value of type T from a JSON reader. */
public abstract class ValueParser<T> {
  public abstract T parse(JsonTokenReader reader) throws MalformedURLException;
}

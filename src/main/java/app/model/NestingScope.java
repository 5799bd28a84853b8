package app.model;

/** Where a JSON writer stands inside an object. */
public enum NestingScope {
  EMPTY_OBJECT,
  NONEMPTY_OBJECT,
  /** A name was written and its value comes next. */
  DANGLING_NAME
}

package app.model;

/**
 * 命名值的封裝
 *
 */
public interface NamedValue extends Item {

  /**
   * Name and value of one item, both as strings.
   */
  String getName();

  String getValue();

}

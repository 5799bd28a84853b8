/*
 * Read-only accessors for title, count, description and name, added on top of Item2.
 */
package app.model;

public interface ItemInfo extends Item2 {
  String getTitle();

  int getCount();

  String getDescription();

  String getName();
}

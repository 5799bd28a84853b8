/*
 * Holds two immutable strings for NamedValue, where getName returns the second constructor
 * argument and getValue returns the first.
 */
package app.model;

public final class StringPair extends BaseValue implements NamedValue {

    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.value;
    }

    @Override
    public String getValue() {
        return this.key;
    }
}

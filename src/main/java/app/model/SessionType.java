/*
 * Enumerates session kinds, each with a fixed integer code that getValue returns, and registry is
 * a shared TypeRegistry for this enum.
 */
package app.model;

public enum SessionType implements HasValue {
    APP(0),
    CAMPAIGN(1),
    CUSTOM(2),
    USAGES(3);

    public final int code;

    SessionType(int value) {
        this.code = value;
    }

    @Override
    public final int getValue() {
        return this.code;
    }

    public static final class SessionTypeRegistry extends TypeRegistry<SessionType> {
    }

    public static final SessionTypeRegistry registry = new SessionTypeRegistry();
}

/*
 * Serializable holder for a connection's status code and connected and pending flags.
 */
package app.network;

import java.io.Serializable;

public final class ConnectState implements Serializable {
    public int statusCode;
    public boolean isConnected;
    public boolean isPending;
}

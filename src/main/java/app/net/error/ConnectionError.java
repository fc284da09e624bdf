/*
 * Error subclass that passes a message and int code to ErrorCode; its constants name codes 0 and
 * 1.
 */
package app.net.error;

public class ConnectionError extends ErrorCode
{
    public static final int NETWORK_UNAVAILABLE = 0;
    public static final int SERVER_NOT_REACH = 1;

    public ConnectionError(String message, int code) {
        super(message, code);
    }
}

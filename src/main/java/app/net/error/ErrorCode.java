package app.net.error;

/**
 * An error that carries a numeric code beside its message.
 */
public class ErrorCode extends Exception {

    public final int code;

    public ErrorCode(String message, int code) {
        super(message);
        this.code = code;
    }
}

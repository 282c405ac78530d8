/* Stand-in for Bmob's BmobException (cn.bmob.v3, not served here): a failed query (connection
 * error, HTTP error status, or an answer that cannot be read). */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }

    public BmobException(String message, Throwable cause) {
        super(message, cause);
    }
}

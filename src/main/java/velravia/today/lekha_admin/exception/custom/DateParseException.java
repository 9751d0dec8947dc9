/*
 * Unchecked exception carrying only a message, so no throws clause needed.
 */
package velravia.today.lekha_admin.exception.custom;

public class DateParseException extends RuntimeException {
    public DateParseException(String message) {
        super(message);
    }
}

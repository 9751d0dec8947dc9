/*
 * Unchecked exception thrown by OrderStatus.fromString and StockingStatus.fromString for
 * unrecognized names.
 */
package velravia.today.lekha_admin.exception.custom;

public class StatusModificationException extends RuntimeException {
    public StatusModificationException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception carrying only a message, so no throws clause needed.
 */
package velravia.today.lekha_admin.exception.custom;

public class ResourceNotFoundException extends RuntimeException {
    public ResourceNotFoundException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception that carries a map of error details alongside its message.
 */
package velravia.today.lekha_admin.exception.custom;

import java.util.Map;

import lombok.Getter;

@Getter
public class ConstraintViolationException extends RuntimeException {
    /**
     * Stored as passed in, and may be null.
     */
    private final Map<String, Object> errors;

    public ConstraintViolationException(String message, Map<String, Object> errors) {
        super(message);
        this.errors = errors;
    }
}

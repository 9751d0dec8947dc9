/*
 * Generic error body holding a message, the HTTP status code and an optional payload of any type.
 */
package velravia.today.lekha_admin.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Error<T> {
    private String message;
    private int status;
    private T data;
}

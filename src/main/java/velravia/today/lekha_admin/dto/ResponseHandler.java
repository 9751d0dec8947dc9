/*
 * Static factories that bundle a message, a status code and a payload into Success or Error
 * objects.
 */
package velravia.today.lekha_admin.dto;

import lombok.Data;

@Data
public class ResponseHandler<T> {
    public static <T> Success<T> success(String message, int status, T data) {
        return new Success<>(message, status, data);
    }

    public static <T> Error<T> error(String message, int status, T data) {
        return new Error<>(message, status, data);
    }


}

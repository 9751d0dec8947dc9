/*
 * Login response carrying the token, its type and its expiry, all held as strings.
 */
package velravia.today.lekha_admin.dto.user;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LoginSuccessDTO {
    private String token;
    private String type;
    private String expire;

    public static LoginSuccessDTO build(String token, String type, String expire){
        return new LoginSuccessDTO(token, type, expire);
    }
}

/*
 * Holds the fields of a user create or update request. Bean Validation flags a blank username or
 * password and a null roleId, and leaves every other field optional.
 */
package velravia.today.lekha_admin.dto.user;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInputDTO {

    @NotBlank(message = "username is required")
    private String username;
    @NotBlank(message = "password is required")
    private String password;
    private String name;
    private String phone;
    private String sex;
    private String address;
    /**
     * Date of birth arrives as text, while User stores a Timestamp, so it has to be parsed before
     * it is copied over.
     */
    private String dob;
    private String img;
    private Boolean status;
    @NotNull(message = "roleId is required")
    private Long roleId;
}

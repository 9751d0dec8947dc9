/*
 * Read-only view of a User for responses, carrying the role's id and name but no password.
 */
package velravia.today.lekha_admin.dto.user;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.User;

@Data
@AllArgsConstructor
public class UserProfileDTO {
    private Long id;
    private String username;
    private String name;
    private String phone;
    private String sex;
    private String address;
    private Timestamp dob;
    private String img;
    private Boolean status;
    private Long roleId;
    private String role;

    /**
     * Copies fields one by one and flattens the role into roleId and role; a User whose role is
     * null makes this throw NullPointerException.
     */
    public static UserProfileDTO build(User u){
        return new UserProfileDTO(u.getId(), u.getUsername(), u.getName(), u.getPhone(), u.getSex(), u.getAddress(),
                u.getDob(), u.getImg(), u.getStatus(), u.getRole().getId(), u.getRole().getName());
    }
}

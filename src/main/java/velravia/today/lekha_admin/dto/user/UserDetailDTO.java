/*
 * Single-user view, again without a password field, that keeps roleId and adds the role as a
 * RoleDTO.
 */
package velravia.today.lekha_admin.dto.user;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.dto.role.RoleDTO;
import velravia.today.lekha_admin.model.User;

@Data
@AllArgsConstructor
public class UserDetailDTO {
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
    private RoleDTO role;

    public static UserDetailDTO build(User u){
        // The role is read twice, once for its id and once for RoleDTO, which leaves out the
        // role's users, so no user list is loaded.
        return new UserDetailDTO(u.getId(), u.getUsername(), u.getName(), u.getPhone(), u.getSex(), u.getAddress(),
                u.getDob(), u.getImg(), u.getStatus(), u.getRole().getId(), RoleDTO.build(u.getRole()));
    }
}

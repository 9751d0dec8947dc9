/*
 * Role view that adds every user holding the role, each as a UserDTO.
 */
package velravia.today.lekha_admin.dto.role;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.dto.user.UserDTO;
import velravia.today.lekha_admin.model.Role;

@Data
@AllArgsConstructor
public class RoleDetailDTO {
    private Long id;
    private String name;
    private List<UserDTO> users;

    public static RoleDetailDTO build(Role r){
        // UserDTO.build reads each user's role id, which here is this same role.
        return new RoleDetailDTO(r.getId(), r.getName(), UserDTO.buildList(r.getUsers()));
    }
}

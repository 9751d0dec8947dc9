/*
 * Role view with id and name only, mapped singly or over a list without reading the role's users.
 */
package velravia.today.lekha_admin.dto.role;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.Role;

@Data
@AllArgsConstructor
public class RoleDTO {
    private Long id;
    private String name;

    public static RoleDTO build(Role r){
        return new RoleDTO(r.getId(), r.getName());
    }

    public static List<RoleDTO> buildList(List<Role> roles){
        return roles.stream().map(RoleDTO::build).toList();
    }
}

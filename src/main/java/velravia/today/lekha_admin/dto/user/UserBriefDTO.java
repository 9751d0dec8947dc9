/*
 * Minimal user reference with only id and name, leaving out username, contact data and role.
 */
package velravia.today.lekha_admin.dto.user;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.User;

@Data
@AllArgsConstructor
public class UserBriefDTO {
    private Long id;
    private String name;

    public static UserBriefDTO build(User u){
        return new UserBriefDTO(u.getId(), u.getName());
    }
}

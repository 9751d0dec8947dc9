/*
 * User view for responses that has no password field and reduces the role to its id; helpers map
 * one user, a list or a page.
 */
package velravia.today.lekha_admin.dto.user;

import java.sql.Timestamp;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

import velravia.today.lekha_admin.model.User;

@Data
@AllArgsConstructor
public class UserDTO {
    private Long id;
    private String username;
    private String name;
    private String phone;
    private String sex;
    private String address;
    /**
     * Held as a Timestamp; DateUtil.stringToSqlTimestamp yields the start of the day for
     * yyyy-MM-dd input.
     */
    private Timestamp dob;
    private String img;
    private Boolean status;
    private Long roleId;

    public static UserDTO build(User u){
        // A user with no role makes build throw NullPointerException at getRole().getId().
        return new UserDTO(u.getId(), u.getUsername(), u.getName(), u.getPhone(), u.getSex(), u.getAddress(),
                u.getDob(), u.getImg(), u.getStatus(), u.getRole().getId());
    }

    public static List<UserDTO> buildList(List<User> users){
        return users.stream().map(UserDTO::build).toList();
    }

    public static Page<UserDTO> buildPage(Page<User> page){
        // The content is mapped while the pageable and total carry over, so the page metadata
        // matches the source query.
        return new PageImpl<>(buildList(page.getContent()), page.getPageable(), page.getTotalElements());
    }
}

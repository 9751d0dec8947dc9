/*
 * Adapts a User entity to Spring Security's UserDetails, holding the username, the password hash
 * and a single authority.
 */
package velravia.today.lekha_admin.config.service;

import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

import velravia.today.lekha_admin.model.User;

@Getter
@AllArgsConstructor
public class UserDetailsImp implements UserDetails {
    private String username;
    private String password;
    private Collection<? extends GrantedAuthority> authorities;

    /**
     * The authority is the role name exactly as stored, with no ROLE_ prefix added, so hasRole
     * checks match only names that already carry that prefix.
     */
    public static UserDetailsImp build(User user) {
        return new UserDetailsImp(user.getUsername(), user.getPassword(),
                List.of(new SimpleGrantedAuthority(user.getRole().getName())));
    }
}

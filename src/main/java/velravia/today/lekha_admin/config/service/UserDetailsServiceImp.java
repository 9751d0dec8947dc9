/*
 * Looks users up by username for Spring Security and for AuthTokenFilter on each bearer-token
 * request, wrapping the found entity with UserDetailsImp.build.
 */
package velravia.today.lekha_admin.config.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.repository.UserRepository;

@Service
public class UserDetailsServiceImp implements UserDetailsService {

    @Autowired
    private UserRepository userRepository;

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        // An unknown username throws UsernameNotFoundException, which AuthTokenFilter swallows,
        // leaving that request unauthenticated.
        return UserDetailsImp.build(userRepository.findByUsername(username)
                .orElseThrow(() -> new UsernameNotFoundException("User " + username + " not found")));
    }
}

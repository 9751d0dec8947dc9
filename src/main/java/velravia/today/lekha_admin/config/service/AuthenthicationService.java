/*
 * Handles user registration, credential login that issues a JWT, and lookup of the currently
 * authenticated user. Registration resolves the role, builds a User with an encoded password,
 * validates it through UserService and saves it through UserRepository. Login authenticates
 * through the AuthenticationManager, stores the result in the thread's SecurityContext, and
 * returns a token with a computed expiry string. getCurrentAuthUser reads the principal back from
 * that same SecurityContext, so it only works on requests that already carry an authentication.
 */
package velravia.today.lekha_admin.config.service;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.config.jwt.JwtUtils;
import velravia.today.lekha_admin.dto.user.AuthDTO;
import velravia.today.lekha_admin.dto.user.LoginSuccessDTO;
import velravia.today.lekha_admin.dto.user.UserDTO;
import velravia.today.lekha_admin.dto.user.UserInputDTO;
import velravia.today.lekha_admin.dto.user.UserProfileDTO;
import velravia.today.lekha_admin.model.Role;
import velravia.today.lekha_admin.model.User;
import velravia.today.lekha_admin.repository.UserRepository;
import velravia.today.lekha_admin.service.RoleService;
import velravia.today.lekha_admin.service.UserService;

@Service
public class AuthenthicationService {

    @Autowired
    private UserRepository userRepository;
    @Autowired
    private UserService userService;
    @Autowired
    private PasswordEncoder encoder;
    @Autowired
    private RoleService roleService;
    @Autowired
    AuthenticationManager authenticationManager;
    @Autowired
    JwtUtils jwtUtils;

    public UserDTO register(UserInputDTO dto){
        // The role is resolved before the entity is built so that the user can be attached to it.
        Role role = roleService._getById(dto.getRoleId());
        // Status defaults to enabled: a null status gives true, explicit true gives true, and only
        // an explicit false gives false.
        User user = User
                .builder()
                .address(dto.getAddress())
                .dob(DateUtil.stringToSqlTimestamp(dto.getDob()))
                .img(dto.getImg())
                .name(dto.getName())
                .password(encoder.encode(dto.getPassword()))
                .phone(dto.getPhone())
                .sex(dto.getSex())
                .username(dto.getUsername())
                .status(dto.getStatus() == null || dto.getStatus())
                .role(role)
                .build();
        // Validation runs on the fully built entity, including the encoded password and role,
        // before save is reached.
        userService.validateUserConstraints(user);
        userRepository.save(user);
        return UserDTO.build(user);
    }

    public LoginSuccessDTO login(AuthDTO auth){
        // AuthenticationManager signals bad credentials by throwing an AuthenticationException, so
        // the steps below run only after a successful login.
        Authentication authentication = authenticationManager.authenticate(new UsernamePasswordAuthenticationToken
                (auth.getUsername(),auth.getPassword()));

        // Stores the authentication in the current thread's context, so later code in the same
        // request sees the user as logged in.
        SecurityContextHolder.getContext().setAuthentication(authentication);
        String token = jwtUtils.generateJwtToken(authentication);
        // The expiry is computed here as the current time plus the configured milliseconds, not
        // read from the token. For example, 3600000 ms gives a time one hour ahead, formatted by
        // Date.toString.
        String expire = new Date(new Date().getTime() + jwtUtils.getJjwtExpirationMs()).toString();
        return LoginSuccessDTO.build(token, "Bearer",expire);
    }
    public UserProfileDTO getCurrentAuthUser(){
        // Requires an authenticated request whose principal is a UserDetailsImp; the cast depends
        // on that type.
        UserDetailsImp userDetailsImp = (UserDetailsImp) SecurityContextHolder.
                                getContext().getAuthentication().getPrincipal();

        // Optional.get throws NoSuchElementException if the username no longer matches a stored
        // user.
        User user = userRepository.findByUsername(userDetailsImp.getUsername()).get();

        return UserProfileDTO.build(user);
    }



}

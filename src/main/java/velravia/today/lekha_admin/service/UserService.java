/*
 * Manages user accounts: partial updates that may change role and password, delete by id, and
 * queries returned as DTO lists, single records, counts or pages. update loads the stored user,
 * gets a new role through RoleService when a role id is sent, and encodes a non-blank password
 * with the PasswordEncoder. It then copies the other non-null DTO fields, runs the blank-field
 * check before the username uniqueness check, and saves. getAsList and getAsPagination choose the
 * query from whether a search term and a status filter are given.
 */
package velravia.today.lekha_admin.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.dto.PaginationResponse;
import velravia.today.lekha_admin.dto.user.UserDTO;
import velravia.today.lekha_admin.dto.user.UserDetailDTO;
import velravia.today.lekha_admin.dto.user.UserInputDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.exception.custom.ConstraintViolationException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Role;
import velravia.today.lekha_admin.model.User;
import velravia.today.lekha_admin.repository.UserRepository;

@Service
public class UserService
{
    @Autowired
    private UserRepository userRepository;

    @Autowired
    private RoleService roleService;

    @Autowired
    private PasswordEncoder encoder;

    public UserDTO update(long id, UserInputDTO dto){

        User user = _getUserById(id);
        // A null role id keeps the current role; otherwise the role is resolved through
        // RoleService before it is assigned.
        if(dto.getRoleId() != null) {
            Role role = roleService._getById(dto.getRoleId());
            user.setRole(role);
        }
        // A null password leaves the stored password as it is, so updates that omit it don't
        // encode it a second time.
        if(dto.getPassword() != null){
            // a blank password is kept as sent, so validateFieldBeforeUpdate refuses it
            user.setPassword(dto.getPassword().trim().isEmpty() ? dto.getPassword() : encoder.encode(dto.getPassword()));
        }

        Optional.ofNullable(dto.getAddress()).ifPresent(user::setAddress);
        // The date string is converted first; when the conversion gives null, the stored birth
        // date is kept.
        Optional.ofNullable(DateUtil.stringToSqlTimestamp(dto.getDob())).ifPresent(user::setDob);
        Optional.ofNullable(dto.getImg()).ifPresent(user::setImg);
        Optional.ofNullable(dto.getName()).ifPresent(user::setName);
        Optional.ofNullable(dto.getPhone()).ifPresent(user::setPhone);
        Optional.ofNullable(dto.getSex()).ifPresent(user::setSex);
        Optional.ofNullable(dto.getStatus()).ifPresent(user::setStatus);
        Optional.ofNullable(dto.getUsername()).ifPresent(user::setUsername);
        // A blank username or password is rejected before the uniqueness query runs, and nothing
        // is saved if either check throws.
        validateFieldBeforeUpdate(user);
        validateUserConstraints(user);
        userRepository.save(user);
        // The DTO is built from the entity held here after saving, not from the value save
        // returns.
        return UserDTO.build(user);
    }

    public void deleteById(long id)
    {
        // A missing id gives ResourceNotFoundException; a row still present after deleteById gives
        // a RuntimeException.
        if(!userRepository.existsById(id))
        { throw new ResourceNotFoundException(_ErrorMessage.UserNotFound(id)); }
        userRepository.deleteById(id);
        if(userRepository.existsById(id))
        { throw  new RuntimeException("Fail to delete id: "+ id + " due to unknown reason"); }
    }

    public List<UserDTO> getAsList(String searchTerm, Boolean status)
    {
        List<UserDTO> list;
        // A null or whitespace-only term counts as no search. Example: ("  ", true) runs
        // getAllByStatus(true), ("Ra", null) runs searchByName("Ra") and ("Ra", false) runs
        // searchByNameAndStatus; the Boolean is unboxed only after its null check.
        if((searchTerm == null) || (searchTerm.trim().isEmpty())) {
            list = status == null ? getAllUser() : getAllByStatus(status);
        }
        else{
            list = status == null ? searchByName(searchTerm) : searchByNameAndStatus(searchTerm, status);
        }
        return list;
    }

    public  PaginationResponse getAsPagination(int page, int pageSize, Boolean status){
        // A null status pages over all users; otherwise only users with that status are paged.
        Page<UserDTO> userPage = status == null ? getUserPage(page, pageSize) : getUserPageByStatus(page, pageSize, status);
        return PaginationResponse.build(userPage);
    }

    public long countUser(){ return userRepository.count(); }

    public UserDTO getUserById(long id){ return UserDTO.build(_getUserById(id)); }

    public User _getUserById(long id)
    {
        return userRepository.findById(id).orElseThrow(() -> new ResourceNotFoundException(_ErrorMessage.UserNotFound(id)));
    }

    public UserDetailDTO getUserDetailById(long id)
    {
        return UserDetailDTO.build(_getUserById(id));
    }

    public List<UserDTO> searchByNameAndStatus(String searchTerm, boolean status){
        return UserDTO.buildList(userRepository.findByNameStartsWith(searchTerm, status));
    }

    public List<UserDTO> searchByName(String searchTerm){
        return UserDTO.buildList(userRepository.findByNameStartsWith(searchTerm));
    }

    public List<UserDTO> getAllByStatus(boolean status)
    {
        return UserDTO.buildList(userRepository.findAllByStatus(status));
    }

    public List<UserDTO> getAllUser(){
        return UserDTO.buildList(userRepository.findAll());
    }

    private Page<UserDTO> getUserPage(int page, int page_size)
    {
        // The page index is zero-based, and PageRequest.of throws IllegalArgumentException for a
        // negative page or a size below one.
        Pageable pageable = PageRequest.of(page, page_size);
        Page<User> userPage = userRepository.findAll(pageable);
        _PageExceptionHelper.checkPageNotFound(userPage);
        return UserDTO.buildPage(userPage);
    }

    private Page<UserDTO> getUserPageByStatus(int page, int pageSize, boolean status)
    {
        Pageable pageable = PageRequest.of(page, pageSize);
        Page<User> userPage = userRepository.findAllByStatus(status, pageable);
        _PageExceptionHelper.checkPageNotFound(userPage);
        return UserDTO.buildPage(userPage);
    }

    public void validateUserConstraints(User user)
    {
        Map<String, Object> errors = new HashMap<>();
        // Only the username is checked for duplicates, and a user without an id compares as 0.
        // Example: user 3 switching to a username held by user 8 finds id 8, which differs from 3,
        // so the error is thrown; keeping its own username finds id 3 and passes.
        long id = user.getId() == null ? 0 : user.getId();
        Optional<User> optUsername = userRepository.findByUsername(user.getUsername());
        if (optUsername.isPresent() && optUsername.get().getId() != id){
            errors.put("username", "username already exists");
        }
        if (!errors.isEmpty()) {
            throw new ConstraintViolationException(_ErrorMessage.DuplicationErrorOccurred, errors);
        }
    }

    public void validateFieldBeforeUpdate(User user)
    {
        Map<String, Object> errors = new HashMap<>();

        // Both fields are checked before throwing, so one exception can report both problems.
        if(user.getUsername().trim().isEmpty()){
            errors.put("username", "user can not be empty");
        }
        if(user.getPassword().trim().isEmpty()){
            errors.put("password", "password can not be empty");
        }

        if(!errors.isEmpty()){
            throw new ConstraintViolationException(_ErrorMessage.ValidationErrorOccurred, errors);
        }
    }
}

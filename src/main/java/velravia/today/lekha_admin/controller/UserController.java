/*
 * Serves the user endpoints under /api/v1/users: a whole or paged list, one user in brief or
 * detailed form, a partial update and a delete. Each handler hands its work to UserService and
 * only shapes the HTTP response. Only the list handler branches, choosing the list or the paged
 * service call from the page and search parameters. Requests from any origin are allowed.
 */
package velravia.today.lekha_admin.controller;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.ResponseHandler;
import velravia.today.lekha_admin.dto.user.UserInputDTO;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.service.UserService;

@RestController
@RequestMapping("/api/v1/users")
@CrossOrigin("*")
public class UserController {
    /**
     * Injected by Spring; every handler delegates to it.
     */
    @Autowired
    private UserService userService;

    @GetMapping("")
    public ResponseEntity<?> getAllUsers(@RequestParam(name = "page", defaultValue = "0", required = false) int page,
                                         @RequestParam(name = "pageSize", defaultValue = "10", required = false) int page_size,
                                         @RequestParam(name = "search", required = false) String searchTerm,
                                         @RequestParam(name = "status", required = false) Boolean status) {
        // A negative page goes to the page helper with the requested page, the page size and the
        // total user count.
        if (page < 0) {
            _PageExceptionHelper.getErrorOnPageLessThanZero(page, page_size, userService.countUser());
        } else if (page == 0 || (searchTerm != null && !searchTerm.trim().isEmpty())) {
            // Page 0, the default, or any non-blank search returns the full matching list without
            // paging. A search therefore ignores page and pageSize, and whitespace-only search
            // text counts as no search.
            return ResponseEntity.ok().body(userService.getAsList(searchTerm, status));
        }
        // Callers count pages from 1 and the service from 0, so page=2&pageSize=10 reaches
        // getAsPagination(1, 10, status).
        page -= 1;
        return ResponseEntity.ok().body(userService.getAsPagination(page, page_size, status));
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getUserById(@PathVariable("id") long id,
                                         @RequestParam(name = "includeDetail", defaultValue = "true", required = false) boolean includeDetail) {
        // includeDetail defaults to true, so a plain GET gives the detailed view.
        return ResponseEntity.status(HttpStatus.OK).body(
                includeDetail ? userService.getUserDetailById(id) : userService.getUserById(id));
    }

    @PatchMapping("/{id}")
    public ResponseEntity<?> updateUser(@PathVariable long id, @RequestBody UserInputDTO userDTO) {
        // Unlike the other handlers, this one wraps the updated user with a message and status 200
        // through ResponseHandler.success.
        return ResponseEntity.status(HttpStatus.OK).body(
                ResponseHandler.success("User updated", 200, userService.update(id, userDTO)));
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteUserById(@PathVariable long id) {
        userService.deleteById(id);
        // The body is a small map with status 200 and a message, built once deleteById has
        // returned.
        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status", HttpStatus.OK.value(), "message", "User deleted"));
    }
}

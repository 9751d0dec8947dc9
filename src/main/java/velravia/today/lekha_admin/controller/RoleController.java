/*
 * Read-only role endpoints under /api/v1/roles: the full list and one role by id, each passed
 * straight from RoleService into a 200 response. They need a valid bearer token, and @CrossOrigin
 * allows any origin.
 */
package velravia.today.lekha_admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.service.RoleService;

@RestController
@RequestMapping("/api/v1/roles")
@CrossOrigin("*")
public class RoleController {
    @Autowired
    private RoleService roleService;

    @GetMapping("")
    public ResponseEntity<?> getAllRoles() {
        return ResponseEntity.ok().body(roleService.getAll());
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getRoleById(@PathVariable long id) {
        // This method adds no not-found handling of its own, so an unknown id is settled inside
        // RoleService.
        return ResponseEntity.ok().body(roleService.getRoleById(id));
    }
}

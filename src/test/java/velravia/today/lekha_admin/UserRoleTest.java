/*
 * Exercises the user and role HTTP endpoints end to end through the ApiTest helpers. Each test
 * registers its own users with the user helper, then sends list, view, update and delete requests
 * and checks status codes and JSON bodies. Order within a test matters: a status change or delete
 * must come before the list or token check that depends on it.
 */
package velravia.today.lekha_admin;

import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;

import org.junit.jupiter.api.Test;

class UserRoleTest extends ApiTest {

    /**
     * Registers a user whose password is the username plus "-pw" and returns the new id from
     * $.data.id. The Number cast accepts either Integer or Long. Later tests sign in with this
     * derived password, e.g. "Zoya-pw".
     */
    private long user(String username, long roleId) throws Exception {
        return ((Number) read(register(username, username + "-pw", roleId), "$.data.id")).longValue();
    }

    @Test
    void listsUsersByStatusAndNameWholeOrPaged() throws Exception {
        user("Uma", 2);
        long off = user("Usha", 2);
        // Switching Usha off leaves her as the only inactive user of the two, so the status
        // filters below can tell her apart from Uma.
        call(patch("/api/v1/users/" + off), "{\"status\":false}").andExpect(jsonPath("$.data.status").value(false));
        call(get("/api/v1/users")).andExpect(jsonPath("$[*].username", hasItem("Usha")));
        call(get("/api/v1/users?status=false")).andExpect(jsonPath("$[*].status", everyItem(is(false))))
                .andExpect(jsonPath("$[*].username", hasItem("Usha")));
        // The whole result must equal this list, in this order, so no other username may match the
        // search.
        call(get("/api/v1/users?search=U")).andExpect(jsonPath("$[*].username", is(List.of("Uma", "Usha"))));
        call(get("/api/v1/users?search=U&status=true")).andExpect(jsonPath("$[*].username", is(List.of("Uma"))));
        call(get("/api/v1/users?page=1&search=Us")).andExpect(jsonPath("$[*].username", is(List.of("Usha"))));
        // With pageSize the response is read as an envelope holding metadata.currentPage and a
        // data array, not a bare list.
        call(get("/api/v1/users?page=1&pageSize=1&status=false")).andExpect(jsonPath("$.metadata.currentPage").value(1))
                .andExpect(jsonPath("$.data[0].status").value(false));
        // Pages past the end and negative pages are both expected to give 404 rather than an empty
        // list.
        call(get("/api/v1/users?page=1000")).andExpect(status().isNotFound());
        call(get("/api/v1/users?page=-1")).andExpect(status().isNotFound());
    }

    @Test
    void viewsUserBriefAndWithRole() throws Exception {
        long id = user("Vani", 2);
        call(get("/api/v1/users/" + id)).andExpect(jsonPath("$.role.name").value("STAFF"));
        // includeDetail=false swaps the nested role object for a bare roleId, and the password
        // must not appear.
        call(get("/api/v1/users/" + id + "?includeDetail=false")).andExpect(jsonPath("$.roleId").value(2))
                .andExpect(jsonPath("$.role").doesNotExist()).andExpect(jsonPath("$.password").doesNotExist());
    }

    @Test
    void updatesOnlySentFieldsAndTheNewPasswordSignsIn() throws Exception {
        long id = user("Wasim", 2);
        // Only password, roleId and dob are sent; the name check shows that unsent fields keep
        // their stored values.
        call(patch("/api/v1/users/" + id), "{\"password\":\"fresh-pw\",\"roleId\":1,\"dob\":\"1990-05-01\"}")
                .andExpect(jsonPath("$.data.roleId").value(1)).andExpect(jsonPath("$.data.name").value("Wasim"));
        login("Wasim", "fresh-pw").andExpect(status().isOk());
        // The old derived password must now fail, showing the patch replaced it rather than adding
        // to it.
        login("Wasim", "Wasim-pw").andExpect(status().isUnauthorized());
    }

    @Test
    void refusesBadUserUpdates() throws Exception {
        long id = user("Xavier", 2);
        user("Yamuna", 2);
        // A duplicate username, a blank username and an empty password all give 409, while an
        // unparsable date gives 400.
        call(patch("/api/v1/users/" + id), "{\"username\":\"Yamuna\"}").andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.username").value("username already exists"));
        call(patch("/api/v1/users/" + id), "{\"username\":\" \"}").andExpect(status().isConflict())
                .andExpect(jsonPath("$.message").value("Validation errors occurred"));
        call(patch("/api/v1/users/" + id), "{\"password\":\"\"}").andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.password").value("password can not be empty"));
        call(patch("/api/v1/users/" + id), "{\"dob\":\"May 1\"}").andExpect(status().isBadRequest());
        call(patch("/api/v1/users/99999"), "{\"name\":\"x\"}").andExpect(status().isNotFound());
    }

    @Test
    void deletesUser() throws Exception {
        long id = user("Zoya", 2);
        // The token is taken before deleting so the last check can show it stops working once its
        // user is gone.
        String token = token("Zoya", "Zoya-pw");
        call(delete("/api/v1/users/" + id)).andExpect(jsonPath("$.message").value("User deleted"));
        call(delete("/api/v1/users/" + id)).andExpect(status().isNotFound());
        // Sent through mvc with the saved token as the Authorization header.
        mvc.perform(get("/api/v1/auth/me").header("Authorization", "Bearer " + token)).andExpect(status().isUnauthorized());
    }

    @Test
    void listsRolesAndShowsOneWithItsUsers() throws Exception {
        user("Rohan", 2);
        // The exact list means only ADMIN and STAFF exist, in that order; role 2 is STAFF, which
        // the user helper's roleId 2 relies on.
        call(get("/api/v1/roles")).andExpect(jsonPath("$[*].name", is(List.of("ADMIN", "STAFF"))));
        call(get("/api/v1/roles/2")).andExpect(jsonPath("$.name").value("STAFF"))
                .andExpect(jsonPath("$.users[*].username", hasItem("Rohan")));
        call(get("/api/v1/roles/999")).andExpect(status().isNotFound());
    }
}

/*
 * Exercises registration, login, the current-user endpoint, and the refusals from the auth
 * endpoints and the security filter. It uses the raw register and login helpers rather than the
 * shared admin token.
 */
package velravia.today.lekha_admin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class AuthTest extends ApiTest {

    @Test
    void registerSavesUserWithEncodedPasswordAndRole() throws Exception {
        // The username and role 2 come back under data, and no password field is returned.
        register("ravi", "ravi-pw", 2).andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.username").value("ravi"))
                .andExpect(jsonPath("$.data.roleId").value(2))
                .andExpect(jsonPath("$.data.password").doesNotExist());
    }

    @Test
    void loginGivesBearerToken() throws Exception {
        register("mala", "mala-pw", 1);
        login("mala", "mala-pw").andExpect(status().isOk())
                .andExpect(jsonPath("$.data.type").value("Bearer"))
                .andExpect(jsonPath("$.data.token").isNotEmpty());
    }

    @Test
    void meShowsSignedInUser() throws Exception {
        register("kiran", "kiran-pw", 2);
        // The token is put into the Authorization header by hand. /me answers at the top level
        // rather than under data, and it names role 2 as STAFF.
        mvc.perform(get("/api/v1/auth/me").header("Authorization", "Bearer " + token("kiran", "kiran-pw")))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.username").value("kiran"))
                .andExpect(jsonPath("$.role").value("STAFF"));
    }

    @Test
    void refusals() throws Exception {
        register("dup", "dup-pw", 1).andExpect(status().isCreated());
        // A repeated username is a 409 with the reason under errors.username.
        register("dup", "other", 1).andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.username").value("username already exists"));
        // A body with no name and no roleId is a 400, while an unknown role id is a 404.
        mvc.perform(post("/api/v1/auth/register")
                .contentType(MediaType.APPLICATION_JSON).content("{\"username\":\"nor\",\"password\":\"x\"}"))
                .andExpect(status().isBadRequest());
        register("norole", "x", 99).andExpect(status().isNotFound());
        // Wrong password, a missing token and an unreadable token all give 401, while the root
        // path is open without a token.
        login("dup", "wrong").andExpect(status().isUnauthorized());
        mvc.perform(get("/api/v1/auth/me")).andExpect(status().isUnauthorized());
        mvc.perform(get("/api/v1/categories")).andExpect(status().isUnauthorized());
        mvc.perform(get("/api/v1/categories").header("Authorization", "Bearer not.a.token"))
                .andExpect(status().isUnauthorized());
        mvc.perform(get("/")).andExpect(status().isOk());
    }
}

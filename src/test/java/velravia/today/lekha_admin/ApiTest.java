/*
 * Gives every API test a shared admin bearer token and small helpers. The helpers build JSON
 * bodies by joining strings, send them through MockMvc and read values back with JsonPath. The
 * token is fetched on the first call and kept in a static field, so all subclasses share it for
 * the life of the test JVM. The create helpers expect 201 and return the new id, so tests can
 * chain category, product and other records.
 */
package velravia.today.lekha_admin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

// Calls the real controllers through the real security, against the tests' MariaDB database
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTest {

    @Autowired
    protected MockMvc mvc;

    /**
     * Static so one login serves every test method and subclass; it stays null until the first
     * call.
     */
    private static String adminToken;

    protected ResultActions register(String username, String password, long roleId) throws Exception {
        // Name is set equal to the username, and the values are joined into the JSON as they are,
        // without escaping.
        return mvc.perform(post("/api/v1/auth/register").contentType(MediaType.APPLICATION_JSON).content(
                "{\"username\":\"" + username + "\",\"password\":\"" + password + "\",\"name\":\"" + username + "\",\"roleId\":" + roleId + "}"));
    }

    protected ResultActions login(String username, String password) throws Exception {
        return mvc.perform(post("/api/v1/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"));
    }

    protected String token(String username, String password) throws Exception {
        // Fails the test unless login answers 200, then reads the token from data.token.
        return read(login(username, password).andExpect(status().isOk()), "$.data.token");
    }

    // sends the request as a signed-in admin, with the JSON body when one is given
    protected ResultActions call(MockHttpServletRequestBuilder request, String json) throws Exception {
        // The registration result is ignored. If admin already exists, the login below still
        // succeeds as long as the password is the same.
        if (adminToken == null) {
            register("admin", "admin-pw", 1);
            adminToken = token("admin", "admin-pw");
        }
        // Content type is set only when there is a body, so GET and DELETE requests go out without
        // one.
        if (json != null) request.contentType(MediaType.APPLICATION_JSON).content(json);
        return mvc.perform(request.header("Authorization", "Bearer " + adminToken));
    }

    protected ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        return call(request, null);
    }

    // posts the JSON and answers the id of what was created
    protected long create(String url, String json) throws Exception {
        // JsonPath gives small ids as Integer, hence the cast through Number before longValue.
        return ((Number) read(call(post(url), json).andExpect(status().isCreated()), "$.data.id")).longValue();
    }

    protected long category(String name, boolean available) throws Exception {
        return create("/api/v1/categories", "{\"name\":\"" + name + "\",\"available\":" + available + "}");
    }

    protected long product(String name, long categoryId) throws Exception {
        // Product code is the name plus -code, so product names must be unique too. Each product
        // starts with price 2.5 and quantity 4.
        return create("/api/v1/products", "{\"name\":\"" + name + "\",\"productCode\":\"" + name
                + "-code\",\"price\":2.5,\"quantity\":4,\"categoryId\":" + categoryId + "}");
    }

    protected static <T> T read(ResultActions result, String path) throws Exception {
        // T is inferred from the caller's target type, so a wrong type shows up at the caller as a
        // ClassCastException.
        return JsonPath.read(result.andReturn().getResponse().getContentAsString(), path);
    }
}

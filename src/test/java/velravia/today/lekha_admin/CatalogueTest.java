/*
 * Runs categories, products and image upload end to end as the admin. It covers views with and
 * without detail, lists that are whole, searched or paged, partial updates, deletes, and refusals
 * for duplicates and missing fields. Records are created through the base helpers in a database
 * shared by all tests. Names are therefore kept distinct, and list checks use hasItem unless a
 * search must match exactly one name.
 */
package velravia.today.lekha_admin;

import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class CatalogueTest extends ApiTest {

    @Test
    void viewsCategoryWithAndWithoutItsProducts() throws Exception {
        long id = category("Tea", true);
        product("Green tea", id);
        // By default the category comes with totalProducts and its products. includeDetail=false
        // gives the bare category with no products field.
        call(get("/api/v1/categories/" + id)).andExpect(jsonPath("$.totalProducts").value(1))
                .andExpect(jsonPath("$.products[0].name").value("Green tea"));
        call(get("/api/v1/categories/" + id + "?includeDetail=false"))
                .andExpect(jsonPath("$.name").value("Tea")).andExpect(jsonPath("$.products").doesNotExist());
    }

    @Test
    void listsCategoriesByAvailabilityAndSearch() throws Exception {
        category("Hidden shelf", false);
        category("Herbs", true);
        // Without page or search the list comes back as a plain JSON array, so $[*] addresses its
        // entries.
        call(get("/api/v1/categories?available=false")).andExpect(jsonPath("$[*].available", everyItem(is(false))))
                .andExpect(jsonPath("$[*].name", hasItem("Hidden shelf")));
        // This is an exact one-element match, so no other category made in any test may contain
        // Her in its name.
        call(get("/api/v1/categories?search=Her")).andExpect(jsonPath("$[*].name", is(List.of("Herbs"))));
        call(get("/api/v1/categories")).andExpect(jsonPath("$[*].name", hasItem("Herbs")));
    }

    @Test
    void updatesOnlySentCategoryFieldsThenDeletes() throws Exception {
        long id = category("Old name", true);
        // Only the fields sent are changed: the name survives a PATCH that sends only available.
        call(patch("/api/v1/categories/" + id), "{\"available\":false}")
                .andExpect(jsonPath("$.data.name").value("Old name")).andExpect(jsonPath("$.data.available").value(false));
        // A blank name on update is a validation failure answered with 409, not 400.
        call(patch("/api/v1/categories/" + id), "{\"name\":\" \"}").andExpect(status().isConflict())
                .andExpect(jsonPath("$.message").value("Validation errors occurred"));
        call(delete("/api/v1/categories/" + id)).andExpect(jsonPath("$.message").value("Category deleted"));
        // A second delete of the same id is a 404.
        call(delete("/api/v1/categories/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void createsProductAndMovesItToAnotherCategory() throws Exception {
        long first = category("Rice", true), second = category("Grains", true);
        long id = product("Basmati", first);
        call(get("/api/v1/products/" + id)).andExpect(jsonPath("$.category.name").value("Rice"));
        // Moving the product to another category and changing its price in one PATCH keeps its
        // name. The brief view then carries categoryId instead of a category object.
        call(patch("/api/v1/products/" + id), "{\"categoryId\":" + second + ",\"price\":3}")
                .andExpect(jsonPath("$.data.price").value(3)).andExpect(jsonPath("$.data.name").value("Basmati"));
        call(get("/api/v1/products/" + id + "?includeDetail=false")).andExpect(jsonPath("$.categoryId").value(second))
                .andExpect(jsonPath("$.category").doesNotExist());
    }

    @Test
    void listsProductsWholeSearchedOrPaged() throws Exception {
        long id = category("Spices", true);
        product("Pepper", id);
        product("Cumin", id);
        call(get("/api/v1/products?search=Pep")).andExpect(jsonPath("$[*].name", is(List.of("Pepper"))));
        call(get("/api/v1/products?available=true")).andExpect(jsonPath("$[*].name", hasItem("Cumin")));
        // Paged requests return data together with metadata, and currentPage echoes the page asked
        // for, counted from 1.
        call(get("/api/v1/products?page=1&pageSize=1")).andExpect(jsonPath("$.metadata.currentPage").value(1))
                .andExpect(jsonPath("$.data.length()").value(1));
        // A page past the end and a negative page are both 404; only the negative case is checked
        // for requestedPage.
        call(get("/api/v1/products?page=1000&pageSize=10")).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("Page not found"));
        call(get("/api/v1/products?page=-1")).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(-1));
    }

    @Test
    void deletesProduct() throws Exception {
        long id = product("Salt", category("Basics", true));
        call(delete("/api/v1/products/" + id)).andExpect(jsonPath("$.message").value("Product deleted"));
        call(get("/api/v1/products/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void refusesDuplicatesAndMissingFields() throws Exception {
        long id = category("Oils", true);
        product("Olive oil", id);
        // Duplicates are 409 with each clashing field under errors. Here the product clashes on
        // both name and code, since the helper derives the code from the name.
        call(post("/api/v1/categories"), "{\"name\":\"Oils\"}").andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.name").value("name already exists"));
        call(post("/api/v1/products"), "{\"name\":\"Olive oil\",\"productCode\":\"Olive oil-code\",\"price\":1,\"quantity\":1,\"categoryId\":" + id + "}")
                .andExpect(status().isConflict()).andExpect(jsonPath("$.errors.productCode").exists())
                .andExpect(jsonPath("$.errors.name").exists());
        // A missing required field, productCode here or the category name below, gives 400.
        call(post("/api/v1/products"), "{\"name\":\"No code\",\"price\":1,\"quantity\":1,\"categoryId\":" + id + "}")
                .andExpect(status().isBadRequest());
        call(post("/api/v1/categories"), "{\"img\":\"x.png\"}").andExpect(status().isBadRequest());
    }

    @Test
    void uploadsAndServesImage() throws Exception {
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The file goes in a multipart part named image, and the stored URL comes back under
        // ImageUrl.
        String url = read(call(multipart("/api/v1/upload/images").file(new MockMultipartFile("image", "a.png", "image/png", bytes)))
                .andExpect(status().isOk()), "$.ImageUrl");
        // Fetched without the admin token, so serving an image needs no login and returns exactly
        // the uploaded bytes.
        mvc.perform(get(url)).andExpect(status().isOk()).andExpect(content().bytes(bytes));
        mvc.perform(get("/api/v1/upload/images/missing.png")).andExpect(status().isNotFound());
        // An empty upload is refused with 400.
        call(multipart("/api/v1/upload/images").file(new MockMultipartFile("image", "e.png", "image/png", new byte[0])))
                .andExpect(status().isBadRequest());
    }
}

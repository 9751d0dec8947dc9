/*
 * Drives suppliers, stockings and stocking items through the API as the admin. It covers supplier
 * spending totals, validation and duplicate checks, stocking status changes and their effect on
 * product stock, and lists filtered by status, date and page. Small helpers post each record with
 * derived contact values and return its id, so each test builds its own supplier, category and
 * product chain.
 */
package velravia.today.lekha_admin;

import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

class PurchasingTest extends ApiTest {

    /**
     * Phone and email are derived from the name because both must be unique among suppliers.
     */
    private long supplier(String name) throws Exception {
        return create("/api/v1/suppliers", "{\"name\":\"" + name + "\",\"phone\":\"" + name + "-phone\",\"email\":\"" + name + "@example.com\"}");
    }

    /**
     * Tax is spliced in as a raw JSON number, and the delivery date uses the yyyy-MM-dd form the
     * API accepts.
     */
    private long stocking(long supplierId, String tax) throws Exception {
        return create("/api/v1/stockings", "{\"supplierId\":" + supplierId + ",\"tax\":" + tax + ",\"expectedDelivery\":\"2030-01-31\"}");
    }

    private long item(long stockingId, long productId, int price, int quantity) throws Exception {
        return create("/api/v1/stocking-items", "{\"stockingId\":" + stockingId + ",\"productId\":" + productId
                + ",\"price\":" + price + ",\"quantity\":" + quantity + ",\"mfgDate\":\"2029-01-01\",\"expDate\":\"2031-01-01\"}");
    }

    /**
     * Sends only the status and checks the HTTP code, so allowed and refused transitions share one
     * call.
     */
    private void setStatus(long stockingId, String status, int expected) throws Exception {
        call(patch("/api/v1/stockings/" + stockingId), "{\"status\":\"" + status + "\"}").andExpect(status().is(expected));
    }

    @Test
    void viewsSupplierBriefAndWithItsSpending() throws Exception {
        long id = supplier("Spendco");
        // One item of price 5 and quantity 4 sits on a stocking taxed 10. That is 5 × 4 = 20, and
        // 20 plus 10 percent gives the 22.0 spent checked below.
        item(stocking(id, "10"), product("Spend item", category("Spend shelf", true)), 5, 4);
        // The brief view keeps the contact fields but has no stockings.
        call(get("/api/v1/suppliers/" + id + "?includeDetail=false")).andExpect(jsonPath("$.email").value("Spendco@example.com"))
                .andExpect(jsonPath("$.stockings").doesNotExist());
        call(get("/api/v1/suppliers/" + id)).andExpect(jsonPath("$.purchaseCount").value(1))
                .andExpect(jsonPath("$.totalAmountSpent").value(22.0));
    }

    @Test
    void listsSuppliersSearchedAndPaged() throws Exception {
        supplier("Zetafarms");
        supplier("Yaramills");
        call(get("/api/v1/suppliers?search=Zeta")).andExpect(jsonPath("$[*].name", is(List.of("Zetafarms"))));
        call(get("/api/v1/suppliers")).andExpect(jsonPath("$[*].name", hasItem("Yaramills")));
        call(get("/api/v1/suppliers?page=1&pageSize=1")).andExpect(jsonPath("$.metadata.currentPage").value(1))
                .andExpect(jsonPath("$.data.length()").value(1));
        call(get("/api/v1/suppliers?page=1000")).andExpect(status().isNotFound());
    }

    @Test
    void updatesSupplierAndRefusesBadOrDuplicateFields() throws Exception {
        long id = supplier("Omega");
        supplier("Sigma");
        // A PATCH that sends only info keeps the other fields.
        call(patch("/api/v1/suppliers/" + id), "{\"info\":\"weekly\"}").andExpect(jsonPath("$.data.info").value("weekly"))
                .andExpect(jsonPath("$.data.name").value("Omega"));
        // On update, a malformed email and an empty phone are reported together with 409.
        call(patch("/api/v1/suppliers/" + id), "{\"email\":\"nope\",\"phone\":\"\"}").andExpect(status().isConflict())
                .andExpect(jsonPath("$.message").value("Validation errors occurred"))
                .andExpect(jsonPath("$.errors.email").exists()).andExpect(jsonPath("$.errors.phone").exists());
        // Renaming a supplier to another supplier's name is refused as a duplicate.
        call(patch("/api/v1/suppliers/" + id), "{\"name\":\"Sigma\"}").andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.name").value("name already exists"));
        // Creating a supplier with another supplier's phone and email reports both fields with
        // 409.
        call(post("/api/v1/suppliers"), "{\"name\":\"New\",\"phone\":\"Sigma-phone\",\"email\":\"Sigma@example.com\"}")
                .andExpect(status().isConflict()).andExpect(jsonPath("$.errors.phone").exists())
                .andExpect(jsonPath("$.errors.email").exists());
        // Invalid phone and email on create give 400, whereas the update path gave 409.
        call(post("/api/v1/suppliers"), "{\"name\":\"New\",\"phone\":\"1\",\"email\":\"bad\"}").andExpect(status().isBadRequest());
    }

    @Test
    void deletesSupplier() throws Exception {
        long id = supplier("Shortlived");
        call(delete("/api/v1/suppliers/" + id)).andExpect(jsonPath("$.message").value("Supplier deleted"));
        call(get("/api/v1/suppliers/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void createsNewStockingAndRefusesBadInput() throws Exception {
        long supplierId = supplier("Newco");
        // Tax left out comes back as 0, and a new stocking starts in NEW. The delivery date is
        // returned in ISO form.
        call(post("/api/v1/stockings"), "{\"supplierId\":" + supplierId + ",\"expectedDelivery\":\"2030-02-01\"}")
                .andExpect(status().isCreated()).andExpect(jsonPath("$.data.status").value("NEW"))
                .andExpect(jsonPath("$.data.tax").value(0)).andExpect(jsonPath("$.data.expectedDelivery").value("2030-02-01"));
        // A date not in yyyy-MM-dd form is a 400 with a detail field.
        call(post("/api/v1/stockings"), "{\"supplierId\":" + supplierId + ",\"expectedDelivery\":\"01/02/2030\"}")
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.detail").exists());
        // A body with status but no expectedDelivery is a 400, and an unknown supplier id is a
        // 404.
        call(post("/api/v1/stockings"), "{\"supplierId\":" + supplierId + ",\"status\":\"NEW\"}").andExpect(status().isBadRequest());
        call(post("/api/v1/stockings"), "{\"supplierId\":99999}").andExpect(status().isNotFound());
    }

    @Test
    void completingStockingRaisesStockOnce() throws Exception {
        long category = category("Stock shelf", true);
        long first = product("Stock one", category), second = product("Stock two", category);
        long id = stocking(supplier("Stockco"), "0");
        // Both products start at quantity 4 from the helper, so items of 10 and 3 should lift them
        // to 14 and 7 on completion.
        item(id, first, 1, 10);
        item(id, second, 1, 3);
        setStatus(id, "PENDING", 200);
        // Once the stocking is PENDING, going back to NEW and changing the supplier are both
        // refused with 409.
        setStatus(id, "NEW", 409);
        call(patch("/api/v1/stockings/" + id), "{\"supplierId\":1}").andExpect(status().isConflict());
        // Status is accepted in lower case, and completing the stocking sets deliveryAt.
        call(patch("/api/v1/stockings/" + id), "{\"status\":\"completed\"}").andExpect(jsonPath("$.data.deliveryAt").isNotEmpty());
        call(get("/api/v1/products/" + first)).andExpect(jsonPath("$.quantity").value(14));
        call(get("/api/v1/products/" + second)).andExpect(jsonPath("$.quantity").value(7));
        // A completed stocking cannot be cancelled, and stock stays at 14, so the increase is
        // applied only once.
        setStatus(id, "CANCELLED", 409);
        call(get("/api/v1/products/" + first)).andExpect(jsonPath("$.quantity").value(14));
    }

    @Test
    void cancelledStockingIsFinal() throws Exception {
        long id = stocking(supplier("Cancelco"), "0");
        // Cancelling straight from NEW is allowed. After that, any change, even to an unknown
        // status name, is a 409.
        setStatus(id, "CANCELLED", 200);
        setStatus(id, "COMPLETED", 409);
        setStatus(id, "BOGUS", 409);
    }

    @Test
    void listsStockingsByStatusDateAndPage() throws Exception {
        long supplierId = supplier("Listco");
        long pending = stocking(supplierId, "0");
        setStatus(pending, "PENDING", 200);
        // The range runs from today to tomorrow rather than around the 2030 delivery date, so the
        // filter matches a date set when the stocking is made.
        String today = "start_date=" + LocalDate.now() + "&end_date=" + LocalDate.now().plusDays(1);
        // JsonPath gives ids as Integer, hence the int casts for hasItem.
        call(get("/api/v1/stockings?status=PENDING")).andExpect(jsonPath("$[*].status", everyItem(is("PENDING"))))
                .andExpect(jsonPath("$[*].id", hasItem((int) pending)));
        call(get("/api/v1/stockings?" + today)).andExpect(jsonPath("$[*].id", hasItem((int) pending)));
        // No stocking is dated in 2001, so the list comes back empty.
        call(get("/api/v1/stockings?start_date=2001-01-01&end_date=2001-12-31")).andExpect(jsonPath("$.length()").value(0));
        call(get("/api/v1/stockings?" + today + "&status=NEW")).andExpect(jsonPath("$[*].id", not(hasItem((int) pending))));
        call(get("/api/v1/stockings?page=1&pageSize=1&status=PENDING")).andExpect(jsonPath("$.data[0].status").value("PENDING"));
        // A page past the end is a 404 that echoes the requested page.
        call(get("/api/v1/stockings?page=1000")).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("Page not found")).andExpect(jsonPath("$.requestedPage").value(1000));
    }

    @Test
    void stockingItemsFollowTheStockingTotalsWhileNew() throws Exception {
        long product = product("Item good", category("Item shelf", true));
        long id = stocking(supplier("Itemco"), "10");
        // Two items sit on a stocking taxed 10: 2 × 10 and 5 × 2. After the PATCH to quantity 5
        // the first is 2 × 5 = 10, so the cost is 10 + 10 = 20, plus 10 percent, giving the 22.0
        // checked below.
        long itemId = item(id, product, 2, 10);
        item(id, product, 5, 2);
        call(get("/api/v1/stocking-items/" + itemId)).andExpect(jsonPath("$.stockingId").value(id))
                .andExpect(jsonPath("$.product.name").value("Item good")).andExpect(jsonPath("$.mfgDate").value("2029-01-01"));
        call(patch("/api/v1/stocking-items/" + itemId), "{\"quantity\":5}").andExpect(jsonPath("$.data.quantity").value(5));
        // Changing stockingId is refused with 409 even when it names the same stocking.
        call(patch("/api/v1/stocking-items/" + itemId), "{\"stockingId\":" + id + "}").andExpect(status().isConflict());
        call(get("/api/v1/stockings/" + id + "?includeDetail=false")).andExpect(jsonPath("$.totalItem").value(2))
                .andExpect(jsonPath("$.totalCost").value(22.0));
        // Deleting one of the two items leaves one in the detailed view.
        call(delete("/api/v1/stocking-items/" + itemId)).andExpect(jsonPath("$.message").value("Item deleted"));
        call(get("/api/v1/stockings/" + id)).andExpect(jsonPath("$.stockingItems.length()").value(1));
        // Once the stocking is PENDING, adding an item to it is refused with 409.
        setStatus(id, "PENDING", 200);
        call(post("/api/v1/stocking-items"), "{\"stockingId\":" + id + ",\"productId\":" + product + ",\"price\":1,\"quantity\":1}")
                .andExpect(status().isConflict());
    }

    @Test
    void deletesStocking() throws Exception {
        long id = stocking(supplier("Deleteco"), "0");
        // A stocking with no items is deleted and then reads as 404.
        call(delete("/api/v1/stockings/" + id)).andExpect(jsonPath("$.message").value("Stocking deleted"));
        call(get("/api/v1/stockings/" + id)).andExpect(status().isNotFound());
    }
}

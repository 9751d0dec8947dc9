/*
 * Checks the customer, order and payment-method endpoints against one fixed set of records, then
 * reads them back over the API as the admin. Seeding runs once per JVM, and static fields keep the
 * seeded customer and orders between test methods, where tests read them by id. The last test
 * builds unsaved entities linked both ways to check that printing and hashing them finishes.
 */
package velravia.today.lekha_admin;

import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import velravia.today.lekha_admin.model.Category;
import velravia.today.lekha_admin.model.Customer;
import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.OrderItem;
import velravia.today.lekha_admin.model.PaymentMethod;
import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.model.Role;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.StockingItem;
import velravia.today.lekha_admin.model.Supplier;
import velravia.today.lekha_admin.model.User;
import velravia.today.lekha_admin.model.status.OrderStatus;
import velravia.today.lekha_admin.repository.CustomerRepository;
import velravia.today.lekha_admin.repository.OrderRepository;
import velravia.today.lekha_admin.repository.PaymentMethodRepository;
import velravia.today.lekha_admin.repository.ProductRepository;
import velravia.today.lekha_admin.repository.UserRepository;

// the till writes customers and orders; here they are saved through the repositories
class CustomerOrderTest extends ApiTest {

    @Autowired private CustomerRepository customers;
    @Autowired private OrderRepository orders;
    @Autowired private PaymentMethodRepository paymentMethods;
    @Autowired private ProductRepository products;
    @Autowired private UserRepository users;

    /**
     * Static because JUnit makes a new instance for each test method; these fields carry the seed
     * across methods.
     */
    private static Customer bina;
    private static Order first, pending;

    @BeforeEach
    void seed() throws Exception {
        // Only the first test to run seeds the data; later tests find bina already set and reuse
        // it.
        if (bina != null) return;
        // The product is created through the API first because that first call registers the admin
        // user, whom order() then looks up by username.
        long productId = product("Till good", category("Till shelf", true));
        // Bina must be saved before the orders, since every order takes her as its customer.
        bina = customers.save(Customer.builder().name("Bina").phone("0701").build());
        customers.save(Customer.builder().name("Chandra").phone("0802").build());
        PaymentMethod cash = paymentMethods.save(PaymentMethod.builder().name("Cash").build());
        // Two orders fall on 2001-03-01: a completed one at 10:00 and a pending one at 11:00. A
        // third, paid by Card, falls on 2001-03-05. The date and status filter checks below rely
        // on this spread.
        first = order("2001-03-01T10:00", OrderStatus.COMPLETED, cash, productId);
        pending = order("2001-03-01T11:00", OrderStatus.PENDING, cash, productId);
        order("2001-03-05T09:00", OrderStatus.COMPLETED, paymentMethods.save(PaymentMethod.builder().name("Card").build()), productId);
    }

    private Order order(String date, OrderStatus status, PaymentMethod method, long productId) {
        // Each order costs TEN and is taken by the admin user. get() on either lookup fails the
        // test if the admin or the product is missing.
        Order order = Order.builder().date(LocalDateTime.parse(date)).status(status).totalPrice(BigDecimal.TEN)
                .customer(bina).paymentMethod(method).user(users.findByUsername("admin").get()).build();
        // The item points back at its order so that its foreign key is filled. The cascade on
        // Order.orderItems then saves it along with the order.
        order.setOrderItems(List.of(OrderItem.builder().order(order).product(products.findById(productId).get())
                .quantity(2).price(BigDecimal.ONE).build()));
        return orders.save(order);
    }

    @Test
    void listsCustomersSearchedAndPaged() throws Exception {
        call(get("/api/v1/customers")).andExpect(jsonPath("$[*].name", hasItem("Chandra")));
        // Search matches the name, the phone and the id. Cha and 0701 each find exactly one
        // customer; for the id, only Bina's presence is checked.
        call(get("/api/v1/customers?search=Cha")).andExpect(jsonPath("$[*].name", is(List.of("Chandra"))));
        call(get("/api/v1/customers?search=0701")).andExpect(jsonPath("$[*].name", is(List.of("Bina"))));
        call(get("/api/v1/customers?search=" + bina.getId())).andExpect(jsonPath("$[*].name", hasItem("Bina")));
        // The paged form wraps data with metadata, and page 1000 lies past the end, giving Page
        // not found.
        call(get("/api/v1/customers?page=1&pageSize=1")).andExpect(jsonPath("$.metadata.currentPage").value(1))
                .andExpect(jsonPath("$.data.length()").value(1));
        call(get("/api/v1/customers?page=1000")).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("Page not found"));
    }

    @Test
    void answersCustomersPreflightFromAnotherOrigin() throws Exception {
        // Sent without a token: a CORS preflight from another origin is answered 200 with
        // Allow-Origin *.
        mvc.perform(options("/api/v1/customers").header("Origin", "http://admin.example")
                .header("Access-Control-Request-Method", "GET").header("Access-Control-Request-Headers", "authorization"))
                .andExpect(status().isOk()).andExpect(header().string("Access-Control-Allow-Origin", "*"));
    }

    @Test
    void viewsCustomerWithItsOrders() throws Exception {
        // Three orders come from the seed. The extra order made in deletesOrderWithItsItems is
        // deleted within that test, so the count holds whichever test runs first.
        call(get("/api/v1/customers/" + bina.getId())).andExpect(jsonPath("$.orders.length()").value(3));
        call(get("/api/v1/customers/" + bina.getId() + "?includeDetail=false")).andExpect(jsonPath("$.orders").doesNotExist());
        // Assumes no customer has id 99999.
        call(get("/api/v1/customers/99999")).andExpect(status().isNotFound());
    }

    @Test
    void deletesCustomer() throws Exception {
        // A fresh customer with no orders, kept apart from the seeded ones.
        Customer gone = customers.save(Customer.builder().name("Gone").phone("0900").build());
        call(delete("/api/v1/customers/" + gone.getId())).andExpect(jsonPath("$.message").value("Customer deleted"));
        call(delete("/api/v1/customers/" + gone.getId())).andExpect(status().isNotFound());
    }

    @Test
    void listsOrdersByStatusDatesAndPage() throws Exception {
        String day = "start_date=2001-03-01&end_date=2001-03-02";
        // JsonPath gives ids as Integer, so the Long id is converted with intValue for hasItem to
        // match.
        call(get("/api/v1/orders")).andExpect(jsonPath("$[*].id", hasItem(first.getId().intValue())));
        // Status is matched without regard to case and returned in capitals.
        call(get("/api/v1/orders?status=pending")).andExpect(jsonPath("$[*].status", everyItem(is("PENDING"))));
        // The range 2001-03-01 to 2001-03-02 holds the 10:00 and 11:00 orders but not the one of
        // 2001-03-05, giving two results.
        call(get("/api/v1/orders?" + day)).andExpect(jsonPath("$.length()").value(2));
        call(get("/api/v1/orders?" + day + "&status=PENDING")).andExpect(jsonPath("$[*].id", is(List.of(pending.getId().intValue()))));
        // With two matches and pageSize=1, page 2 is the last page and reports totalItems 2; page
        // 3 is past the end.
        call(get("/api/v1/orders?" + day + "&page=2&pageSize=1")).andExpect(jsonPath("$.metadata.currentPage").value(2))
                .andExpect(jsonPath("$.metadata.totalItems").value(2));
        call(get("/api/v1/orders?" + day + "&page=3&pageSize=1")).andExpect(status().isNotFound());
        call(get("/api/v1/orders?page=-1")).andExpect(status().isNotFound());
        // An unknown status name is a 409 rather than a 400.
        call(get("/api/v1/orders?status=SHIPPED")).andExpect(status().isConflict());
    }

    @Test
    void viewsOrderBriefAndWithDetail() throws Exception {
        // The detailed view nests customer, user and payment method. user.name is admin because
        // ApiTest registers the name equal to the username. totalItems counts item lines, one
        // here, not the quantity of two.
        call(get("/api/v1/orders/" + first.getId())).andExpect(jsonPath("$.customer.name").value("Bina"))
                .andExpect(jsonPath("$.user.name").value("admin")).andExpect(jsonPath("$.paymentMethod.name").value("Cash"))
                .andExpect(jsonPath("$.orderItems[0].productName").value("Till good")).andExpect(jsonPath("$.totalItems").value(1));
        call(get("/api/v1/orders/" + first.getId() + "?includeDetail=false")).andExpect(jsonPath("$.orderItems").doesNotExist());
        call(get("/api/v1/orders/99999")).andExpect(status().isNotFound());
    }

    @Test
    void deletesOrderWithItsItems() throws Exception {
        // A separate CANCELLED order reuses the seeded payment method and product, so deleting it
        // leaves the seed unchanged.
        Order order = order("2001-04-01T10:00", OrderStatus.CANCELLED, first.getPaymentMethod(), first.getOrderItems().get(0).getProduct().getId());
        call(delete("/api/v1/orders/" + order.getId())).andExpect(jsonPath("$.message").value("Order deleted"));
        call(get("/api/v1/orders/" + order.getId())).andExpect(status().isNotFound());
    }

    @Test
    void listsPaymentMethods() throws Exception {
        call(get("/api/v1/payment-methods")).andExpect(jsonPath("$[*].name", hasItem("Card")));
    }

    @Test
    void printsAndHashesEntitiesThatPointBackAtEachOther() {
        // Each pair is linked both ways, as entities loaded from the database would be. Without
        // the exclusions on the collection side, toString or hashCode would circle round until the
        // stack overflowed.
        Category category = new Category(); Product product = new Product();
        product.setCategory(category); category.setProducts(List.of(product));
        Customer customer = new Customer(); Order order = new Order(); OrderItem item = new OrderItem();
        order.setCustomer(customer); customer.setOrders(List.of(order));
        item.setOrder(order); order.setOrderItems(List.of(item));
        Supplier supplier = new Supplier(); Stocking stocking = new Stocking(); StockingItem stockingItem = new StockingItem();
        stocking.setSupplier(supplier); supplier.setStockings(List.of(stocking));
        stockingItem.setStocking(stocking); stocking.setStockingItems(List.of(stockingItem));
        Role role = new Role(); User user = new User(); user.setRole(role); role.setUsers(List.of(user));
        // Joining toString and hashCode runs both for each entity; none of these objects is ever
        // saved.
        for (Object entity : List.of(category, product, customer, order, item, supplier, stocking, stockingItem, role, user))
            assertDoesNotThrow(() -> entity.toString() + entity.hashCode());
    }
}

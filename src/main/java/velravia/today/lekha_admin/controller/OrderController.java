/*
 * Serves order endpoints under /api/v1/orders: a filtered listing, a single-order lookup with or
 * without detail, and deletion, each delegating to OrderService. The listing parses optional
 * start_date and end_date strings through DateUtil, then picks a response shape from the page
 * number. A page of 0 returns every match as a plain list, and 1 or more returns that page of
 * results, counted from 1 by the client.
 */
package velravia.today.lekha_admin.controller;

import java.time.LocalDateTime;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.service.OrderService;

@RestController
@RequestMapping("/api/v1/orders")
@CrossOrigin("*")
public class OrderController {
    @Autowired
    private OrderService orderService;

    /**
     * page is 1-based from the client's side, and the default 0 means no pagination.
     */
    @GetMapping("")
    public ResponseEntity<?> getAllOrders(@RequestParam(name = "page", defaultValue = "0", required = false) int page,
                                          @RequestParam(name = "pageSize", defaultValue = "10", required = false) int page_size,
                                          @RequestParam(name = "start_date", required = false) String startDateString,
                                          @RequestParam(name = "end_date", required = false) String endDateString,
                                          @RequestParam(name = "status", required = false) String status) {

        // A badly formed date raises DateParseException before any query runs, while an absent one
        // reaches the service as null.
        LocalDateTime startDate = DateUtil.stringToLocalDateTime(startDateString);
        LocalDateTime endDate = DateUtil.stringToLocalDateTime(endDateString);

        // A negative page is passed to _PageExceptionHelper together with the page size and the
        // total order count.
        if (page < 0) {
            _PageExceptionHelper.getErrorOnPageLessThanZero(page, page_size, orderService.countOrder());
        } else if (page == 0) {
            return ResponseEntity.ok().body(orderService.getAsList(startDate, endDate, status));
        }
        // Shifts the client's 1-based page to a 0-based index; for example, page=3&pageSize=10
        // requests index 2, which holds items 21 to 30.
        page -= 1;
        return ResponseEntity.ok().body(orderService.getAsPagination(page, page_size, startDate, endDate, status));
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getOrderById(@PathVariable("id") long id,
                                          @RequestParam(name = "includeDetail", defaultValue = "true", required = false) boolean includeDetail) {
        // includeDetail defaults to true, so the detailed form is returned unless the caller sends
        // includeDetail=false.
        return ResponseEntity
                .status(HttpStatus.OK).body(
                        includeDetail ? orderService.getOrderDetailById(id) : orderService.getOrderById(id)
                );
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteOrder(@PathVariable long id) {
        orderService.deleteOrderById(id);
        // The body repeats the 200 status next to the message, for clients that read only the
        // body.
        return ResponseEntity.status(HttpStatus.OK).body(
                Map.of("status", HttpStatus.OK.value(), "message", "Order deleted")
        );
    }
}

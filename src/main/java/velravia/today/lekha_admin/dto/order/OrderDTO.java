/*
 * Order summary for responses. The monetary fields are copied as they are, plus a count of line
 * items, and helpers map a single order, a list or a Spring Data page.
 */
package velravia.today.lekha_admin.dto.order;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.status.OrderStatus;

@Data
@AllArgsConstructor
public class OrderDTO {
    private Long id;
    private LocalDateTime date;
    private BigDecimal tax;
    private BigDecimal exchangeRate;
    private BigDecimal totalPrice;
    private BigDecimal receivedMoney;
    private BigDecimal changedMoney;
    private OrderStatus status;
    /**
     * Counts OrderItem rows, not the sum of their quantities; for example, 2 units of one product
     * and 1 of another give 2.
     */
    private Integer totalItems;

    public static OrderDTO build(Order o){
        return new OrderDTO(o.getId(), o.getDate(), o.getTax(), o.getExchangeRate(), o.getTotalPrice(),
                o.getReceivedMoney(), o.getChangedMoney(), o.getStatus(), o.getOrderItems().size());
    }

    public static List<OrderDTO> buildList(List<Order> orders){
        return orders.stream().map(OrderDTO::build).toList();
    }

    public static Page<OrderDTO> buildPage(Page<Order> page){
        // Rebuilds the page around the mapped content and keeps the original pageable and total
        // count, so the page metadata still matches the query.
        return new PageImpl<>(buildList(page.getContent()), page.getPageable(), page.getTotalElements());
    }
}

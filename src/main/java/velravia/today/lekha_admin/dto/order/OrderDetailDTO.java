/*
 * Copies an Order entity into a response DTO. Scalar fields are copied straight across, while the
 * user, the customer and the item list are each turned into their own DTO by that type's static
 * builder. totalItems is the only derived field.
 */
package velravia.today.lekha_admin.dto.order;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import velravia.today.lekha_admin.dto.customer.CustomerBriefDTO;
import velravia.today.lekha_admin.dto.orderItem.OrderItemDetailDTO;
import velravia.today.lekha_admin.dto.user.UserBriefDTO;
import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.PaymentMethod;
import velravia.today.lekha_admin.model.status.OrderStatus;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderDetailDTO {
    private Long id;
    private LocalDateTime date;
    private BigDecimal tax;
    private BigDecimal exchangeRate;
    private BigDecimal totalPrice;
    private BigDecimal receivedMoney;
    private BigDecimal changedMoney;
    private OrderStatus status;
    private Integer totalItems;
    private UserBriefDTO user;
    private CustomerBriefDTO customer;
    private PaymentMethod paymentMethod;
    private List<OrderItemDetailDTO> orderItems;


    /**
     * The order and its item list must both be non-null, because the item list's size() is called
     * directly.
     */
    public static OrderDetailDTO build(Order order) {
        OrderDetailDTO orderDTO = new OrderDetailDTO();
        orderDTO.setId(order.getId());
        orderDTO.setDate(order.getDate());
        orderDTO.setTax(order.getTax());
        orderDTO.setExchangeRate(order.getExchangeRate());
        orderDTO.setTotalPrice(order.getTotalPrice());
        orderDTO.setReceivedMoney(order.getReceivedMoney());
        orderDTO.setChangedMoney(order.getChangedMoney());
        orderDTO.setStatus(order.getStatus());
        // This counts the entries in the order's item list, so an order with three item rows
        // reports 3.
        orderDTO.setTotalItems(order.getOrderItems().size());
        orderDTO.setUser(UserBriefDTO.build(order.getUser()));
        orderDTO.setCustomer(CustomerBriefDTO.build(order.getCustomer()));
        orderDTO.setOrderItems(OrderItemDetailDTO.buildList(order.getOrderItems()));
        orderDTO.setPaymentMethod(order.getPaymentMethod());
        return orderDTO;
    }



}

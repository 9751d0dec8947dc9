/*
 * Order line view that flattens the product to its id and name beside the line's quantity and
 * price.
 */
package velravia.today.lekha_admin.dto.orderItem;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.OrderItem;

@Data
@AllArgsConstructor
public class OrderItemDetailDTO {
    private Long id;
    private Long productId;
    private String productName;
    private Integer quantity;
    private BigDecimal price;

    public static OrderItemDetailDTO build(OrderItem i){
        // price comes from the order item, not from the product, so it is the value stored on the
        // line; a line with a null product makes build throw NullPointerException.
        return new OrderItemDetailDTO(i.getId(), i.getProduct().getId(), i.getProduct().getName(),
                i.getQuantity(), i.getPrice());
    }

    public static List<OrderItemDetailDTO> buildList(List<OrderItem> items){
        return items.stream().map(OrderItemDetailDTO::build).toList();
    }
}

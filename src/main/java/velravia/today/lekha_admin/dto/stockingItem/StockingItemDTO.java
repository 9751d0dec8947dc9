/*
 * Stock entry view that flattens its product to id and name, next to mfgDate, expDate, price and
 * quantity.
 */
package velravia.today.lekha_admin.dto.stockingItem;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.StockingItem;

@Data
@AllArgsConstructor
public class StockingItemDTO {
    private Long id;
    private Long productId;
    private String productName;
    private LocalDate mfgDate;
    private LocalDate expDate;
    private BigDecimal price;
    private Integer quantity;

    public static StockingItemDTO build(StockingItem i){
        // price is the one stored on the stocking item, separate from the product's own price
        // field; a null product makes build throw NullPointerException.
        return new StockingItemDTO(i.getId(), i.getProduct().getId(), i.getProduct().getName(),
                i.getMfgDate(), i.getExpDate(), i.getPrice(), i.getQuantity());
    }

    public static List<StockingItemDTO> buildList(List<StockingItem> items){
        return items.stream().map(StockingItemDTO::build).toList();
    }
}

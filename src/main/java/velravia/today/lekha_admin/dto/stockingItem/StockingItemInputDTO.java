/*
 * Incoming stock entry in which the stocking id, product id, price and quantity are required.
 */
package velravia.today.lekha_admin.dto.stockingItem;

import jakarta.validation.constraints.NotNull;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class StockingItemInputDTO {

    @NotNull(message = "stockingId is required")
    private Long stockingId;
    @NotNull(message = "productId is required")
    private Long productId;
    @NotNull(message = "price is required")
    private BigDecimal price;
    @NotNull(message = "quantity is required")
    private Integer quantity;
    /**
     * Optional plain strings, not validated here; DateUtil.stringToLocalDate accepts yyyy-MM-dd
     * text and passes null through.
     */
    private String mfgDate;
    private String expDate;
}

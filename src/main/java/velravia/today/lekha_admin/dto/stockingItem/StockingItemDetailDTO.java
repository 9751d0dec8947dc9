/*
 * Detailed stock entry view with the parent stocking's id and the full product as a ProductDTO.
 */
package velravia.today.lekha_admin.dto.stockingItem;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.dto.product.ProductDTO;
import velravia.today.lekha_admin.model.StockingItem;

@Data
@AllArgsConstructor
public class StockingItemDetailDTO {
    private Long id;
    private Long stockingId;
    private ProductDTO product;
    private LocalDate mfgDate;
    private LocalDate expDate;
    private BigDecimal price;
    private Integer quantity;

    public static StockingItemDetailDTO build(StockingItem i){
        // Needs both a stocking and a product on the item, and ProductDTO.build in turn needs that
        // product's category.
        return new StockingItemDetailDTO(i.getId(), i.getStocking().getId(), ProductDTO.build(i.getProduct()),
                i.getMfgDate(), i.getExpDate(), i.getPrice(), i.getQuantity());
    }
}

/*
 * Turns a Stocking entity into a detail view holding its own fields, the supplier's id and brief
 * summary, a view of each item, and a derived item count and total cost; the static build method
 * reads the entity and fills the fields.
 */
package velravia.today.lekha_admin.dto.stocking;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.dto.stockingItem.StockingItemDTO;
import velravia.today.lekha_admin.dto.supplier.SupplierBriefDTO;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.status.StockingStatus;

@Data
@AllArgsConstructor
public class StockingDetailDTO {
    private Long id;
    private StockingStatus status;
    private BigDecimal tax;
    private LocalDateTime deliveryAt;
    private LocalDate expectedDelivery;
    private long supplierId;
    private LocalDateTime createdAt;
    private int totalItem;
    private double totalCost;
    private SupplierBriefDTO supplier;
    private List<StockingItemDTO> stockingItems;

    /**
     * totalItem is the number of item rows (list size), not a sum of quantities; getSupplier and
     * getStockingItems must be non-null, or build throws NullPointerException.
     */
    public static StockingDetailDTO build(Stocking stocking){
        return new StockingDetailDTO(
                stocking.getId(),stocking.getStatus(),stocking.getTax(),
                stocking.getDeliveryAt(),stocking.getExpectedDelivery(),
                stocking.getSupplier().getId(),stocking.getCreatedAt(),
                stocking.getStockingItems().size(),
                StockingDTO.calculateTotalCost(stocking),
                SupplierBriefDTO.build(stocking.getSupplier()),
                StockingItemDTO.buildList(stocking.getStockingItems()));
    }
}

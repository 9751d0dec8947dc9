/*
 * Turns Stocking entities into summaries for a supplier's view that leave out supplier and item
 * details, keeping the stocking's own fields plus its item count and total cost from
 * StockingDTO.calculateTotalCost.
 */
package velravia.today.lekha_admin.dto.stocking;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.status.StockingStatus;

@Data
@AllArgsConstructor
public class StockingInSupplierDTO {
    private Long id;
    private StockingStatus status;
    private BigDecimal tax;
    private LocalDateTime deliveryAt;
    private LocalDate expectedDelivery;
    private LocalDateTime createdAt;
    private int totalItem;
    private double totalCost;

    private static StockingInSupplierDTO build(Stocking s){
        return new StockingInSupplierDTO(s.getId(), s.getStatus(), s.getTax(),
                s.getDeliveryAt(), s.getExpectedDelivery(), s.getCreatedAt(),
                s.getStockingItems().size(), StockingDTO.calculateTotalCost(s));
    }

    /**
     * Returns one summary per entity in input order; an empty list gives an empty list, and a null
     * list throws NullPointerException in the loop.
     */
    public static List<StockingInSupplierDTO> buildList(List<Stocking> stockings){
        List<StockingInSupplierDTO> list = new ArrayList<>();
        for(Stocking s: stockings){
            list.add(build(s));
        }
        return list;
    }
}

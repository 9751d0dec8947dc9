/*
 * Turns a Stocking entity into a flat response object with its scalar fields, item count,
 * tax-inclusive total cost and a brief supplier view. buildList maps each entity through build,
 * and buildPage wraps that list in a new page that keeps the source's pageable and total count, so
 * paging metadata survives the conversion.
 */
package velravia.today.lekha_admin.dto.stocking;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

import velravia.today.lekha_admin.dto.supplier.SupplierBriefDTO;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.StockingItem;
import velravia.today.lekha_admin.model.status.StockingStatus;

@Data
@AllArgsConstructor
public class StockingDTO {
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

    /**
     * Needs a non-null supplier and item list; the supplier is read twice, once for its id and
     * once for the nested brief.
     */
    public static StockingDTO build(Stocking s){
        return new StockingDTO(
                s.getId(), s.getStatus(), s.getTax(),
                s.getDeliveryAt(), s.getExpectedDelivery(),
                s.getSupplier().getId(), s.getCreatedAt(),
                s.getStockingItems().size(),
                calculateTotalCost(s),
                SupplierBriefDTO.build(s.getSupplier()));
    }
    public static List<StockingDTO> buildList(List<Stocking> stockings){
        List<StockingDTO> list = new ArrayList<>();
        for(Stocking s: stockings){
            list.add(build(s));
        }
        return list;
    }
    public static Page<StockingDTO> buildPage(Page<Stocking> stockingPage){
        return new PageImpl<>(buildList(stockingPage.getContent()),stockingPage.getPageable(),stockingPage.getTotalElements());
    }
    /**
     * An empty item list gives a cost of 0, and tax on 0 stays 0.
     */
    public static double calculateTotalCost(Stocking s){
        List<StockingItem> items = s.getStockingItems();
        double cost=0;
        for(StockingItem item: items){
            // Prices are rounded half-up to cents before multiplying, so 3.005 counts as 3.01.
            BigDecimal price = item.getPrice().setScale(2, RoundingMode.HALF_UP);
            double quantity = item.getQuantity().intValue();
            cost += price.doubleValue() * quantity;

        }

        // Tax is a percentage: items summing to 100.00 with tax 18 add 18.0, returning 118.0.
        BigDecimal taxRate = s.getTax().setScale(2, RoundingMode.HALF_UP);

        double taxAmount = cost * (taxRate.doubleValue()/100);
        cost += taxAmount;
        return cost;
    }
}

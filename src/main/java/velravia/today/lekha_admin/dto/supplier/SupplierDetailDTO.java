/*
 * Builds a read-only view of a Supplier: its contact fields plus two figures taken from its
 * stockings, the total spent and the purchase count. The same stockings list also feeds the nested
 * per-stocking entries. A supplier with no stockings gets 0 spent and a count of 0.
 */
package velravia.today.lekha_admin.dto.supplier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import velravia.today.lekha_admin.dto.stocking.StockingInSupplierDTO;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.StockingItem;
import velravia.today.lekha_admin.model.Supplier;

@Getter @Setter @AllArgsConstructor
public class SupplierDetailDTO {
    private long id;
    private String name;
    private String phone;
    private String email;
    private String address;
    private String info;
    private double totalAmountSpent;
    private int purchaseCount;
    private List<StockingInSupplierDTO> stockings;

    public static SupplierDetailDTO build(Supplier supplier){

        return new SupplierDetailDTO(
                supplier.getId(),
                supplier.getName(),
                supplier.getPhone(),
                supplier.getEmail(),
                supplier.getAddress(),
                supplier.getInfo(),
                getTotalSpent(supplier.getStockings()),
                supplier.getStockings().size(),
                StockingInSupplierDTO.buildList(supplier.getStockings())
        );
    }

    /**
     * Adds up, over every stocking, the items' price times quantity, then adds that stocking's
     * tax. Each price is rounded half-up to 2 decimals, and intValue keeps only the whole part of
     * the quantity. For example, a price of 10.005 with quantity 3 gives 10.01 × 3 = 30.03. A tax
     * of 5 then adds 1.5015, giving 31.5315.
     */
    private static double getTotalSpent(List<Stocking> stockings){
        double spent = 0;
        for(Stocking s : stockings){

            List<StockingItem> items = s.getStockingItems();
            double subSpent = 0;

            for(StockingItem item : items){
                BigDecimal price = item.getPrice().setScale(2, RoundingMode.HALF_UP);
                double quantity = item.getQuantity().intValue();
                subSpent+=price.doubleValue() * quantity ;
            }

            //plus tax
            BigDecimal taxRate = s.getTax().setScale(2, RoundingMode.HALF_UP);
            // Tax is read as a percentage of the item subtotal, so 5.00 becomes a factor of 0.05.
            double taxAmount = subSpent * (taxRate.doubleValue() / 100);
            subSpent+=taxAmount;

            spent+=subSpent;

        }

        return spent;
    }
}

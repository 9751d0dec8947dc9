/*
 * Minimal supplier reference carrying only id and name, without contact details.
 */
package velravia.today.lekha_admin.dto.supplier;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.Supplier;

@Data
@AllArgsConstructor
public class SupplierBriefDTO {
    private Long id;
    private String name;

    public static SupplierBriefDTO build(Supplier s){
        return new SupplierBriefDTO(s.getId(), s.getName());
    }
}

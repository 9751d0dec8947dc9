/*
 * Supplier view with contact fields, mapped from the entity singly, as a list or as a page.
 */
package velravia.today.lekha_admin.dto.supplier;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

import velravia.today.lekha_admin.model.Supplier;

@Data
@AllArgsConstructor
public class SupplierDTO {
    private Long id;
    private String name;
    private String phone;
    private String email;
    private String address;
    private String info;

    public static SupplierDTO build(Supplier s){
        return new SupplierDTO(s.getId(), s.getName(), s.getPhone(), s.getEmail(), s.getAddress(), s.getInfo());
    }

    public static List<SupplierDTO> buildList(List<Supplier> suppliers){
        return suppliers.stream().map(SupplierDTO::build).toList();
    }

    public static Page<SupplierDTO> buildPage(Page<Supplier> page){
        // The content is mapped while the original pageable and total are kept, so the page number
        // and totals in the response follow the repository query.
        return new PageImpl<>(buildList(page.getContent()), page.getPageable(), page.getTotalElements());
    }
}

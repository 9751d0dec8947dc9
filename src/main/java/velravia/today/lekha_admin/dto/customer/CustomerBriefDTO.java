/*
 * Minimal customer reference with id and name only, without phone or orders.
 */
package velravia.today.lekha_admin.dto.customer;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.Customer;

@Data
@AllArgsConstructor
public class CustomerBriefDTO {
    private Long id;
    private String name;

    public static CustomerBriefDTO build(Customer c){
        return new CustomerBriefDTO(c.getId(), c.getName());
    }
}

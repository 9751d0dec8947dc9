/*
 * Customer view with id, name and phone, built from the entity singly or over a list, leaving out
 * the customer's orders.
 */
package velravia.today.lekha_admin.dto.customer;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.Customer;

@Data
@AllArgsConstructor
public class CustomerDTO {
    private Long id;
    private String name;
    private String phone;

    public static CustomerDTO build(Customer c){
        return new CustomerDTO(c.getId(), c.getName(), c.getPhone());
    }

    public static List<CustomerDTO> buildList(List<Customer> customers){
        // Keeps the input order; toList() returns an unmodifiable list.
        return customers.stream().map(CustomerDTO::build).toList();
    }
}

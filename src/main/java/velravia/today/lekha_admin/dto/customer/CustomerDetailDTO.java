/*
 * Customer view that also lists each of the customer's orders as an OrderDTO.
 */
package velravia.today.lekha_admin.dto.customer;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.dto.order.OrderDTO;
import velravia.today.lekha_admin.model.Customer;

@Data
@AllArgsConstructor
public class CustomerDetailDTO {
    private Long id;
    private String name;
    private String phone;
    private List<OrderDTO> orders;

    public static CustomerDetailDTO build(Customer c){
        // OrderDTO.build counts each order's items, so the orders and their item lists must be
        // loadable here.
        return new CustomerDetailDTO(c.getId(), c.getName(), c.getPhone(), OrderDTO.buildList(c.getOrders()));
    }
}

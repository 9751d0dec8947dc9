/*
 * Product request body; name, productCode, price, quantity and categoryId are required, and the
 * other fields are optional.
 */
package velravia.today.lekha_admin.dto.product;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductInputDTO {

    @NotBlank(message = "name is required")
    private String name;
    @NotBlank(message = "productCode is required")
    private String productCode;
    @NotNull(message = "price is required")
    private BigDecimal price;
    @NotNull(message = "quantity is required")
    private Integer quantity;
    private String description;
    private String img;
    private Boolean available;
    /**
     * Only an id is taken, and nothing here checks that the category exists.
     */
    @NotNull(message = "categoryId is required")
    private Long categoryId;
}

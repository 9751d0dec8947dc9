/*
 * Single-product view that keeps categoryId and adds the whole category as a CategoryDTO.
 */
package velravia.today.lekha_admin.dto.product;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.dto.category.CategoryDTO;
import velravia.today.lekha_admin.model.Product;

@Data
@AllArgsConstructor
public class ProductDetailDTO {
    private Long id;
    private String name;
    private String productCode;
    private BigDecimal price;
    private Integer quantity;
    private String description;
    private String img;
    private Boolean available;
    private Long categoryId;
    private CategoryDTO category;

    public static ProductDetailDTO build(Product p){
        // CategoryDTO.build counts the category's products, so building one product's detail also
        // reads its category's product collection.
        return new ProductDetailDTO(p.getId(), p.getName(), p.getProductCode(), p.getPrice(), p.getQuantity(),
                p.getDescription(), p.getImg(), p.getAvailable(), p.getCategory().getId(),
                CategoryDTO.build(p.getCategory()));
    }
}

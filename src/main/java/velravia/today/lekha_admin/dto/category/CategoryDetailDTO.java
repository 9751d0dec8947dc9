/*
 * Category view that embeds each of its products as a ProductDTO alongside the count.
 */
package velravia.today.lekha_admin.dto.category;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.dto.product.ProductDTO;
import velravia.today.lekha_admin.model.Category;

@Data
@AllArgsConstructor
public class CategoryDetailDTO {
    private Long id;
    private String name;
    private String img;
    private Boolean available;
    private int totalProducts;
    private List<ProductDTO> products;

    public static CategoryDetailDTO build(Category c){
        // Each ProductDTO reads its product's category id, so every product in the list needs a
        // non-null category.
        return new CategoryDetailDTO(c.getId(), c.getName(), c.getImg(), c.getAvailable(),
                c.getProducts().size(), ProductDTO.buildList(c.getProducts()));
    }
}

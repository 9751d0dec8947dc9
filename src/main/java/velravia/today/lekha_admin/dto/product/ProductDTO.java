/*
 * Product view for listings with the category reduced to its id; helpers map one product, a list
 * or a page.
 */
package velravia.today.lekha_admin.dto.product;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

import velravia.today.lekha_admin.model.Product;

@Data
@AllArgsConstructor
public class ProductDTO {
    private Long id;
    private String name;
    private String productCode;
    private BigDecimal price;
    private Integer quantity;
    private String description;
    private String img;
    private Boolean available;
    private Long categoryId;

    public static ProductDTO build(Product p){
        // getCategory().getId() requires every product to have a category, otherwise build throws
        // NullPointerException.
        return new ProductDTO(p.getId(), p.getName(), p.getProductCode(), p.getPrice(), p.getQuantity(),
                p.getDescription(), p.getImg(), p.getAvailable(), p.getCategory().getId());
    }

    public static List<ProductDTO> buildList(List<Product> products){
        return products.stream().map(ProductDTO::build).toList();
    }

    public static Page<ProductDTO> buildPage(Page<Product> page){
        // Keeps the source page's shape: the content is mapped and the pageable and total carry
        // over; for example, 25 products at a size of 10 still report 3 pages.
        return new PageImpl<>(buildList(page.getContent()), page.getPageable(), page.getTotalElements());
    }
}

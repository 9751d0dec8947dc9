/*
 * Flat view of a category for listings, carrying a count of its products instead of the products
 * themselves.
 */
package velravia.today.lekha_admin.dto.category;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import velravia.today.lekha_admin.model.Category;

@Data
@AllArgsConstructor
public class CategoryDTO {
    private Long id;
    private String name;
    private String img;
    private Boolean available;
    private int totalProducts;

    public static CategoryDTO build(Category c){
        // Computing totalProducts reads the products collection, so getProducts() must not return
        // null and must be loadable at the moment build runs.
        return new CategoryDTO(c.getId(), c.getName(), c.getImg(), c.getAvailable(), c.getProducts().size());
    }

    public static List<CategoryDTO> buildList(List<Category> categories){
        return categories.stream().map(CategoryDTO::build).toList();
    }
}

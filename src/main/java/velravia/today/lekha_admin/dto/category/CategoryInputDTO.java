/*
 * Incoming category data; only name is validated, so img and available may be null.
 */
package velravia.today.lekha_admin.dto.category;

import jakarta.validation.constraints.NotBlank;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CategoryInputDTO {

    /**
     * Rejects null, empty and whitespace-only names when the body is validated.
     */
    @NotBlank(message = "name is required")
    private String name;
    private String img;
    private Boolean available;
}

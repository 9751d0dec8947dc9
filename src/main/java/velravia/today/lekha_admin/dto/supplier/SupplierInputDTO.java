/*
 * Supplier request body; name, phone and email are required, and email must also be well-formed.
 */
package velravia.today.lekha_admin.dto.supplier;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SupplierInputDTO {

    @NotBlank(message = "name is required")
    private String name;
    @NotBlank(message = "phone is required")
    private String phone;
    @NotBlank(message = "email is required")
    @Email(message = "invalid email format")
    private String email;
    private String address;
    private String info;
}

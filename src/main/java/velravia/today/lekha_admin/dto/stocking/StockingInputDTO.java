/*
 * Carries the client's input for a stocking record and relies on Jakarta Bean Validation
 * annotations to reject bad values before use, with Lombok generating accessors and both
 * constructors.
 */
package velravia.today.lekha_admin.dto.stocking;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Null;
import jakarta.validation.constraints.PositiveOrZero;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class StockingInputDTO {

    /**
     * Any non-null status fails validation, so the client must leave it out entirely.
     */
    @Null(message = "Status will be NEW automatically, No need to include")
    private String status;
    /**
     * A null tax still passes, because the sign check only applies to present values.
     */
    @PositiveOrZero(message = "tax is positive or zero")
    private BigDecimal tax;
    /**
     * Not validated in any way, so any text or null is accepted.
     */
    private String expectedDelivery;
    @NotNull(message = "supplierId is required")
    private Long supplierId;

}

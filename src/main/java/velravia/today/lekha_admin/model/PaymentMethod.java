/*
 * JPA entity for the payment_methods table: a generated id and a name, with Lombok supplying
 * accessors, constructors and a builder.
 */
package velravia.today.lekha_admin.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@Table(name = "payment_methods")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class PaymentMethod {
    /**
     * With IDENTITY the database assigns the id, so it stays null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;
}

/*
 * JPA entity for the suppliers table, with contact fields and the stockings made from this
 * supplier.
 */
package velravia.today.lekha_admin.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Data
@Table(name = "suppliers")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Supplier {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String phone;

    private String email;

    private String address;

    private String info;

    /**
     * Mapped by Stocking.supplier. It is excluded from JSON, toString, equals and hashCode so a
     * supplier and its stockings can be printed and hashed without looping.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "supplier")
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<Stocking> stockings;
}

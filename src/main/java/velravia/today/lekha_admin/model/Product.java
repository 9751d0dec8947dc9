/*
 * JPA entity for the products table, holding code, price, stock quantity, availability flag and
 * image, and linked to one category.
 */
package velravia.today.lekha_admin.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@Table(name = "products")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Product {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String productCode;

    /**
     * BigDecimal keeps money values exact, without the rounding errors of double.
     */
    private BigDecimal price;

    private Integer quantity;

    private String description;

    private String img;

    /**
     * Stored apart from quantity; nothing in this class derives one from the other.
     */
    private Boolean available;

    /**
     * Left out of JSON output, so a serialized product exposes neither its category nor the
     * category's id.
     */
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "category_id")
    private Category category;
}

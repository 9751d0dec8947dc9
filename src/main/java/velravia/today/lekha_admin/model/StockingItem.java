/*
 * JPA entity for the stocking_items table: one row records a batch of a product within a stocking,
 * with manufacture and expiry dates, unit price and quantity.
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
import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@Table(name = "stocking_items")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class StockingItem {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * LocalDate keeps only the calendar day, with no time or zone.
     */
    private LocalDate mfgDate;

    private LocalDate expDate;

    private BigDecimal price;

    private Integer quantity;

    /**
     * Both associations are left out of JSON, so a serialized item shows only its id, dates, price
     * and quantity.
     */
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "stocking_id")
    private Stocking stocking;
}

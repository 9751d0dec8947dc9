/*
 * JPA entity for the stockings table that records a stock delivery's status, tax, expected and
 * actual delivery times, its supplier and its item lines. Lombok generates the accessors,
 * constructors and builder.
 */
package velravia.today.lekha_admin.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;

import velravia.today.lekha_admin.model.status.StockingStatus;

/**
 * With DynamicUpdate, Hibernate's UPDATE statements set only the columns that changed.
 */
@Entity
@Data
@DynamicUpdate
@Table(name = "stockings")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Stocking {
    /**
     * The database identity column assigns the id on insert, so it stays null until the entity is
     * saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The status is stored as the enum constant's name, so renaming a constant leaves existing
     * rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private StockingStatus status;

    /**
     * Precision 10 and scale 2 allow at most 99999999.99.
     */
    @Column(name = "tax", precision = 10, scale = 2)
    private BigDecimal tax;

    @Column(name = "delivery_at")
    private LocalDateTime deliveryAt;

    @Column(name = "expected_delivery")
    private LocalDate expectedDelivery;

    /**
     * This side owns the foreign key. JsonIgnore keeps the supplier out of JSON output.
     */
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "suppiler_id")
    private Supplier supplier;

    /**
     * StockingItem.stocking owns this relation, and cascade ALL saves and removes the items
     * together with this row. The two Lombok excludes keep the generated toString, equals and
     * hashCode from loading the lazy list or following it back here.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "stocking", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<StockingItem> stockingItems;

    @Column(name = "created_at")
    private LocalDateTime createdAt;

}

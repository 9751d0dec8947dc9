/*
 * JPA entity for the orders table: a dated sale with tax, exchange rate and money amounts held as
 * BigDecimal. It also has a status, links to the user, customer and payment method, and its item
 * lines.
 */
package velravia.today.lekha_admin.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.CascadeType;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import velravia.today.lekha_admin.model.status.OrderStatus;

@Entity
@Data
@Table(name = "orders")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Order {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private LocalDateTime date;

    private BigDecimal tax;

    private BigDecimal exchangeRate;

    private BigDecimal totalPrice;

    private BigDecimal receivedMoney;

    private BigDecimal changedMoney;

    /**
     * Stored as the constant's name, so renaming an OrderStatus constant stops it matching rows
     * already saved.
     */
    @Enumerated(EnumType.STRING)
    private OrderStatus status;

    /**
     * Each of the three many-to-one links owns its foreign key column and is left out of JSON.
     */
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "customer_id")
    private Customer customer;

    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "payment_method_id")
    private PaymentMethod paymentMethod;

    /**
     * Cascade ALL makes saving or removing an order do the same to its items. Each item must point
     * back through its own order field, which owns the link.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "order", cascade = CascadeType.ALL)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<OrderItem> orderItems;
}

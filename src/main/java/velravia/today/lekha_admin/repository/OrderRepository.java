/*
 * Spring Data derives every query here from its method name; each filter, by status, by date
 * range, or both, comes as a full List and as a Page.
 */
package velravia.today.lekha_admin.repository;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.status.OrderStatus;

public interface OrderRepository extends JpaRepository<Order, Long> {

    List<Order> findAllByStatus(OrderStatus status);

    /**
     * The Page form also runs a count query for the total, and takes sort order from the Pageable.
     */
    Page<Order> findAllByStatus(OrderStatus status, Pageable pageable);

    /**
     * Between is inclusive at both ends: an order dated exactly at endDate is returned.
     */
    List<Order> findAllByDateBetween(LocalDateTime startDate, LocalDateTime endDate);

    Page<Order> findAllByDateBetween(LocalDateTime startDate, LocalDateTime endDate, Pageable pageable);

    List<Order> findAllByDateBetweenAndStatus(LocalDateTime startDate, LocalDateTime endDate, OrderStatus status);

    Page<Order> findAllByDateBetweenAndStatus(LocalDateTime startDate, LocalDateTime endDate, OrderStatus status, Pageable pageable);
}

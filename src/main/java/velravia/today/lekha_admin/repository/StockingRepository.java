/*
 * Spring Data queries for stockings derived from method names, filtering by status, by createdAt
 * range, or both. Each filter comes as a List and as a Page.
 */
package velravia.today.lekha_admin.repository;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.status.StockingStatus;

public interface StockingRepository extends JpaRepository<Stocking, Long> {

    List<Stocking> findAllByStatus(StockingStatus status);

    Page<Stocking> findAllByStatus(StockingStatus status, Pageable pageable);

    /**
     * Between includes both endpoints, so a range from midnight to midnight also takes rows
     * created at the second midnight.
     */
    List<Stocking> findAllByCreatedAtBetween(LocalDateTime startDate, LocalDateTime endDate);

    Page<Stocking> findAllByCreatedAtBetween(LocalDateTime startDate, LocalDateTime endDate, Pageable pageable);

    /**
     * Parameter order follows the method name: range bounds first, then status.
     */
    List<Stocking> findAllByCreatedAtBetweenAndStatus(LocalDateTime startDate, LocalDateTime endDate, StockingStatus status);

    Page<Stocking> findAllByCreatedAtBetweenAndStatus(LocalDateTime startDate, LocalDateTime endDate, StockingStatus status, Pageable pageable);
}

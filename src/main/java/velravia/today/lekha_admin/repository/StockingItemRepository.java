/*
 * Spring Data CRUD and paging for StockingItem by Long id, no extras.
 */
package velravia.today.lekha_admin.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.StockingItem;

public interface StockingItemRepository extends JpaRepository<StockingItem, Long> {
}

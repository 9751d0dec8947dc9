/*
 * Spring Data repository for Product. Derived queries look a product up by code, by exact name or
 * by name prefix, and two JPQL queries filter on the available flag, returning either a full list
 * or one page.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Product;

public interface ProductRepository extends JpaRepository<Product, Long> {


    Optional<Product> findByProductCode(String productCode);

    Optional<Product> findByName(String name);

    /**
     * Derived prefix match, e.g. "Ca" matches "Cake" and "Candle".
     */
    List<Product> findByNameStartsWith(String name);

    Page<Product> findAll(Pageable pageable);

    @Query("SELECT c FROM Product c WHERE c.available = :available")
    List<Product> findAllByAvailability(@Param("available") boolean available);
    
    /**
     * Uses the same filter as the list version; the Pageable adds the limit, the offset and any
     * sort it carries.
     */
    @Query("SELECT c FROM Product c WHERE c.available = :available")
    Page<Product> findAllByAvailability(@Param("available") boolean available, Pageable pageable);


}

/*
 * Reads Category rows through Spring Data JPA, which builds each query from the method name or
 * from the @Query JPQL; the paged variants return one page plus totals.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Category;

public interface CategoryRepository extends JpaRepository<Category, Long> {

    /**
     * Returns an empty Optional when no category has exactly this name.
     */
    Optional<Category> findByName(String name);

    List<Category> findByNameStartsWith(String name);

    Page<Category> findAll(Pageable pageable);

    @Query("SELECT c FROM Category c WHERE c.available = :available")
    List<Category> findAllByAvailability(@Param("available") boolean available);

    /**
     * Same filter as the list overload; the Pageable sets page size and ordering.
     */
    @Query("SELECT c FROM Category c WHERE c.available = :available")
    Page<Category> findAllByAvailability(@Param("available") boolean available, Pageable pageable);
    
}

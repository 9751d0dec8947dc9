/*
 * Reads Customer rows through Spring Data JPA; both JPQL searches append a % wildcard to the term,
 * so they match values beginning with it.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Customer;

public interface CustomerRepository extends JpaRepository<Customer, Long> {
    Page<Customer> findAll(Pageable pageable);

    @Query("SELECT c FROM Customer c WHERE c.name LIKE CONCAT(:searchTerm, '%') OR c.phone LIKE CONCAT(:searchTerm, '%')")
    List<Customer> findAllByNameOrPhoneStartWith(@Param("searchTerm") String searchTerm);

    /**
     * Casting the id to text lets a term such as 12 match ids 12, 120 and 1234, alongside names or
     * phones starting with 12.
     */
    @Query("SELECT c FROM Customer c WHERE CAST(c.id AS string) LIKE CONCAT(:searchTerm, '%') OR c.name LIKE CONCAT(:searchTerm, '%') OR c.phone LIKE CONCAT(:searchTerm, '%')")
    List<Customer> searchCustomer(@Param("searchTerm") String searchTerm);
}

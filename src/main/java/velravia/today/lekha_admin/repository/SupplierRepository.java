/*
 * Supplier lookups derived by Spring Data, with exact matches on name, phone or email and a
 * name-prefix search.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.Supplier;

public interface SupplierRepository extends JpaRepository<Supplier, Long> {

    /**
     * Optional results: more than one matching row makes Spring Data throw instead of choosing
     * one.
     */
    Optional<Supplier> findByName(String name);

    Optional<Supplier> findByPhone(String phone);

    Optional<Supplier> findByEmail(String email);

    List<Supplier> findByNameStartsWith(String name);
}

/*
 * User queries: lookup by username, name-prefix search with or without a status filter, and status
 * listings in List and Page forms.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.User;

public interface UserRepository extends JpaRepository<User, Long> {

    Optional<User> findByUsername(String username);

    List<User> findByNameStartsWith(String name);

    /**
     * Hand-written JPQL: a null name makes CONCAT null, so nothing matches; % or _ inside name act
     * as wildcards.
     */
    @Query("SELECT u FROM User u WHERE u.name LIKE CONCAT(:name, '%') AND u.status = :status")
    List<User> findByNameStartsWith(@Param("name") String name, @Param("status") boolean status);

    /**
     * Primitive boolean means callers cannot pass null to match users without a status.
     */
    List<User> findAllByStatus(boolean status);

    Page<User> findAllByStatus(boolean status, Pageable pageable);
}

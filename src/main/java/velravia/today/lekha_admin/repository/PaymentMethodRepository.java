/*
 * Spring Data CRUD and paging for PaymentMethod by Long id, with no custom queries.
 */
package velravia.today.lekha_admin.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.PaymentMethod;

public interface PaymentMethodRepository extends JpaRepository<PaymentMethod, Long> {
}

/*
 * Spring service that reads every stored payment method through the injected repository and hands
 * them back unchanged.
 */
package velravia.today.lekha_admin.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.model.PaymentMethod;
import velravia.today.lekha_admin.repository.PaymentMethodRepository;

@Service
public class PaymentMethodService {
    @Autowired
    private PaymentMethodRepository paymentMethodRepository;

    /**
     * No paging, sorting or filtering is applied; callers get whatever findAll returns.
     */
    public List<PaymentMethod> getAllPaymentMethod() {
        return paymentMethodRepository.findAll();
    }
}

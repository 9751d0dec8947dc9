/*
 * Exposes one unpaged GET on /api/v1/payment-methods that returns whatever
 * PaymentMethodService.getAllPaymentMethod gives as a 200 response. It requires an authenticated
 * user under WebSecurityConfig and accepts cross-origin calls from any origin.
 */
package velravia.today.lekha_admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.service.PaymentMethodService;

@RestController
@RequestMapping("/api/v1/payment-methods")
@CrossOrigin("*")
public class PaymentMethodController {
    @Autowired
    private PaymentMethodService paymentMethodService;

    @GetMapping("")
    public ResponseEntity<?> getAllPaymentMethods() {
        return ResponseEntity.ok().body(paymentMethodService.getAllPaymentMethod());
    }
}

/*
 * Exposes customer read and delete operations under /api/v1/customers and hands each request to
 * the injected CustomerService, answering with HTTP 200. The list endpoint uses the query
 * parameters to choose one of three service calls: search, full list, or a single page. Page
 * numbers from the client are one-based. CORS is open to any origin.
 */
package velravia.today.lekha_admin.controller;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.service.CustomerService;

@CrossOrigin("*")
@RestController
@RequestMapping("/api/v1/customers")
public class CustomerController {

    @Autowired
    private CustomerService customerService;

    @GetMapping("")
    public ResponseEntity<?> getAllCustomers(
            @RequestParam(name = "page", defaultValue = "0", required = false) int page,
            @RequestParam(name = "pageSize", defaultValue = "10", required = false) int page_size,
            @RequestParam(name = "search", required = false) String searchTerm){

        // A non-blank search term takes priority, and page and pageSize are then ignored. A term
        // of only whitespace skips this branch and falls through to the paging rules.
        if(searchTerm != null && !searchTerm.trim().isEmpty()){
            return ResponseEntity.ok().body(customerService.searchCustomer(searchTerm));
        }

        // A negative page is passed to the helper along with the total customer count. Page 0
        // means no paging and returns the full list.
        if(page < 0){
           _PageExceptionHelper.getErrorOnPageLessThanZero(page, page_size, customerService.countCustomer());
        }else{
            if(page == 0){
                return ResponseEntity.ok().body(customerService.getAllCustomersAsList());
            }
        }
        // Client pages are one-based, so page=3 with pageSize=10 becomes service page index 2.
        page -= 1;
        return ResponseEntity.ok().body(customerService.getCustomerAsPage(page, page_size));
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getByid(@PathVariable Long id,@RequestParam(name = "includeDetail", defaultValue = "true", required = false) boolean includeDetail){
        return ResponseEntity.ok().body(
                includeDetail ? customerService.getCustomerDetailById(id) : customerService.getCustomerById(id)
        );
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteByid(@PathVariable Long id){
        customerService.deleteCustomerById(id);
        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status", HttpStatus.OK.value(), "message", "Customer deleted"));
    }
}

/*
 * Customer service that reads through CustomerRepository and maps entities to CustomerDTO,
 * CustomerDetailDTO or a PaginationResponse. Single lookups share _getCustomerById, which throws
 * ResourceNotFoundException for a missing id. Deletion runs in a transaction and checks that the
 * row exists both before and after.
 */
package velravia.today.lekha_admin.service;

import jakarta.transaction.Transactional;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.dto.PaginationResponse;
import velravia.today.lekha_admin.dto.customer.CustomerDTO;
import velravia.today.lekha_admin.dto.customer.CustomerDetailDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Customer;
import velravia.today.lekha_admin.repository.CustomerRepository;

@Service
public class CustomerService {
    
    @Autowired
    private CustomerRepository customerRepository;

    
    /**
     * A missing id throws before anything is deleted. If the row is still present afterwards, the
     * RuntimeException marks the transaction for rollback.
     */
    @Transactional
    public void deleteCustomerById(long id){
        if (!customerRepository.existsById(id)) {
            throw new ResourceNotFoundException(_ErrorMessage.CustomerNotFound(id));
        }
        customerRepository.deleteById(id);
        if (customerRepository.existsById(id)) {
            throw new RuntimeException("Failed to deleted supplier with id: " + id + " due to unknown reason");
        }
    }

    public CustomerDTO getCustomerById(long id) {
        return CustomerDTO.build(_getCustomerById(id));
    }

    public CustomerDetailDTO getCustomerDetailById(long id) {
        return CustomerDetailDTO.build(_getCustomerById(id));
    }

    public Customer _getCustomerById(long id){
        return customerRepository.findById(id).orElseThrow(() -> new ResourceNotFoundException(_ErrorMessage.CustomerNotFound(id)));
    }

    /**
     * The matching rules for the search term live in the repository's searchCustomer query.
     */
    public List<CustomerDTO> searchCustomer(String searchTerm) {
        return CustomerDTO.buildList(customerRepository.searchCustomer(searchTerm));
    }

    public List<CustomerDTO> getAllCustomersAsList(){
        return CustomerDTO.buildList(customerRepository.findAll());
    }

    public PaginationResponse getCustomerAsPage(int page, int page_size){
        // The page number is zero-based. PageRequest.of throws IllegalArgumentException for a
        // negative page or a size below 1.
        PageRequest pageable = PageRequest.of(page, page_size);
        Page<Customer> customerPage = customerRepository.findAll(pageable);
        // The empty-page case is passed to _PageExceptionHelper before the response is built.
        _PageExceptionHelper.checkPageNotFound(customerPage);
        return PaginationResponse.build(customerPage);
    }

    public long countCustomer(){
        return customerRepository.count();
    }
}

/*
 * Order service that reads through OrderRepository and filters by a date range, a status, both, or
 * neither. It returns OrderDTO lists, pages wrapped in PaginationResponse, or an OrderDetailDTO.
 * getAsList and getAsPagination each choose one of four private helpers based on which filters are
 * given, and OrderStatus.fromString converts the status text. Single lookups share _getOrderById,
 * and deletion checks that the row exists both before and after, inside one transaction.
 */
package velravia.today.lekha_admin.service;

import jakarta.transaction.Transactional;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.dto.PaginationResponse;
import velravia.today.lekha_admin.dto.order.OrderDTO;
import velravia.today.lekha_admin.dto.order.OrderDetailDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.status.OrderStatus;
import velravia.today.lekha_admin.repository.OrderRepository;

@Service
public class OrderService {
    
    @Autowired
    private OrderRepository orderRepository;

    /**
     * A missing id throws ResourceNotFoundException before anything is deleted. If the row is
     * still present afterwards, the RuntimeException rolls the transaction back.
     */
    @Transactional
    public void deleteOrderById(long id){
        if (!orderRepository.existsById(id)) {
            throw new ResourceNotFoundException(_ErrorMessage.OrderNotFound(id));
        }
        orderRepository.deleteById(id);
        if (orderRepository.existsById(id)) {
            throw new RuntimeException("Failed to delete order with id: " + id + " due to unknown reason");
        }
    }

    public OrderDetailDTO getOrderDetailById(long id) {
        return OrderDetailDTO.build(_getOrderById(id));
    }

    public OrderDTO getOrderById(long id){
        return OrderDTO.build(_getOrderById(id));
    }
    
    /**
     * The date range applies only when both bounds are non-null, so a single bound is ignored. For
     * example, startDate set with endDate null returns all orders, or all orders with the given
     * status.
     */
    public List<OrderDTO> getAsList(LocalDateTime startDate, LocalDateTime endDate, String status) {
        List<OrderDTO> list;
        if (startDate != null && endDate != null) {
            // A null status means no status filter. Otherwise, with both dates set, the text is
            // converted and getAllByDateBetweenAndStatus runs.
            list = status == null 
                ? getAllByDateBetween(startDate, endDate) 
                : getAllByDateBetweenAndStatus(startDate, endDate, OrderStatus.fromString(status));
        } else {
            list = status == null 
                ? getAll() 
                : getAllByStatus(OrderStatus.fromString(status));
        }
        return list;
    }
    

    /**
     * Makes the same four-way choice as getAsList; page is zero-based and pageSize is the number
     * of orders per page.
     */
    public PaginationResponse getAsPagination(int page, int pageSize, LocalDateTime startDate, 
            LocalDateTime endDate, String status) {
        
        Page<OrderDTO> _page = null;
        if (startDate != null && endDate != null) {
            _page = status == null
                ? getPageByDateBetween(page, pageSize, startDate, endDate)
                : getPageByDateBetweenAndStatus(page, pageSize, startDate, endDate, 
                    OrderStatus.fromString(status));
        } else {
            _page = status == null
                ? getPage(page, pageSize)
                : getPageByStatus(page, pageSize, OrderStatus.fromString(status));
        }
        // Any page that reaches this point empty raises PageNotFoundException, e.g. page index 3
        // when the results fill only indices 0 and 1.
        if (_page.isEmpty()){
            throw new PageNotFoundException(page, pageSize, pageSize, status);
        }
        return PaginationResponse.build(_page);
    }

    public long countOrder(){
        return orderRepository.count();
    }




    /**
     * The list helpers map repository results straight to DTOs with OrderDTO.buildList.
     */
    private List<OrderDTO> getAllByStatus(OrderStatus status) {
        return OrderDTO.buildList(orderRepository.findAllByStatus(status));
    }
    
    private List<OrderDTO> getAll() {
        return OrderDTO.buildList(orderRepository.findAll());
    }
    
    private List<OrderDTO> getAllByDateBetweenAndStatus(LocalDateTime startDate, LocalDateTime endDate, 
             OrderStatus status) {
        return OrderDTO.buildList(orderRepository.findAllByDateBetweenAndStatus(startDate, endDate, status));
    }
    
    private List<OrderDTO> getAllByDateBetween(LocalDateTime startDate, LocalDateTime endDate) {
        return OrderDTO.buildList(orderRepository.findAllByDateBetween(startDate, endDate));
    }
    
    /**
     * Each page helper builds a zero-based PageRequest, queries with the matching filter, passes
     * the raw page to _PageExceptionHelper, and then maps it with OrderDTO.buildPage.
     */
    private Page<OrderDTO> getPageByStatus(int page, int pageSize, OrderStatus status) {
        PageRequest pageable = PageRequest.of(page, pageSize);
        Page<Order> orderPage = orderRepository.findAllByStatus(status, pageable);
        _PageExceptionHelper.checkPageNotFound(orderPage);
        return OrderDTO.buildPage(orderPage);
    }
    
    private Page<OrderDTO> getPage(int page, int pageSize) {
        PageRequest pageable = PageRequest.of(page, pageSize);
        Page<Order> orderPage = orderRepository.findAll(pageable);
        _PageExceptionHelper.checkPageNotFound(orderPage);
        return OrderDTO.buildPage(orderPage);
    }
    
    private Page<OrderDTO> getPageByDateBetweenAndStatus(int page, int pageSize, LocalDateTime startDate, 
            LocalDateTime endDate, OrderStatus status) {
        PageRequest pageable = PageRequest.of(page, pageSize);
        Page<Order> orderPage = orderRepository.findAllByDateBetweenAndStatus(startDate, endDate, status, pageable);
        _PageExceptionHelper.checkPageNotFound(orderPage);
        return OrderDTO.buildPage(orderPage);
    }
    
    private Page<OrderDTO> getPageByDateBetween(int page, int pageSize, LocalDateTime startDate, 
            LocalDateTime endDate) {
        PageRequest pageable = PageRequest.of(page, pageSize);
        Page<Order> orderPage = orderRepository.findAllByDateBetween(startDate, endDate, pageable);
        _PageExceptionHelper.checkPageNotFound(orderPage);
        return OrderDTO.buildPage(orderPage);
    }

    /**
     * Returns the entity, not a DTO. A missing id throws ResourceNotFoundException, and a null id
     * makes findById throw IllegalArgumentException.
     */
    public Order _getOrderById(Long id) {
        return orderRepository.findById(id).orElseThrow(() -> new ResourceNotFoundException(_ErrorMessage.OrderNotFound(id)));
    }
}

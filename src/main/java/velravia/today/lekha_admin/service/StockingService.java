/*
 * Handles stocking records, each tied to a supplier and holding stocking items: creation,
 * status-driven updates, deletion and filtered listing. A stocking starts as NEW with no delivery
 * time. When updateStocking sets the status to COMPLETED, it adds every item's quantity to its
 * product and stamps deliveryAt. Two check methods decide which statuses lock a record.
 * checkStockingIfUpdatable blocks COMPLETED and CANCELLED. checkStockingIfUpdatableExceptStatus
 * also blocks PENDING, and StockingItemService uses it to guard item edits. The list and page
 * methods each pick one of four repository queries from whether a date range and a status are
 * given.
 */
package velravia.today.lekha_admin.service;

import jakarta.transaction.Transactional;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.dto.PaginationResponse;
import velravia.today.lekha_admin.dto.stocking.StockingDTO;
import velravia.today.lekha_admin.dto.stocking.StockingDetailDTO;
import velravia.today.lekha_admin.dto.stocking.StockingInputDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.StatusModificationException;
import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.StockingItem;
import velravia.today.lekha_admin.model.Supplier;
import velravia.today.lekha_admin.model.status.StockingStatus;
import velravia.today.lekha_admin.repository.ProductRepository;
import velravia.today.lekha_admin.repository.StockingRepository;
import velravia.today.lekha_admin.repository.SupplierRepository;

@Service
public class StockingService {

    @Autowired
    private StockingRepository stockingRepository;
    @Autowired
    private SupplierRepository supplierRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private SupplierService supplierService;

    //--CRUD

    @Transactional
    public StockingDTO saveStocking(StockingInputDTO dto) {

        //--check supplier id if exists
        Supplier supplier = supplierService._getSupplierById(dto.getSupplierId());

        //--parse String to localDate
        LocalDate exDelivery = DateUtil.stringToLocalDate(dto.getExpectedDelivery());

        //--create stocking without items
        Stocking stocking = Stocking.builder()
                .createdAt(LocalDateTime.now())
                .deliveryAt(null)
                .expectedDelivery(exDelivery)
                .status(StockingStatus.NEW)
                .tax(dto.getTax() == null ? BigDecimal.ZERO : dto.getTax())
                .supplier(supplier)
                .build();

        //--save stocking
        stockingRepository.save(stocking);

        //--assign empty list to stocking items
        stocking.setStockingItems(new ArrayList<>());
        // The item list is assigned after saving, so StockingDTO.build receives an empty item list
        // for the new stocking. A null tax was stored as zero above.
        return StockingDTO.build(stocking);
    }

    /**
     * Rules, in order. The supplier can never change. A COMPLETED or CANCELLED stocking is
     * rejected. A non-NEW stocking must come with a new status. The status can never be set back
     * to NEW. Example: a PENDING stocking with no status in the DTO throws "already PENDING". A
     * NEW stocking with only a tax change passes and keeps status NEW.
     */
    @Transactional
    public StockingDTO updateStocking(long id, StockingInputDTO dto) {
        //--update supplier not allowed
        if (dto.getSupplierId() != null)
            throw new StatusModificationException("Changing supplier is not allowed");

        //--get stocking
        Stocking stocking = _getStockingById(id);

        //--check status if completed or cancelled
        checkStockingIfUpdatable(stocking.getStatus());

        //--check status
        if (stocking.getStatus() != StockingStatus.NEW && dto.getStatus() == null)
            throw new StatusModificationException("Stocking status is already " + stocking.getStatus());

        // The comparison ignores case, so "new" or "New" is refused before
        // StockingStatus.fromString is reached.
        if (dto.getStatus() != null && dto.getStatus().equalsIgnoreCase("NEW"))
            throw new StatusModificationException("Can not change status to NEW");

        if (dto.getStatus() != null) {
            StockingStatus status = StockingStatus.fromString(dto.getStatus());
            stocking.setStatus(status);
        }

        //--update field
        Optional.ofNullable(dto.getTax()).ifPresent(stocking::setTax);
        // Tax and expected delivery change only when present; an expected delivery that parses to
        // null keeps the stored date.
        Optional.ofNullable(DateUtil.stringToLocalDate(dto.getExpectedDelivery())).ifPresent(stocking::setExpectedDelivery);

        //--save stocking
        stockingRepository.save(stocking);

        //--if updated stocking is completed, add quantity of item to product
        if (stocking.getStatus() == StockingStatus.COMPLETED) {
            // Stock is added only when this update sets COMPLETED. Any later update is rejected by
            // checkStockingIfUpdatable, which keeps quantities from being added twice for the same
            // stocking. Example: a product with quantity 10 and an item of 5 becomes 15.
            List<Product> prods = addItemsToProductFromStocking(stocking.getStockingItems());

            //--save products
            productRepository.saveAll(prods);

            //--set actual delivery date
            stocking.setDeliveryAt(LocalDateTime.now());
        }

        return StockingDTO.build(stocking);
    }

    /**
     * Shared lookup, also used by StockingItemService; an unknown id throws
     * ResourceNotFoundException.
     */
    public Stocking _getStockingById(long id) {
        return stockingRepository.findById(id).orElseThrow(
                () -> new ResourceNotFoundException(_ErrorMessage.StockingNotFound(id))
        );
    }

    /**
     * The first existence check turns an unknown id into ResourceNotFoundException. The second
     * check raises a RuntimeException if the row survives deleteById.
     */
    @Transactional
    public void deleteStockingById(long id) {
        // check id
        if (!stockingRepository.existsById(id))
            throw new ResourceNotFoundException(_ErrorMessage.StockingNotFound(id));

        // delete stocking by id
        stockingRepository.deleteById(id);
        if (stockingRepository.existsById(id))
            throw new RuntimeException("Failed to deleted Stocking with id: " + id + " due to unknown reason");
    }

    //--Advance Query

    public PaginationResponse getAsPagination(int page, int pageSize, LocalDateTime startDate, LocalDateTime endDate, String status) {
        Page<StockingDTO> _page = null;
        // The date filter applies only when both bounds are given; a single bound is ignored and
        // all dates are searched. A status string goes through StockingStatus.fromString.
        if (startDate != null && endDate != null) {
            _page = status == null ?
                    getPageByDateBetween(page, pageSize, startDate, endDate) :
                    getPageByDateBetweenAndStatus(page, pageSize, startDate, endDate, StockingStatus.fromString(status));
        } else {
            _page = status == null ?
                    getPage(page, pageSize) :
                    getPageByStatus(page, pageSize, StockingStatus.fromString(status));
        }

        // An empty page means either the page is past the end or there are no matches at all. The
        // page number is reported one-based: asking for page 3 of 2 total pages reports page 4
        // with 2 total.
        if (_page.isEmpty()) {
            throw new PageNotFoundException(page + 1, _page.getTotalPages(), pageSize, _ErrorMessage.PageNotFound);
        }
        return PaginationResponse.build(_page);
    }

    /**
     * Uses the same filter selection as getAsPagination without paging. An empty result is
     * returned as an empty list rather than thrown.
     */
    public List<StockingDTO> getAsList(LocalDateTime startDate, LocalDateTime endDate, String status) {
        List<StockingDTO> list;
        if (startDate != null && endDate != null) {
            list = status == null ?
                    getAllByDateBetween(startDate, endDate) :
                    getAllByDateBetweenAndStatus(startDate, endDate, StockingStatus.fromString(status));
        } else {
            list = status == null ?
                    getAll() :
                    getAllByStatus(StockingStatus.fromString(status));
        }
        return list;
    }

    public long countStocking() {
        return stockingRepository.count();
    }

    public StockingDTO getById(long id) {
        return StockingDTO.build(_getStockingById(id));
    }

    public StockingDetailDTO getDetailById(long id) {
        return StockingDetailDTO.build(_getStockingById(id));
    }


    //--private method
    private List<StockingDTO> getAll() {
        return StockingDTO.buildList(stockingRepository.findAll());
    }

    private List<StockingDTO> getAllByStatus(StockingStatus status) {
        return StockingDTO.buildList(stockingRepository.findAllByStatus(status));
    }

    private Page<StockingDTO> getPage(int page, int pageSize) {
        // PageRequest.of rejects a negative page or a page size below 1 with
        // IllegalArgumentException.
        Pageable pageable = PageRequest.of(page, pageSize);
        return StockingDTO.buildPage(stockingRepository.findAll(pageable));
    }

    private Page<StockingDTO> getPageByStatus(int page, int pageSize, StockingStatus status) {
        Pageable pageable = PageRequest.of(page, pageSize);
        return StockingDTO.buildPage(stockingRepository.findAllByStatus(status, pageable));
    }

    private List<StockingDTO> getAllByDateBetween(LocalDateTime startDate, LocalDateTime endDate) {
        // Filters on the stocking's createdAt time, not on its expected or actual delivery.
        return StockingDTO.buildList(stockingRepository.findAllByCreatedAtBetween(startDate, endDate));
    }

    private Page<StockingDTO> getPageByDateBetween(int page, int pageSize, LocalDateTime startDate, LocalDateTime endDate) {
        Pageable pageable = PageRequest.of(page, pageSize);
        return StockingDTO.buildPage(stockingRepository.findAllByCreatedAtBetween(startDate, endDate, pageable));
    }

    private List<StockingDTO> getAllByDateBetweenAndStatus(LocalDateTime startDate, LocalDateTime endDate, StockingStatus status) {
        return StockingDTO.buildList(stockingRepository.findAllByCreatedAtBetweenAndStatus(startDate, endDate, status));
    }

    private Page<StockingDTO> getPageByDateBetweenAndStatus(int page, int pageSize, LocalDateTime startDate, LocalDateTime endDate, StockingStatus status) {
        Pageable pageable = PageRequest.of(page, pageSize);
        return StockingDTO.buildPage(stockingRepository.findAllByCreatedAtBetweenAndStatus(startDate, endDate, status, pageable));
    }

    /**
     * Changes each item's product in place and returns the products so the caller can save them
     * together. The new quantity is the product's current quantity plus the item quantity.
     */
    private List<Product> addItemsToProductFromStocking(List<StockingItem> items) {
        List<Product> products = new ArrayList<>();
        for (var item : items) {
            int oldQty = item.getProduct().getQuantity();
            int newQty = oldQty + item.getQuantity();
            item.getProduct().setQuantity(newQty);
            products.add(item.getProduct());
        }
        return products;
    }

    //--items can only be changed while stocking is not completed, cancelled or pending
    public void checkStockingIfUpdatableExceptStatus(StockingStatus status) {
        // PENDING is blocked here as well, so items are fixed once a stocking is PENDING even
        // though its status can still change.
        if (status == StockingStatus.COMPLETED || status == StockingStatus.CANCELLED || status == StockingStatus.PENDING)
            throw new StatusModificationException("Stocking status is already " + status);
    }

    /**
     * PENDING passes this check, so a pending stocking can still be moved to COMPLETED or
     * CANCELLED through updateStocking.
     */
    public void checkStockingIfUpdatable(StockingStatus status) {
        if (status == StockingStatus.COMPLETED || status == StockingStatus.CANCELLED)
            throw new StatusModificationException("Stocking is already " + status);
    }
}

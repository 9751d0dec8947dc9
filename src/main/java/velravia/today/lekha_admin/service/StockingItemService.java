/*
 * Manages the line items of a stocking: create, update, delete and read. Every write loads the
 * owning stocking and passes its status to StockingService.checkStockingIfUpdatableExceptStatus.
 * Items therefore change only while the stocking is not COMPLETED, CANCELLED or PENDING.
 * Stockings, products and items are resolved through lookup methods that throw
 * ResourceNotFoundException for unknown ids.
 */
package velravia.today.lekha_admin.service;

import jakarta.transaction.Transactional;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.dto.stockingItem.StockingItemDetailDTO;
import velravia.today.lekha_admin.dto.stockingItem.StockingItemInputDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.StatusModificationException;
import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.StockingItem;
import velravia.today.lekha_admin.repository.StockingItemRepository;

@Service
public class StockingItemService {

    @Autowired
    private StockingItemRepository stockingItemRepository;

    @Autowired
    private ProductService productService;

    @Autowired
    private StockingService stockingService;

    /**
     * The stocking is loaded and its status checked before the product lookup. A locked stocking
     * is therefore reported even when the product id is also unknown. Date strings are converted
     * through DateUtil before building the item.
     */
    public StockingItemDetailDTO create(StockingItemInputDTO dto) {
        //--get stocking
        Stocking stocking = stockingService._getStockingById(dto.getStockingId());
        stockingService.checkStockingIfUpdatableExceptStatus(stocking.getStatus());

        // --get product
        Product product = productService._getProduct(dto.getProductId());

        //--build stocking item
        StockingItem item = StockingItem.builder()
                .expDate(DateUtil.stringToLocalDate(dto.getExpDate()))
                .mfgDate(DateUtil.stringToLocalDate(dto.getMfgDate()))
                .price(dto.getPrice())
                .product(product)
                .stocking(stocking)
                .quantity(dto.getQuantity())
                .build();

        //--save item
        stockingItemRepository.save(item);
        return StockingItemDetailDTO.build(item);
    }

    /**
     * The status check runs before the delete, so items of a locked stocking cannot be removed. A
     * row still present after deleteById raises a RuntimeException.
     */
    @Transactional
    public void deleteById(long id) {
        //--get stocking item by id
        StockingItem item = _getStockingItemById(id);

        //--check stocking status if updatable
        stockingService.checkStockingIfUpdatableExceptStatus(item.getStocking().getStatus());

        //--delete item
        stockingItemRepository.deleteById(id);
        if (stockingItemRepository.existsById(id))
            throw new RuntimeException("Failed to deleted item with id: " + id + " due to unknown reason");
    }

    /**
     * Moving an item to another stocking is refused outright, and the DTO's product id is never
     * read here. Each other field changes only when it is present. For the dates, a null parse
     * result keeps the stored date. The status check uses the item's current stocking.
     */
    public StockingItemDetailDTO update(long id, StockingItemInputDTO dto) {
        //--update to stocking not allowed (change stocking id)
        if (dto.getStockingId() != null)
            throw new StatusModificationException("Forbidden to change stocking");

        //--get stocking item
        StockingItem item = _getStockingItemById(id);

        //--check stocking status if updatable
        stockingService.checkStockingIfUpdatableExceptStatus(item.getStocking().getStatus());

        //--update item field if not null
        Optional.ofNullable(DateUtil.stringToLocalDate(dto.getMfgDate())).ifPresent(item::setMfgDate);
        Optional.ofNullable(DateUtil.stringToLocalDate(dto.getExpDate())).ifPresent(item::setExpDate);
        Optional.ofNullable(dto.getQuantity()).ifPresent(item::setQuantity);
        Optional.ofNullable(dto.getPrice()).ifPresent(item::setPrice);

        //--save item
        stockingItemRepository.save(item);
        return StockingItemDetailDTO.build(item);
    }

    /**
     * Shared lookup; an unknown id throws ResourceNotFoundException rather than returning null.
     */
    public StockingItem _getStockingItemById(long id) {
        return stockingItemRepository.findById(id).orElseThrow(
                () -> new ResourceNotFoundException(_ErrorMessage.StockingItemNotFound(id))
        );
    }

    public StockingItemDetailDTO getDetailById(long id) {
        return StockingItemDetailDTO.build(_getStockingItemById(id));
    }
}

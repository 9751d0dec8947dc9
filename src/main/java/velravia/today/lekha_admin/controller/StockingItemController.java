/*
 * Maps stocking-item create, update, delete and detail lookups under /api/v1/stocking-items onto
 * StockingItemService, making one service call per endpoint. Create answers 201 and update answers
 * 200, each with the service result inside a ResponseHandler success envelope. Delete answers with
 * a fixed status/message map, and the lookup returns the service's detail view as is.
 */
package velravia.today.lekha_admin.controller;

import jakarta.validation.Valid;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.ResponseHandler;
import velravia.today.lekha_admin.dto.stockingItem.StockingItemInputDTO;
import velravia.today.lekha_admin.service.StockingItemService;

@RestController
@RequestMapping("/api/v1/stocking-items")
@CrossOrigin("*")
public class StockingItemController {

    @Autowired
    private StockingItemService stockingItemService;

    @PostMapping("")
    public ResponseEntity<?> createStockingItems(@RequestBody @Valid StockingItemInputDTO DTO){
        return ResponseEntity.status(HttpStatus.CREATED).body(
                ResponseHandler.success("Item added", 201, stockingItemService.create(DTO))
        );
    }

    @PatchMapping("/{id}")
    public ResponseEntity<?> updateStockingItem(@PathVariable long id, @RequestBody StockingItemInputDTO DTO){
        return ResponseEntity.status(HttpStatus.OK).body(
                ResponseHandler.success("Item updated", 200, stockingItemService.update(id, DTO))
        );
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteStockingItemById(@PathVariable long id){
        // The "Item deleted" body is built only after deleteById returns, so an exception from the
        // service never produces it.
        stockingItemService.deleteById(id);
        return ResponseEntity.status(HttpStatus.OK).body(
                Map.of("status", HttpStatus.OK.value(), "message", "Item deleted")
        );
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getByStockingItemId(@PathVariable long id){
        return ResponseEntity
                .ok()
                .body(stockingItemService
                .getDetailById(id));
    }
}

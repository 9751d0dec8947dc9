/*
 * Provides CRUD endpoints for stocking records at /api/v1/stockings, each delegating to
 * StockingService. The list endpoint accepts optional start/end date and status filters and picks
 * its mode from the page number. Page 0 returns an unpaginated list, and pages from 1 up return a
 * paginated result after conversion to a zero-based index. Create and update wrap results in a
 * ResponseHandler envelope, single reads return the service result directly, and delete returns a
 * status map.
 */
package velravia.today.lekha_admin.controller;

import jakarta.validation.Valid;

import java.time.LocalDateTime;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.dto.ResponseHandler;
import velravia.today.lekha_admin.dto.stocking.StockingInputDTO;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.service.StockingService;

@RestController
@RequestMapping("/api/v1/stockings")
@CrossOrigin("*")
public class StockingController {
    @Autowired
    private StockingService stockingService;

    @GetMapping("")
    public ResponseEntity<?> getAllStockings(@RequestParam(name = "page", defaultValue = "0", required = false) int page,
                                             @RequestParam(name = "pageSize", defaultValue = "10", required = false) int page_size,
                                             @RequestParam(name = "start_date", required = false) String startDateString,
                                             @RequestParam(name = "end_date", required = false) String endDateString,
                                             @RequestParam(name = "status", required = false) String status) {

        // Both dates are parsed before branching, so the list and paginated paths receive
        // identical filters.
        LocalDateTime startDate = DateUtil.stringToLocalDateTime(startDateString);
        LocalDateTime endDate = DateUtil.stringToLocalDateTime(endDateString);

        // A negative page is passed to the helper together with the total stocking count.
        if (page < 0) {
            _PageExceptionHelper.getErrorOnPageLessThanZero(page, page_size, stockingService.countStocking());
        } else if (page == 0) {
            // Page 0 is a special value meaning "return everything matching the filters,
            // unpaginated".
            return ResponseEntity.ok().body(stockingService.getAsList(startDate, endDate, status));
        }
        // Client pages start at 1 while the service expects a zero-based index. For example,
        // page=3 with pageSize=10 requests service page 2.
        page -= 1;
        return ResponseEntity.ok().body(stockingService.getAsPagination(page, page_size, startDate, endDate, status));
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getStockingById(@PathVariable("id") long id,
                                             @RequestParam(name = "includeDetail", defaultValue = "true", required = false) boolean includeDetail){
        return ResponseEntity
                .status(HttpStatus.OK).body(
                        includeDetail ? stockingService.getDetailById(id) : stockingService.getById(id)
                );
    }
    @PostMapping("")
    public ResponseEntity<?> createStocking(@RequestBody @Valid StockingInputDTO stockingDTO){
        // Bean validation applies on create, and the response is 201 with a matching code in the
        // envelope.
        return ResponseEntity.status(HttpStatus.CREATED).body(ResponseHandler
                .success("Stocking creaded", 201, stockingService.saveStocking(stockingDTO)));
    }

    @PatchMapping("/{id}")
    public ResponseEntity<?> updateStocking(@PathVariable long id, @RequestBody StockingInputDTO stockingDTO) {
        return ResponseEntity.status(HttpStatus.OK).body(
                ResponseHandler
                .success("Stocking updated", 200, stockingService.updateStocking(id, stockingDTO))
        );
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteStocking(@PathVariable long id) {
        // The service call runs first; the fixed success message is returned only if it completes
        // without throwing.
        stockingService.deleteStockingById(id);
        return ResponseEntity.status(HttpStatus.OK).body(
                Map.of("status", HttpStatus.OK.value(), "message", "Stocking deleted")
        );
    }


}

/*
 * Handles supplier listing, lookup, creation, update and deletion over REST, passing all the work
 * to SupplierService. Listing picks one of three service calls: a name search when a non-blank
 * search term is given, the full list when page is 0, and otherwise one page after turning the
 * client's 1-based number into the service's 0-based index. Create and update wrap the service
 * result in a success envelope, while delete answers with a plain status and message map.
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.ResponseHandler;
import velravia.today.lekha_admin.dto.supplier.SupplierInputDTO;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.service.SupplierService;

@RestController
@RequestMapping("/api/v1/suppliers")
@CrossOrigin("*")
public class SupplierController {
    @Autowired
    private SupplierService supplierService;


    @GetMapping("")
    public ResponseEntity<?> getAllSuppliers(@RequestParam(name = "page", defaultValue = "0", required = false) int page,
                                             @RequestParam(name = "pageSize", defaultValue = "10", required = false) int page_size,
                                             @RequestParam(name = "search", required = false) String searchTerm) {
        // A negative page number goes to the page error helper together with the page size and the
        // current supplier count.
        if (page < 0)
            _PageExceptionHelper.getErrorOnPageLessThanZero(page, page_size, supplierService.countSupplier());
        // Search comes before paging, so page and pageSize are ignored whenever a term is given. A
        // term made only of whitespace counts as no search.
        if (searchTerm != null && !searchTerm.trim().isEmpty())
            return ResponseEntity.status(HttpStatus.OK).body(supplierService.searchByName(searchTerm));
        else if (page == 0)
            return ResponseEntity.status(HttpStatus.OK).body(supplierService.getList());
        // page numbers from clients start at 1; the service expects a 0-based index
        --page;
        // For example, page=2 and pageSize=10 reach the service as getPage(1, 10).
        return ResponseEntity.status(HttpStatus.OK).body(supplierService.getPage(page, page_size));
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getSupplierById(@PathVariable("id") long id,
                                             @RequestParam(name = "includeDetail", defaultValue = "true", required = false) boolean includeDetail) {
        // includeDetail defaults to true, so the short form is returned only when
        // includeDetail=false is passed explicitly.
        return ResponseEntity.status(HttpStatus.OK).body(includeDetail ? supplierService.getDetailById(id) : supplierService.getById(id));
    }

    @PostMapping("")
    public ResponseEntity<?> createSupplier(@RequestBody @Valid SupplierInputDTO supplierDTO) {
        // The 201 given here sets the status field inside the body envelope and matches the HTTP
        // status set by CREATED.
        return ResponseEntity.status(HttpStatus.CREATED).body(ResponseHandler.success("Supplier created", 201, supplierService.saveSupplier(supplierDTO)));
    }

    @PatchMapping("/{id}")
    public ResponseEntity<?> updateSupplier(@PathVariable long id, @RequestBody SupplierInputDTO supplierDTO) {
        // This body has no @Valid, so bean validation runs only on create and never on update.
        return ResponseEntity.status(HttpStatus.OK).body(ResponseHandler.success("Supplier updated", 200, supplierService.updateSupplier(id, supplierDTO)));
    }


    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteSupplierById(
            @PathVariable long id
    ) {
        supplierService.deleteSupplierById(id);
        // Map.of builds an immutable two-entry body rather than a ResponseHandler envelope.
        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status", HttpStatus.OK.value(), "message", "Supplier deleted"));
    }


}

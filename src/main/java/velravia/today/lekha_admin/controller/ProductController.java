/*
 * Serves product create, read, update, delete and listing under /api/v1/products by passing
 * request data to ProductService. Create and update wrap the service result in a ResponseHandler
 * success envelope that repeats the status code in the body. Reads return the service result as
 * is, and delete returns a fixed status/message map. Only the create body goes through bean
 * validation.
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
import velravia.today.lekha_admin.dto.product.ProductInputDTO;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.service.ProductService;

@RestController
@RequestMapping("/api/v1/products")
@CrossOrigin("*")
public class ProductController {


    @Autowired
    private ProductService productService;


    @PostMapping("")
    public ResponseEntity<?> createProduct(@RequestBody @Valid ProductInputDTO productDTO){
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(ResponseHandler
                        .success("Product created", 201,
                                productService.createProduct(productDTO)));
    }
    @CrossOrigin(origins = "*")
    @GetMapping("/{id}")
    public ResponseEntity<?> getProduct(@PathVariable long id, @RequestParam(name = "includeDetail", defaultValue = "true", required = false) boolean includeDetail){
            return ResponseEntity.status(HttpStatus.OK).body(
                    includeDetail ?
                    productService.getProductDetailById(id) :productService.getProductById(id)
            );
    }

    @GetMapping("")
    public ResponseEntity<?> getAllProducts(
            @RequestParam(name = "page", defaultValue = "0", required = false) int page,
            @RequestParam(name = "pageSize", defaultValue = "10", required = false) int page_size,
            @RequestParam(required = false) Boolean available,
            @RequestParam(name = "search", required = false) String searchTerm){
        // A negative page goes to the helper with the total product count. Otherwise, page 0 or
        // any search parameter returns the unpaged list filtered by search and available. Unlike
        // customers, the term is not trimmed or checked for blankness, so search= with page=2
        // still returns the list instead of a page.
        if(page < 0){
            _PageExceptionHelper.getErrorOnPageLessThanZero(page, page_size, productService.countProduct());
        }else{
            if(page == 0 || searchTerm != null){
                return ResponseEntity.ok().body(productService.getProductAsList(searchTerm,available));
            }
        }
        // Converts the one-based client page to the service index, so page=1 asks for index 0.
        page-=1;
        return ResponseEntity.ok().body(productService.getProductAsPage(page, page_size,available));
    }

    @PatchMapping("/{id}")
    public ResponseEntity<?> updateProduct(@PathVariable long id,@RequestBody ProductInputDTO productDTO){
        return ResponseEntity.ok().body(ResponseHandler.success("Product updated", 200,
                productService.updateProductById(id, productDTO)));
    }
    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteProductById(@PathVariable long id){
        productService.deleteProductById(id);
        // The success map is built only after the service call returns without throwing.
        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status", HttpStatus.OK.value(), "message", "Product deleted"));
    }

}

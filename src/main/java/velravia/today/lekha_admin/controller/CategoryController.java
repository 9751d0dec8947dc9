/*
 * Provides create, read, list/search, update and delete endpoints for categories at
 * /api/v1/categories, each delegating to CategoryService. Create and update wrap their results in
 * a ResponseHandler envelope. Single and list reads return the service result directly, and delete
 * returns a small status map. Listing chooses among search, availability filtering or all
 * categories based on which query parameters are present.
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
import velravia.today.lekha_admin.dto.category.CategoryInputDTO;
import velravia.today.lekha_admin.service.CategoryService;

@RestController
@RequestMapping("/api/v1/categories")
@CrossOrigin("*")
public class CategoryController {


    @Autowired
    private CategoryService categoryService;


    @PostMapping("")
    public ResponseEntity<?> createCategory(@RequestBody @Valid CategoryInputDTO DTO){
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(ResponseHandler
                .success("Category created", 201, categoryService.createCategory(DTO)));
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getCategory(@PathVariable long id,@RequestParam(name = "includeDetail", defaultValue = "true", required = false) boolean includeDetail){

        return ResponseEntity.ok().body(
                includeDetail ?
                        categoryService.getCategoryDetailById(id) : categoryService.getCategoryById(id)
        );
    }

    @GetMapping("")
    public ResponseEntity<?> getAllCategory(@RequestParam(name = "available", required = false) Boolean available, @RequestParam(name = "search", required = false) String searchTerm){

        // Search takes precedence over availability. A blank or whitespace-only term is ignored,
        // so search="  " with available=true falls through to the availability filter.
        if(searchTerm != null && !searchTerm.trim().isEmpty()){
            return ResponseEntity.ok().body(categoryService.searchCategory(searchTerm));
        }

        // With no available parameter, every category is returned; otherwise only those matching
        // true or false are returned.
        return ResponseEntity.status(HttpStatus.OK).body(
                available == null ? categoryService.getAllCategories() :
                        categoryService.getAllCategoriesByAvailability(available)
        );
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteCategoryById(@PathVariable long id){
        categoryService.deleteCategory(id);
        // Answers with a status and message map rather than the ResponseHandler envelope.
        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status", HttpStatus.OK.value(), "message", "Category deleted"));
    }

    @PatchMapping("/{id}")
    public ResponseEntity<?> updateCategory(@PathVariable long id,@RequestBody CategoryInputDTO DTO){
       return ResponseEntity
               .status(HttpStatus.OK)
               .body(ResponseHandler
               .success("Category updated", 200, categoryService.updateCategory(id, DTO)));
    }

}

/*
 * Manages categories. It builds a Category from an input DTO or patches an existing one, checks
 * that no other category already has the name, saves through CategoryRepository, and maps the
 * result to CategoryDTO or CategoryDetailDTO. Lookups by id go through _getCategoryById, which
 * turns a missing row into ResourceNotFoundException, and deletion checks that the row exists both
 * before and after.
 */
package velravia.today.lekha_admin.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.dto.category.CategoryDTO;
import velravia.today.lekha_admin.dto.category.CategoryDetailDTO;
import velravia.today.lekha_admin.dto.category.CategoryInputDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception.custom.ConstraintViolationException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Category;
import velravia.today.lekha_admin.repository.CategoryRepository;

@Service
public class CategoryService {
    
    @Autowired
    private CategoryRepository categoryRepository;


        // Create a new Category
    public CategoryDTO createCategory(CategoryInputDTO dto){
        Category ctg = Category.builder()
            .name(dto.getName())
            .img(dto.getImg())
            .available(dto.getAvailable() == null || dto.getAvailable())
            .build();
        // The duplicate check runs before save, so a taken name throws
        // ConstraintViolationException and nothing is written.
        validateCategoryConstraints(ctg);
        categoryRepository.save(ctg);
        // Gives the new category an empty product list before it is mapped to the DTO.
        ctg.setProducts(new ArrayList<>());
        return CategoryDTO.build(ctg);
    }


    // Update an existing Category
    public CategoryDTO updateCategory(long id, CategoryInputDTO dto){
        Category ctg = _getCategoryById(id);

        // Null input fields are skipped, so a partial DTO changes only the fields it carries.
        Optional.ofNullable(dto.getImg()).ifPresent(ctg::setImg);
        Optional.ofNullable(dto.getName()).ifPresent(ctg::setName);
        Optional.ofNullable(dto.getAvailable()).ifPresent(ctg::setAvailable);

        // The blank check runs before the duplicate lookup, so a whitespace-only name such as "  "
        // is rejected here.
        validateFieldBeforeUpdate(ctg);
        validateCategoryConstraints(ctg);
        categoryRepository.save(ctg);
        return CategoryDTO.build(ctg);
    }


    // Delete a Category by ID
    public void deleteCategory(long id){
        // A missing id throws before anything is deleted. If the row still exists after
        // deleteById, the method raises a RuntimeException.
        if (!categoryRepository.existsById(id))throw new ResourceNotFoundException(_ErrorMessage.CategoryNotFound(id));
        categoryRepository.deleteById(id);
        if (categoryRepository.existsById(id))throw new RuntimeException("Fail to delete id: " + id + " due to unknown reason");
    }

    // Retrieve a Category by ID
    public Category _getCategoryById(long id){
        return categoryRepository.findById(id).orElseThrow(
            ()-> new ResourceNotFoundException(_ErrorMessage.CategoryNotFound(id)));
    }
    public CategoryDTO getCategoryById(long id) {
        return CategoryDTO.build(_getCategoryById(id));
    }

    // Retrieve all Categories
    public List<CategoryDTO> getAllCategories(){
        return CategoryDTO.buildList(categoryRepository.findAll());
    }

    public List<CategoryDTO> getAllCategoriesByAvailability(boolean available){
        return CategoryDTO.buildList(categoryRepository.findAllByAvailability(available));
    }


    public List<CategoryDTO> searchCategory(String searchTerm) {
        return CategoryDTO.buildList(categoryRepository.findByNameStartsWith(searchTerm));
    }


    // Validate Category constraints before creating or updating
    private void validateCategoryConstraints(Category category){
        // A new category has a null id, so -10 is used in its place to let the comparison below
        // run. A name match then counts as a duplicate unless its id equals this value.
        long id = category.getId()==null?-10:category.getId();
        Map<String, Object> errors = new HashMap<>();

        Optional<Category> ctg = categoryRepository.findByName(category.getName());
        // A same-named row is a duplicate only when it is a different category, so saving category
        // 5 without renaming it passes, because the lookup returns id 5.
        if (ctg.isPresent() && ctg.get().getId() != id){
            errors.put("name", "name already exists");
        }
        if (!errors.isEmpty()){
            throw new ConstraintViolationException(_ErrorMessage.DuplicationErrorOccurred, errors);
        }
    }

    private void validateFieldBeforeUpdate(Category ctg){
        Map<String, Object> errors = new HashMap<>();
        if (ctg.getName().trim().isEmpty()){
            errors.put("name", "name can not be blank");
        }

        if (!errors.isEmpty()) throw new ConstraintViolationException(_ErrorMessage.ValidationErrorOccurred, errors);
    }

    public CategoryDetailDTO getCategoryDetailById(long id) {
        Category category = _getCategoryById(id);
        return CategoryDetailDTO.build(category);
    }
}

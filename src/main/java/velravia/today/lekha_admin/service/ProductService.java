/*
 * Manages products: creation, partial update, deletion, lookup and listing, returning DTOs built
 * from the stored Product entities. Both create and update first build or change the entity in
 * memory. They then run validateProductConstraints, which rejects a name or product code already
 * held by another product, and only then save. Categories are resolved through
 * CategoryService._getCategoryById before any validation or save. _getProduct is the shared lookup
 * that turns an unknown id into ResourceNotFoundException, and StockingItemService also uses it.
 * The listing methods choose one repository query depending on which filters are given.
 */
package velravia.today.lekha_admin.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.dto.PaginationResponse;
import velravia.today.lekha_admin.dto.product.ProductDTO;
import velravia.today.lekha_admin.dto.product.ProductDetailDTO;
import velravia.today.lekha_admin.dto.product.ProductInputDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.exception.custom.ConstraintViolationException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.repository.ProductRepository;

@Service
public class ProductService {

    @Autowired
    private ProductRepository productRepository;

    @Autowired
    private CategoryService categoryService;

    public ProductDTO createProduct(ProductInputDTO dto) {
        // A null available flag defaults to true, so new products are available unless the caller
        // says otherwise.
        Product createdProduct = Product.builder()
                .name(dto.getName())
                .productCode(dto.getProductCode())
                .price(dto.getPrice())
                .quantity(dto.getQuantity())
                .description(dto.getDescription())
                .img(dto.getImg())
                .available(dto.getAvailable() == null ? true : dto.getAvailable())
                .category(categoryService._getCategoryById(dto.getCategoryId()))
                .build();

        // The entity is not saved yet, so its id is still null and the check treats it as 0. Any
        // stored product with the same name or code is therefore reported as a conflict.
        validateProductConstraints(createdProduct);

        productRepository.save(createdProduct);
        return ProductDTO.build(createdProduct);
    }

    /*
        - delete product by product id
        - throw {@link ResourceNotFoundException}, if product not found
        - throw {@link RuntimeException}, if delete unsuccessful
    */
    public void deleteProductById(long id) {
        // Checking existence first makes an unknown id fail with ResourceNotFoundException instead
        // of the delete silently doing nothing.
        if (!productRepository.existsById(id))
            throw new ResourceNotFoundException(_ErrorMessage.ProductNotFound(id));

        productRepository.deleteById(id);
        if (productRepository.existsById(id))
            throw new RuntimeException("Fil to delete product with id: " + id + " due to unknown reason");
    }

    /**
     * This is a partial update: each DTO field that is null leaves the stored value unchanged, and
     * each non-null field overwrites it. A non-null categoryId must resolve to an existing
     * category.
     */
    public ProductDTO updateProductById(long id, ProductInputDTO dto) {
        //--get product by id
        Product existProduct = _getProduct(id);

        //--set category mean assign new category to existProduct;
        //  throw exception if category not found, due to _getCategoryById
        if (dto.getCategoryId() != null)
            existProduct.setCategory(categoryService._getCategoryById(dto.getCategoryId()));

        //--update field
        Optional.ofNullable(dto.getName()).ifPresent(existProduct::setName);
        Optional.ofNullable(dto.getProductCode()).ifPresent(existProduct::setProductCode);
        Optional.ofNullable(dto.getPrice()).ifPresent(existProduct::setPrice);
        Optional.ofNullable(dto.getQuantity()).ifPresent(existProduct::setQuantity);
        Optional.ofNullable(dto.getDescription()).ifPresent(existProduct::setDescription);
        Optional.ofNullable(dto.getImg()).ifPresent(existProduct::setImg);
        Optional.ofNullable(dto.getAvailable()).ifPresent(existProduct::setAvailable);

        //--constraints , not empty and unique field validation
        validateFieldBeforeUpdate(existProduct);
        // Runs after the blank-field check, so a blank name or code is reported as a validation
        // error before any duplicate lookup happens.
        validateProductConstraints(existProduct);

        //--update existed product
        productRepository.save(existProduct);
        return ProductDTO.build(existProduct);
    }

    /**
     * page is zero-based and is passed straight to PageRequest. A null available means no
     * availability filter. The helpers throw when the requested page has no products.
     */
    public PaginationResponse getProductAsPage(int page, int page_size, Boolean available) {
        // Page<?> products retrieve by filter
        Page<ProductDTO> products = available == null ? getProductPage(page, page_size) : getProductPageByAvailability(page, page_size, available);
        return PaginationResponse.build(products);
    }

    public List<ProductDTO> getProductAsList(String searchTerm, Boolean available) {
        List<ProductDTO> products;
        // A search term takes precedence and ignores the available filter. A term made only of
        // whitespace, such as "   ", trims to empty and falls back to the availability branch.
        if (searchTerm != null && !searchTerm.trim().isEmpty()) {
            products = searchProduct(searchTerm);
        } else {
            products = available == null ? getAllProducts() : getAllProductsByAvailability(available);
        }
        return products;
    }

    public ProductDetailDTO getProductDetailById(long id) {
        return ProductDetailDTO.build(_getProduct(id));
    }

    public ProductDTO getProductById(long id) {
        return ProductDTO.build(_getProduct(id));
    }

    /**
     * Shared lookup for this and other services. It never returns null and throws
     * ResourceNotFoundException for an unknown id.
     */
    public Product _getProduct(long id) {
        return productRepository.findById(id)
                .orElseThrow(() -> new ResourceNotFoundException(_ErrorMessage.ProductNotFound(id)));
    }

    public long countProduct() {
        return productRepository.count();
    }

    // --- private method

    private List<ProductDTO> searchProduct(String searchTerm) {
        // The term is passed untrimmed, so " ab" matches names starting with a space followed by
        // "ab".
        return ProductDTO.buildList(productRepository.findByNameStartsWith(searchTerm));
    }

    private Page<ProductDTO> getProductPage(int page, int page_size) {
        // Spring's PageRequest.of rejects a negative page or a page size below 1 with
        // IllegalArgumentException.
        Pageable pageable = PageRequest.of(page, page_size);
        Page<Product> productPage = productRepository.findAll(pageable);
        // throw page not found runtime exception if page is empty
        _PageExceptionHelper.checkPageNotFound(productPage);
        return ProductDTO.buildPage(productPage);
    }

    private Page<ProductDTO> getProductPageByAvailability(int page, int page_size, boolean available) {
        Pageable pageable = PageRequest.of(page, page_size);
        Page<Product> productPage = productRepository.findAllByAvailability(available, pageable);
        // throw page not found runtime exception if page is empty
        _PageExceptionHelper.checkPageNotFound(productPage);
        return ProductDTO.buildPage(productPage);
    }

    private List<ProductDTO> getAllProducts() {
        return ProductDTO.buildList(productRepository.findAll());
    }

    private List<ProductDTO> getAllProductsByAvailability(boolean available) {
        return ProductDTO.buildList(productRepository.findAllByAvailability(available));
    }

    private void validateProductConstraints(Product product) {
        Map<String, Object> errors = new HashMap<>();

        // An id of 0 stands for "no saved product", so a match is a conflict unless it is this
        // very product. Example: updating product 5 with its own unchanged name finds product 5
        // and adds no error. If product 7 already has the code, a productCode error is added.
        long id = product.getId() == null ? 0 : product.getId();
        Optional<Product> prodName = productRepository.findByName(product.getName());
        Optional<Product> prodCode = productRepository.findByProductCode(product.getProductCode());

        if (prodName.isPresent()) {
            // getId() is unboxed here, so the comparison is numeric and not by reference.
            if (prodName.get().getId() != id) {
                errors.put("name", "name already exists");
            }
        }
        if (prodCode.isPresent()) {
            if (prodCode.get().getId() != id) {
                errors.put("productCode", "product code already exists");
            }
        }

        // Both the name and the code conflict are collected before throwing, so the caller sees
        // every duplicate at once.
        if (!errors.isEmpty()) {
            throw new ConstraintViolationException(_ErrorMessage.DuplicationErrorOccurred, errors);
        }
    }

    /**
     * Only the update path runs this check. A value that is blank after trimming counts as empty,
     * and both field errors are gathered into one ConstraintViolationException.
     */
    private void validateFieldBeforeUpdate(Product product) {
        Map<String, Object> errors = new HashMap<>();
        if (product.getName().trim().isEmpty())
            errors.put("name", "name can not be  empty");
        if (product.getProductCode().trim().isEmpty())
            errors.put("productCode", "product code can not be  empty");

        if (!errors.isEmpty()) {
            throw new ConstraintViolationException(_ErrorMessage.ValidationErrorOccurred, errors);
        }
    }
}

/*
 * Manages supplier records: create and partial update from an input DTO, delete by id, and
 * lookups, lists, counts and pages mapped to DTOs. Every write is checked before the repository
 * save. An update loads the stored supplier, copies the non-null DTO fields onto it, runs the
 * field checks and then the duplicate check, so a format error stops the call before any
 * uniqueness query. Duplicates are found by repository lookups on name, phone and email, and the
 * found id is compared with the entity's own id so a record never clashes with itself.
 */
package velravia.today.lekha_admin.service;

import jakarta.transaction.Transactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.common.validator.BasicValidation;
import velravia.today.lekha_admin.dto.PaginationResponse;
import velravia.today.lekha_admin.dto.supplier.SupplierDTO;
import velravia.today.lekha_admin.dto.supplier.SupplierDetailDTO;
import velravia.today.lekha_admin.dto.supplier.SupplierInputDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception._PageExceptionHelper;
import velravia.today.lekha_admin.exception.custom.ConstraintViolationException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Supplier;
import velravia.today.lekha_admin.repository.SupplierRepository;

@Service
public class SupplierService
{
    @Autowired
    private SupplierRepository supplierRepository;

    public Supplier saveSupplier(SupplierInputDTO dto)
    {
        // The new entity has no id yet, so validateConstraints compares it as id 0 and any
        // existing supplier with the same name, phone or email counts as a duplicate.
        Supplier supplier =
            Supplier.builder()
                    .address(dto.getAddress())
                    .email(dto.getEmail())
                    .name(dto.getName())
                    .info(dto.getInfo())
                    .phone(dto.getPhone())
                    .build();
        validateConstraints(supplier);
        return supplierRepository.save(supplier);
    }

    public Supplier updateSupplier(long id, SupplierInputDTO dto)
    {
        // Throws ResourceNotFoundException before any field is touched if no supplier has this id.
        Supplier supplier = _getSupplierById(id);
        // A null DTO field leaves the stored value unchanged, so a client sends only what it
        // changes; an empty or blank string is copied, and validateFieldBeforeUpdate then rejects
        // it.
        Optional.ofNullable(dto.getName()).ifPresent(supplier::setName);
        Optional.ofNullable(dto.getEmail()).ifPresent(supplier::setEmail);
        Optional.ofNullable(dto.getPhone()).ifPresent(supplier::setPhone);
        Optional.ofNullable(dto.getAddress()).ifPresent(supplier::setAddress);
        Optional.ofNullable(dto.getInfo()).ifPresent(supplier::setInfo);
        validateFieldBeforeUpdate(supplier);
        validateConstraints(supplier);
        return supplierRepository.save(supplier);
    }

    @Transactional
    public void deleteSupplierById(long id)
    {
        // A missing id becomes a ResourceNotFoundException up front, and the second existence
        // check raises a RuntimeException if the row is still found after deleteById.
        if(!supplierRepository.existsById(id))
        { throw new ResourceNotFoundException(_ErrorMessage.SupplierNotFound(id)); }
        supplierRepository.deleteById(id);
        if(supplierRepository.existsById(id))
        { throw new RuntimeException("Failed to deleted supplier with id: "+id+" due to unknown reason"); }
    }

    public Supplier _getSupplierById(long id)
    {
        return supplierRepository.findById(id).orElseThrow(()-> new ResourceNotFoundException(
                _ErrorMessage.SupplierNotFound(id)));
    }

    public SupplierDTO getById(long id)
    { return SupplierDTO.build(_getSupplierById(id)); }

    public SupplierDetailDTO getDetailById(long id)
    { return SupplierDetailDTO.build(_getSupplierById(id)); }

    public List<SupplierDTO> getList()
    {
        return SupplierDTO.buildList(supplierRepository.findAll());
    }

    public List<SupplierDTO> searchByName(String searchTerm)
    {
        return SupplierDTO.buildList(supplierRepository.findByNameStartsWith(searchTerm));
    }

    public long countSupplier()
    { return supplierRepository.count(); }

    public PaginationResponse getPage(int page, int page_size)
    {
            // PageRequest.of takes a zero-based page index and throws IllegalArgumentException for
            // a negative page or a size below one.
            Pageable pageable = PageRequest.of(page, page_size);
            Page<Supplier> supplierPage = supplierRepository.findAll(pageable);
            _PageExceptionHelper.checkPageNotFound(supplierPage);
            return PaginationResponse.build(SupplierDTO.buildPage(supplierPage));
    }

    private void validateConstraints(Supplier supplier)
    {
        Map<String, Object> errors = new HashMap<>();
        // Example: updating supplier 5 with its name unchanged finds itself by name (5 equals 5,
        // no error), but if supplier 7 already has the same phone, a phone entry is added.
        long id = supplier.getId() == null ? 0 : supplier.getId();
        Optional<Supplier> supName = supplierRepository.findByName(supplier.getName());
        Optional<Supplier> supPhone = supplierRepository.findByPhone(supplier.getPhone());
        Optional<Supplier> supEmail = supplierRepository.findByEmail(supplier.getEmail());

        // All three lookups run first, so one exception reports every duplicate field, keyed by
        // field name.
        if (supName.isPresent() && supName.get().getId() != id) errors.put("name", "name already exists");
        if (supPhone.isPresent() && supPhone.get().getId() != id) errors.put("phone", "phone number already exists");
        if (supEmail.isPresent() && supEmail.get().getId() != id) errors.put("email", "email already exists");

        if (errors.size() != 0)
        { throw new ConstraintViolationException(_ErrorMessage.DuplicationErrorOccurred, errors); }
    }

    private void validateFieldBeforeUpdate(Supplier supplier)
    {
        Map<String, Object> errors = new HashMap<>();
        // Because of the else-if, an email that fails isEmail gets only the format message; the
        // empty message is recorded only for an email that passes isEmail but is blank after
        // trimming.
        if(! BasicValidation.isEmail(supplier.getEmail())) errors.put("email", "invalid email format");
        else if (supplier.getEmail().trim().isEmpty()) errors.put("email", "email can not be empty");
        if (supplier.getName().trim().isEmpty()) errors.put("name", "name can not be  empty");
        if (supplier.getPhone().trim().isEmpty()) errors.put("phone", "phone number can not be  empty");

        if(errors.size() != 0)
        { throw new ConstraintViolationException(_ErrorMessage.ValidationErrorOccurred, errors); }
    }
}

/*
 * Centralises error text: fixed messages for paging, validation and duplicate-field failures, plus
 * static builders that put a numeric id into a not-found message for each kind of record. Callers
 * pass these strings into exceptions, so changing wording here changes every response that uses
 * them.
 */
package velravia.today.lekha_admin.exception;

public class _ErrorMessage {

    /**
     * Paired with the one-based page numbering that the paging helper reports.
     */
    public static final String PageNotFoundOnPageLessThanZero = "Page not found. Page index start at 1";
    public static final String PageNotFound = "Page not found";
    public static final String ValidationErrorOccurred       = "Validation errors occurred";
    public static final String DuplicationErrorOccurred       = "Duplicate field error occurred";

    /**
     * Plain concatenation of the id, so SupplierNotFound(7) yields "Supplier with id: 7 not
     * found"; the other builders follow the same pattern.
     */
    public static String SupplierNotFound(long id){
        return "Supplier with id: "+id + " not found";
    }

    public static String UserNotFound(long id){
        return "User with id: "+id + " not found";
    }

    public static String StockingNotFound(long id){
        return "Stocking with id: "+id + " not found";
    }
    public static String ProductNotFound(long id){
        return "Product with id: "+id + " not found";
    }

    public static String CategoryNotFound(long id){
        return "Category with id: "+id + " not found";
    }

    public static String RoleNotFound(long id){
        return "Role with id: "+id + " not found";
    }

    /**
     * Uses the label "Item", not "StockingItem", so the message reads "Item with id: 3 not found".
     */
    public static String StockingItemNotFound(long id){
        return "Item with id: "+id + " not found";
    }

    public static String OrderNotFound(long id){
        return "Order with id: "+id + " not found";
    }

    public static String OrderItemNotFound(long id){
        return "OrderItem with id: "+id + " not found";
    }

    public static String PaymentMethodNotFound(long id){
        return "PaymentMethod with id: "+id + " not found";
    }

    public static String CustomerNotFound(long id){
        return "Customer with id: "+id + " not found";
    }

}

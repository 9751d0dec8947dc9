/*
 * Maps the app's own exceptions to JSON error responses for the REST controllers. Each handler
 * picks an HTTP status and builds a Map.of body. Every body has "status" and "message", and some
 * add fields that depend on the exception type. Map.of throws NullPointerException on a null
 * value, so a null message or getter result fails while the body is built. Its key order in the
 * output is also not fixed.
 */
package velravia.today.lekha_admin.exception;

import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import velravia.today.lekha_admin.exception.custom.ConstraintViolationException;
import velravia.today.lekha_admin.exception.custom.DateParseException;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.StatusModificationException;

@RestControllerAdvice
public class CustomExceptionHandler {

    @ExceptionHandler(value = {ResourceNotFoundException.class})
    public ResponseEntity<?> handleResourceNotFound(ResourceNotFoundException ex) {
        return ResponseEntity.status(HttpStatus.NOT_FOUND)
                .body(Map.of("status", HttpStatus.NOT_FOUND.value(), "message", ex.getMessage()));
    }

    //for duplicate field errors

    @ExceptionHandler(value = ConstraintViolationException.class)
    public ResponseEntity<?> handleConstraintError(ConstraintViolationException ex) {

        // Duplicate or constraint failures return 409, and "errors" carries the exception's own
        // error list.
        return ResponseEntity.status(HttpStatus.CONFLICT)
                .body(Map.of("status", HttpStatus.CONFLICT.value(),
                             "message", ex.getMessage(),
                             "errors", ex.getErrors()));
    }

    @ExceptionHandler(value = DateParseException.class)
    public ResponseEntity<?> handleDateParsing(DateParseException ex) {

        // Bad date input returns 400, with a fixed "detail" hint about the expected date format.
        return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                .body(Map.of("status", HttpStatus.BAD_REQUEST.value(),
                        "message", ex.getMessage(),
                        "detail", "The correct format is yy-MM-dd, ex: 2023-09-03"));
    }

    @ExceptionHandler(value = StatusModificationException.class)
    public ResponseEntity<?> handleStatusModificationError(StatusModificationException ex) {

        // A rejected status change returns 409 with only "status" and "message".
        return ResponseEntity.status(HttpStatus.CONFLICT)
                .body(Map.of("status", HttpStatus.CONFLICT.value(),
                        "message", ex.getMessage()));
    }

    @ExceptionHandler(value = PageNotFoundException.class)
    public ResponseEntity<Object> handlePageNotFoundException(PageNotFoundException ex) {

        // A page request outside the available range returns 404 with paging details.
        // "pageStartIndex" is always 1, telling clients that pages are numbered from 1. The total
        // page count and the requested page and size come from the exception, so a client can
        // correct its request.
        return ResponseEntity.status(
                HttpStatus.NOT_FOUND)
                .body(
                        Map.of(
                                "status",                    HttpStatus.NOT_FOUND.value(),
                                "message",                   ex.getMessage(),
                                "pageStartIndex",            1,
                                "totalPagesAvailable",       ex.getTotalPagesAvailable(),
                                "requestedPage",             ex.getRequestedPage(),
                                "requestedPageSize",         ex.getRequestedPageSize()
                        )
                );
    }

}

/*
 * Unchecked exception describing a page request that could not be served, with Lombok getters and
 * setters over its paging details.
 */
package velravia.today.lekha_admin.exception.custom;

import lombok.Getter;
import lombok.Setter;

@Setter @Getter
public class PageNotFoundException extends RuntimeException {
    private int requestedPage;
    private int totalPagesAvailable;
    private int requestedPageSize;
    private String message;

    /**
     * No super call, so Throwable's own message stays null; Lombok's generated getMessage
     * overrides it and returns this field instead.
     */
    public PageNotFoundException(int requestedPage, int totalPagesAvailable, int requestedPageSize, String message) {
        this.requestedPage = requestedPage;
        this.totalPagesAvailable = totalPagesAvailable;
        this.requestedPageSize = requestedPageSize;
        this.message = message;
    }
}

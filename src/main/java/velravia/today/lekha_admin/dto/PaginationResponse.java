/*
 * Turns a Spring Data Page into a response holding a metadata block and the page's content list.
 * The constructor does all the conversion, and build is only a static shortcut for it.
 */
package velravia.today.lekha_admin.dto;

import lombok.Data;
import org.springframework.data.domain.Page;

@Data
public class PaginationResponse {
    private Metadata metadata;
    private Object data;

    public static PaginationResponse build(Page<?> page) {
        return new PaginationResponse(page);
    }

    public PaginationResponse(Page<?> page) {
        // Page numbers are 0-based, so index 0 is reported as currentPage 1. The total element
        // count is a long and is cast to int here.
        this.metadata = new Metadata(
                page.getNumber() + 1,
                (int) page.getTotalElements(),
                page.getTotalPages(),
                page.getSize()
        );
        this.data = page.getContent();
    }

    @Data
    public static class Metadata {
        private int currentPage;
        private int totalItems;
        private int totalPage;
        private int itemsPerPage;

        public Metadata(int currentPage, int totalItems, int totalPages, int itemsPerPage) {
            this.currentPage = currentPage;
            this.totalItems = totalItems;
            // The totalPages argument is stored in the field named totalPage.
            this.totalPage = totalPages;
            this.itemsPerPage = itemsPerPage;
        }
    }

}

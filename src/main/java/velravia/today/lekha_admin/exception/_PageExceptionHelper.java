/*
 * Static helpers that turn unusable paging requests into PageNotFoundException, carrying the
 * requested page, total pages and page size.
 */
package velravia.today.lekha_admin.exception;

import org.springframework.data.domain.Page;

import velravia.today.lekha_admin.exception.custom.PageNotFoundException;

public final class _PageExceptionHelper {

    public static void checkPageNotFound(Page<?> page){
        // Any empty page throws, including a first page when there are no rows; getNumber is
        // zero-based, so index 4 is reported as page 5.
        if(page.isEmpty()){
            throw new PageNotFoundException(
                    page.getNumber()+1,
                    page.getTotalPages(),
                    page.getSize(),
                    _ErrorMessage.PageNotFound);
        }

    }

    /**
     * Always throws and never returns normally.
     */
    public static void getErrorOnPageLessThanZero(int pageNumber, int pageSize, long totalItems){

        // Ceiling division: 45 items at size 10 gives 4.5, rounded up to 5 pages.
        int totalPages = (int) Math.ceil((double) totalItems / pageSize);

        throw new PageNotFoundException(
                        pageNumber,
                        totalPages,
                        pageSize,
                _ErrorMessage.PageNotFoundOnPageLessThanZero);
    }

}

/*
 * Stocking lifecycle states, with NEW ahead of the order states, plus a case-insensitive parser.
 */
package velravia.today.lekha_admin.model.status;

import velravia.today.lekha_admin.exception.custom.StatusModificationException;

public enum StockingStatus {
    NEW, PENDING, COMPLETED, CANCELLED;

    /**
     * "new" gives NEW; null or unknown names throw StatusModificationException.
     */
    public static StockingStatus fromString(String name) {
        for (StockingStatus status : values()) {
            if (status.name().equalsIgnoreCase(name)) return status;
        }
        throw new StatusModificationException("Unknown status: " + name);
    }
}

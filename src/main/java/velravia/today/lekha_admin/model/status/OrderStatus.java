/*
 * Order lifecycle states with a case-insensitive parser for request text.
 */
package velravia.today.lekha_admin.model.status;

import velravia.today.lekha_admin.exception.custom.StatusModificationException;

public enum OrderStatus {
    PENDING, COMPLETED, CANCELLED;

    /**
     * "pending" gives PENDING; null or unknown names throw StatusModificationException instead of
     * valueOf's IllegalArgumentException.
     */
    public static OrderStatus fromString(String name) {
        for (OrderStatus status : values()) {
            if (status.name().equalsIgnoreCase(name)) return status;
        }
        throw new StatusModificationException("Unknown status: " + name);
    }
}

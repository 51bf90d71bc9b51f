/*
 * Lists sort orders by name, date, lifespan or type, plus unsorted.
 */
package app.chat.enums;

public enum SortOrder {
    NAME_ASCENDING,
    NAME_DESCENDING,
    DATE_ASCENDING,
    DATE_DESCENDING,
    LIFESPAN_ASCENDING,
    USER_TYPE,
    FILE_TYPE,
    RESULT_TYPE,
    UNSORTED
}

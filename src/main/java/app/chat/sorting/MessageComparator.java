package app.chat.sorting;

import com.rensator.android.library.model.MessageData;

import java.util.Comparator;

import app.chat.enums.SortOrder;

/**
 * Orders messages by the given sort order: LIFESPAN_ASCENDING puts the earliest expiry first. Other
 * orders leave the order as it is.
 */
public class MessageComparator implements Comparator<MessageData> {

    private final SortOrder sortOrder;

    public MessageComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(MessageData first, MessageData second) {
        switch (sortOrder) {
            case LIFESPAN_ASCENDING:
                return first.getLifespan().compareTo(second.getLifespan());
            // Returning 0 keeps the messages in their current order under a stable sort such as
            // List.sort.
            default:
                return 0;
        }
    }
}

/*
 * Lists message events such as new, liked, deleted, accepted, rejected or answered.
 */
package app.chat.enums;

public enum MessageEventType {
    NEW_MESSAGE,
    LIKED_MESSAGE,
    DELETED_MESSAGE,
    ACCEPTED_MESSAGE,
    REJECTED_MESSAGE,
    ANSWER_MESSAGE,
    END_TO_END
}

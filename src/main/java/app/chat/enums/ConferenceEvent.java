/*
 * Lists conference events: start, end, join, leave and rejection, without string forms.
 */
package app.chat.enums;

public enum ConferenceEvent {
    STARTED,
    ENDED,
    JOIN,
    LEAVE,
    REJECTED
}

/*
 * Carries one image event (cache hit, download start, download failure or success) with the image
 * URL and, optionally, a local path. The two-argument constructor leaves path null, so listeners
 * must check it before use. toString picks the most detailed form that the set fields allow.
 */
package com.rensator.android.library.messages;

public class ImageMessage extends BaseMessage {

    public enum EventType {
        IMAGE_FROM_CACHE,
        DOWNLOAD_IMAGE_STARTED,
        DOWNLOAD_IMAGE_FAILED,
        DOWNLOAD_IMAGE_SUCESS;
    }

    public interface ImageListener extends BaseMessage.MessageListener {
        void onEvent(ImageMessage message);
    }

    /**
     * Built once per class from the simple name; getType() and getEventMessageType() both return
     * this same object.
     */
    private static final EventMessageType eventMessageType = new EventMessageType(ImageMessage.class.getSimpleName());
    public static EventMessageType getType(){ return eventMessageType; }
    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    private EventType eventType;
    private String url;
    private String path;

    public ImageMessage(EventType eventType, String url) {
        this.eventType = eventType;
        this.url = url;
    }

    public ImageMessage(EventType eventType, String url, String path) {
        this.eventType = eventType;
        this.url = url;
        this.path = path;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString(){
        // Branches run from most fields to fewest. For example, a type and url with a null path
        // give "ImageMessage: DOWNLOAD_IMAGE_STARTED: url: <url>". A null url hides the path even
        // when the path is set.
        if(eventType != null && url != null && path != null){
            return ImageMessage.class.getSimpleName()
                    +": "+eventType+": url: "+url+
                    " path: "+path;
        }
        else
        if(eventType != null && url != null){
            return ImageMessage.class.getSimpleName()
                    +": "+eventType+": url: "+url;
        }
        else
        if(eventType != null){
            return ImageMessage.class.getSimpleName()+": "+eventType;
        }
        else {
            return super.toString();
        }
    }
}

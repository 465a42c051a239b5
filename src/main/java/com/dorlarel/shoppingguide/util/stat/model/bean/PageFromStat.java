/*
 * Plain bean carrying an event's type, name and extra properties; every field is null until its
 * setter is called.
 */
package com.dorlarel.shoppingguide.util.stat.model.bean;

import java.io.Serializable;
import java.util.Properties;

/**
 * Where a page was opened from, and the event that opened it, for the statistics.
 */
public class PageFromStat implements Serializable {

    private String eventType;
    private String eventName;
    /**
     * Properties is a Hashtable and so Serializable itself. Serializing the bean works as long as
     * the keys and values put in it are serializable too.
     */
    private Properties properties;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}

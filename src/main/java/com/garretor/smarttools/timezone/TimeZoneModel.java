package com.garretor.smarttools.timezone;

/**
 * One row of the world time list: a time zone ID, its display name and the time shown for it.
 * Equality is identity, so the list adapter matches rows by instance.
 */
public class TimeZoneModel {

    private final String timeZoneId;
    private final String timeZoneName;
    private final String timeZoneTime;

    public TimeZoneModel(String timeZoneId, String timeZoneName, String timeZoneTime) {
        this.timeZoneId = timeZoneId;
        this.timeZoneName = timeZoneName;
        this.timeZoneTime = timeZoneTime;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getTimeZoneTime() {
        return timeZoneTime;
    }
}

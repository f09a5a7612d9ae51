/*
 * An immutable calendar entry holding an all-day marker, a title, a description, and start, end
 * and alert times. It is built through the constructor or step by step through Builder. It has
 * getters and toString but no setters, so changing an entry means building a new one.
 */
package app.webview.model;

public class CalendarEvent {

    public static class Builder {
        /**
         * Fields left unset default to empty strings and zero times, so build() passes null only
         * when a setter was given null.
         */
        private String allDay = "";
        private long startTime = 0;
        private long endTime = 0;
        private long alertTime = 0;
        private String title = "";
        private String description = "";

        public Builder setAlertTime(long alertTime) {
            this.alertTime = alertTime;
            return this;
        }

        public Builder setAllDay(String allDay) {
            this.allDay = allDay;
            return this;
        }

        public CalendarEvent build() {
            return new CalendarEvent(allDay, startTime, endTime, alertTime, title, description);
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    private String allDay;
    private long startTime;
    private long endTime;
    private long alertTime;
    private String title;
    private String description;

    /**
     * Stores the values as given, with no check that the end follows the start or that the strings
     * are non-null.
     */
    public CalendarEvent(String allDay, long startTime, long endTime, long alertTime, String title, String description) {
        this.allDay = allDay;
        this.startTime = startTime;
        this.endTime = endTime;
        this.alertTime = alertTime;
        this.title = title;
        this.description = description;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public String getAllDay() {
        return allDay;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Separates fields with full-width colons and commas and prints the times as raw long
        // values.
        return "allDay：" + allDay + "，title：" + title + "，description：" + description + "，startTime：" + startTime + "，" +
                "endTime：" + endTime + "，alertTime：" + alertTime;
    }
}

/*
 * Carries the user's settings as four fields with starting values, read and written through plain
 * getters and setters.
 */
package com.lanteria.wordofday.model;

public class UserSettingInfo {

    private boolean isWidgetAdded = false;
    private int listRemindId;
    private boolean shouldShowWordImage = true;
    /**
     * Starts at 2 and listRemindId at 0, while shouldShowWordImage starts true and isWidgetAdded
     * false, so a newly created object already holds these values.
     */
    private int wallPaperId = 2;

    public boolean isWidgetAdded() {
        return isWidgetAdded;
    }

    public int getListRemindId() {
        return listRemindId;
    }

    public boolean isShouldShowWordImage() {
        return shouldShowWordImage;
    }

    public int getWallPaperId() {
        return wallPaperId;
    }

    public void setWidgetAdded(boolean widgetAdded) {
        isWidgetAdded = widgetAdded;
    }

    public void setListRemindId(int listRemindId) {
        this.listRemindId = listRemindId;
    }

    public void setShouldShowWordImage(boolean shouldShowWordImage) {
        this.shouldShowWordImage = shouldShowWordImage;
    }

    public void setWallPaperId(int wallPaperId) {
        this.wallPaperId = wallPaperId;
    }
}

/*
 * Plain record for one diary note, written to and read back from the database by its public field
 * names id, dayDate, dayName and text. The four-argument constructor takes the date, name, text,
 * then id, an order that differs from the field declarations.
 */
package com.fenbeno.mydiary;

public class Days {
    public String id;
    public String dayDate;
    public String dayName;
    public String text;

    public Days() {
        // Default constructor required for calls to DataSnapshot.getValue(Days.class)
    }

    public Days(String _dayDate, String _dayName, String _text, String _id) {
        this.dayDate = _dayDate;
        this.dayName = _dayName;
        this.text = _text;
        this.id = _id;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public String getText() {
        return text;
    }


    public void setText(String text) {
        this.text = text;
    }


    public String getDayName() {
        return dayName;
    }

    public String getId() {

        return id;
    }


    public void setDayName(String dayName) {
        this.dayName = dayName;
    }


}

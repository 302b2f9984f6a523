/*
 * Turns a list of Days into list rows, each showing a note's name and date. It keeps the caller's
 * list by reference rather than copying it, so each row shows whatever that list holds when the
 * row is drawn.
 */
package com.fenbeno.mydiary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class DiaryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;


    private List<Days> mDaysList;

    public DiaryAdapter(Activity activity, List<Days> daysList) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDaysList = daysList;
    }

    @Override
    public int getCount() {
        return mDaysList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDaysList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes whenever entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and convertView is not reused.
        View lineView = mInflater.inflate(R.layout.diarylist_item, null);

        final TextView textDayName = lineView.findViewById(R.id.diaryName);
        final TextView textDate = lineView.findViewById(R.id.diaryDate);

        Days day = mDaysList.get(position);
        textDayName.setText(day.getDayName());
        textDate.setText(day.getDayDate());

        return lineView;
    }

    /**
     * Returns the Days at the given position; the two view arguments are ignored.
     */
    public Days getDay(int position, View convertView, ViewGroup parent) {
        return mDaysList.get(position);
    }


}

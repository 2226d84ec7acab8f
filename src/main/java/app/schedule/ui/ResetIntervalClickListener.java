/*
 * Handles the Cancel button of the custom-interval dialog. When the fragment's ScheduleForm has no
 * frequency count, it calls restoreSelection on that form. When a count exists, or there is no
 * form, cancelling changes nothing.
 */
package app.schedule.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LiveData;

import app.viewmodel.schedule.ScheduleForm;

/**
 * Button listener to reset schedule value
 */
public final class ResetIntervalClickListener implements DialogInterface.OnClickListener {
    public final FormFragment fragment;
    
    public ResetIntervalClickListener(FormFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Integer integer = null;
        ScheduleForm it = this.fragment.viewModel;
        if(it != null) {
            LiveData frequencyCount = it.frequencyCount;
            if(frequencyCount != null) {
                integer = (Integer)frequencyCount.getValue();
            }
        }
        // if no change was made immediately discard and reset repeat value
        if(integer == null) {
            // The fragment field is read again; when it is null, restoreSelection is skipped.
            it = this.fragment.viewModel;
            if(it != null) {
                it.restoreSelection();
            }
        }
    }
}

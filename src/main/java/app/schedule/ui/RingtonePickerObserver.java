/*
 * Launches the system ringtone picker on each change of the observed value, preselecting the
 * ringtone whose URI string is stored in the fragment's TransactionEditor.note. The picker's
 * result comes back to the fragment's onActivityResult with request code 1.
 */
package app.schedule.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import app.viewmodel.schedule.TransactionEditor;
import androidx.lifecycle.Observer;

public final class RingtonePickerObserver<T> implements Observer<Object> {
    public final FormFragment fragment;
    
    public RingtonePickerObserver(FormFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object t) {
        FormFragment $receiver = this.fragment;
        TransactionEditor ringtoneViewModel = $receiver.ringtoneViewModel;
        Uri uri = null;
        String value = null;
        String string;
        if(ringtoneViewModel != null) {
            LiveData note = ringtoneViewModel.note;
            if(note != null) {
                value = (String)note.getValue();
            }
        }
        string = value;
        // When no note is stored the URI stays null, and the picker opens with no current
        // selection.
        if(string != null) {
            uri = Uri.parse(string);
        }
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", uri);
        $receiver.startActivityForResult(intent, 1);
    }
}

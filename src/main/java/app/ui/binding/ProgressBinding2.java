/*
 * Abstract base that keeps a progress bar and two text views, start and end, from the subclass
 * constructor. It holds the current GoalSnapshot in mProgressModel and leaves setProgressModel to
 * a subclass to store and apply the value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.adapter.GoalSnapshot;

public abstract class ProgressBinding2 extends ViewDataBinding {
    public final static int DEFAULT_ID;
    static {
        DEFAULT_ID = 0;
    }
    public ProgressBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , TextView startText
        , TextView endText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.startText = startText;
        this.endText = endText;
    }
    public final ProgressBar progressBar;
    public final TextView startText;
    public final TextView endText;
    public GoalSnapshot mProgressModel;
    public abstract void setProgressModel(GoalSnapshot ProgressModel);
}

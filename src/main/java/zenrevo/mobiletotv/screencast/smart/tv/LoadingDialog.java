/*
 * Builds the spinner in code with no layout resource, so the dialog's content is a single
 * ProgressBar bound to the hosting activity.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/** A progress spinner shown while the screen waits. */
public class LoadingDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getActivity());
    }
}

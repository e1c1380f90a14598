/*
 * Shows a dialog with one "no remind" checkbox and reports its checked state to the hosting
 * context when the fragment detaches. onAttach requires the context to implement
 * OnDeflateDialogListener, onCreateView inflates the layout and binds the checkbox, and onDetach
 * passes the box's state to that listener before dropping the reference.
 */
package com.evvelor.smartbp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvelor.smartbp.R;

public class DeflateDialogFragment extends DialogFragment {

    @BindView(R.id.deflate_no_remind)
    CheckBox deflateNoRemind;

    private OnDeflateDialogListener mListener;

    private View view;

    public DeflateDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_deflate_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without the listener fails at once with a RuntimeException, so
        // onDetach can rely on mListener being set.
        if (context instanceof OnDeflateDialogListener) {
            mListener = (OnDeflateDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The state is sent on detach rather than on a click, so the listener hears it once each
        // time the dialog goes away.
        mListener.onDeflateChecked(deflateNoRemind.isChecked());
        mListener = null;
    }

    public interface OnDeflateDialogListener {
        void onDeflateChecked(boolean checked);
    }
}

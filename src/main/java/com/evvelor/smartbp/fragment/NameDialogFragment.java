/*
 * A dialog where the user types a name or picks one from a list of suggestions, and the result
 * goes back to the host activity. Call setName before the view is created to prefill the text
 * field. setView shows every entry of Constant.names after the first two as a suggestion. When the
 * dialog detaches, whatever text is in the field is handed to the host's onNameInput, so the host
 * sees a result however the dialog was closed.
 */
package com.evvelor.smartbp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.utility.Constant;

import java.util.ArrayList;

public class NameDialogFragment extends DialogFragment {

    public interface OnNameDialogListener {
        void onNameInput(String name);
    }

    /**
     * Suggestions backing the adapter; the click handler reads from this same list by position, so
     * both must hold the same entries in the same order.
     */
    private ArrayList<String> list = new ArrayList<>();
    private View view;
    /**
     * Preset text from setName; null is shown as an empty field.
     */
    private String name;
    @BindView(R.id.id_input)
    EditText tv_id;
    @BindView(R.id.id_list)
    ListView id_list;

    private OnNameDialogListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_id_dialog, container, false);
        ButterKnife.bind(this, view);
        setView();
        return view;
    }

    /**
     * Copies Constant.names from index 2 upward, so with five names the entries at indices 2, 3
     * and 4 become three suggestions; with two or fewer names no adapter is set and the list stays
     * empty.
     */
    private void setView() {
        tv_id.setText(name == null ? "" : name);
        if (Constant.names.size() <= 2) {
            return;
        }
        for (int i = 2; i < Constant.names.size(); i++) {
            list.add(Constant.names.get(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.string_list_simple, list);
        id_list.setAdapter(adapter);
        // Tapping a suggestion only replaces the field's text; nothing is reported until detach.
        id_list.setOnItemClickListener((parent, view, position, id) -> tv_id.setText(list.get(position)));
    }

    /**
     * Takes effect only if called before onCreateView, since the text is applied only in setView.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnNameDialogListener, or attaching throws.
        if (context instanceof OnNameDialogListener) {
            mListener = (OnNameDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // The field's current text is sent even when empty, then the listener is dropped so a
        // detached fragment holds no reference to the activity.
        super.onDetach();
        if (null != mListener) {
            String input = tv_id.getText().toString();
            mListener.onNameInput(input);
        }
        mListener = null;
    }

}

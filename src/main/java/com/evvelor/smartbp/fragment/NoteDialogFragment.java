/*
 * A dialog where the user enters a note, either typed or chosen from a list of suggested notes,
 * and the result goes back to the host activity. setNote gives the preset text and setDefaultNotes
 * gives the suggestions, both before the view is built. onSaveInstanceState stores both in the
 * state Bundle, and onCreateView reads them back when the dialog is recreated. On detach the
 * field's current text goes to the host's onNoteInput, and a host that does not implement
 * OnNoteDialogListener makes attaching throw.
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
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvelor.smartbp.R;

import java.util.ArrayList;

public class NoteDialogFragment extends DialogFragment {

    public interface OnNoteDialogListener {
        void onNoteInput(String note);
    }

    /**
     * Suggestion list, replaced whole by setDefaultNotes or by the restored Bundle, so it can be
     * null after a restore.
     */
    private ArrayList<String> notes = new ArrayList<>();
    private View view;
    /**
     * Preset text only; this value, not the edited field text, is what gets saved into the Bundle.
     */
    private String note;
    @BindView(R.id.note_text_input)
    EditText tv_note;
    @BindView(R.id.note_hint_list)
    ListView note_list;

    private OnNoteDialogListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_note_dialog, container, false);
        ButterKnife.bind(this, view);
        // A dialog recreated with its activity gets back the preset note and the suggestions.
        if (savedInstanceState != null) {
            note = savedInstanceState.getString("note");
            notes = savedInstanceState.getStringArrayList("notes");
        }
        setView();
        return view;
    }

    private void setView() {
        tv_note.setText(note == null ? "" : note);
        // A null or empty suggestion list leaves the ListView without an adapter.
        if (notes == null || notes.size() == 0) {
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.string_list_simple, notes);
        note_list.setAdapter(adapter);
        // A tap copies the suggestion at that position into the field, replacing what was typed.
        note_list.setOnItemClickListener((parent, view, position, id) -> tv_note.setText(notes.get(position)));
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up here.
     */
    public void setDefaultNotes(ArrayList<String> notes) {
        this.notes = notes;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "note" and "notes" must match the ones read in onCreateView, or a restore comes
        // back with nulls.
        outState.putString("note", note);
        outState.putStringArrayList("notes", notes);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNoteDialogListener) {
            mListener = (OnNoteDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != mListener) {

            // This local shadows the preset field, so the host gets what is in the input box, not
            // the preset.
            String note = tv_note.getText().toString();

            mListener.onNoteInput(note);
        }
        mListener = null;
    }

    /**
     * The int overload takes a string resource id; the String overload shows the text as given.
     */
    private void showToast(int str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    private void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

}

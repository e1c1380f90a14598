/*
 * Shows a consent dialog that cannot be cancelled, with two text lines turned into links by
 * Tools.clickLinkMovement. Cancel exits the whole app through AppManager. OK dismisses the dialog
 * and then calls the listener registered with setOnClickOKListener, if one is set.
 */
package com.evvelor.smartbp.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.utility.AppManager;
import com.evvelor.smartbp.utility.Tools;

public class HomeDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_peromissions, null);
        // Hides the title bar; requestFeature has to run before the dialog's content view is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so only the two buttons do.
        setCancelable(false);
        TextView contentTv1 = view.findViewById(R.id.dialog_content1);
        TextView contentTv2 = view.findViewById(R.id.dialog_content2);
        Tools.clickLinkMovement(getActivity(), contentTv1, contentTv2,
                R.string.guide_key2, R.string.guide_key3);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        TextView ok = view.findViewById(R.id.btn_ok);
        cancel.setOnClickListener(v -> {
            AppManager.getInstance().appExit();
        });

        ok.setOnClickListener(v -> {
            dismiss();
            if (onClickOKListener != null) {
                onClickOKListener.onClick();
            }
        });
        return view;
    }

    public interface OnClickOKListener {
        void onClick();
    }

    private OnClickOKListener onClickOKListener;

    public void setOnClickOKListener(OnClickOKListener onClickOKListener) {
        this.onClickOKListener = onClickOKListener;
    }
}

/*
 * Builds an alert dialog from arguments that newInstance stores. Without a hint it shows a message
 * with OK and an optional cancel button, and OK reports null to the listener. With a hint it shows
 * a text field, and OK passes the field's text. In that input form OK is enabled only while the
 * field holds text: a text watcher updates it on each edit, and onStart sets it once, because the
 * button only exists after the dialog is shown. The listener is kept in a field set by
 * setOnButtonClickListener, not in the arguments, so a fragment that the system recreates has no
 * listener until one is set again.
 */
package cz.syrerio.app.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.syrerio.app.R;

public class SyrerioDialogFragment extends DialogFragment {
    public interface OnButtonClickListener {
        /**
         * output is null for the message-only form and the typed text for the input form.
         */
        void onPositiveButtonClick(@Nullable String output);
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCEL_BUTTON = "cancel_button";
    private static final String ARG_HINT = "hint";
    private static final String ARG_INPUT_TYPE = "input_type";
    private OnButtonClickListener mButtonClickListener;
    /**
     * Assigned only in the input branch of onCreateDialog; a null value tells onStart that there
     * is no field to check.
     */
    private AlertDialog alertDialog;

    /**
     * Passes no hint and no cancel button, so the result is always the message-only dialog and the
     * input type is never used.
     */
    public static SyrerioDialogFragment newInstance(String title, String message) {
        return newInstance(title, message, false,  null,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public static SyrerioDialogFragment newInstance(String title, String message,
                                                   boolean cancelButton, String hint, int inputType) {
        SyrerioDialogFragment syrerioDialogFragment = new SyrerioDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_CANCEL_BUTTON, cancelButton);
        args.putString(ARG_HINT, hint);
        args.putInt(ARG_INPUT_TYPE, inputType);

        syrerioDialogFragment.setArguments(args);

        return syrerioDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = null;
        if (getArguments() != null)
            title = getArguments().getString(ARG_TITLE);
        String message = null;
        if (getArguments() != null)
            message = getArguments().getString(ARG_MESSAGE);
        boolean cancelButtonEnabled = getArguments() != null &&
                getArguments().getBoolean(ARG_CANCEL_BUTTON);
        String hint = null;
        if (getArguments() != null)
            hint = getArguments().getString(ARG_HINT);
        // The default applies only when the key is missing; both newInstance overloads always
        // store it.
        int inputType = getArguments().getInt(ARG_INPUT_TYPE,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity(), R.style.MaterialBaseTheme_Light_AlertDialog);

        // An empty title or message is treated like null, so the dialog shows no empty title bar
        // or message area.
        if (title != null && !title.equals("")) {
            dialogBuilder.setTitle(title);
        }

        if (message != null && !message.equals("")) {
            dialogBuilder.setMessage(message);
        }

        // The hint alone chooses the form: an empty or null hint means no input field.
        if (hint == null || hint.equals("")) {
            dialogBuilder.setPositiveButton(R.string.dialog_positive_button, (dialog, which) -> {
                if (mButtonClickListener != null) {
                    mButtonClickListener.onPositiveButtonClick(null);
                }
            });

            if (cancelButtonEnabled) {
                // With a null click listener, the negative button only dismisses the dialog.
                dialogBuilder.setNegativeButton(R.string.dialog_negative_button, null);
            }

            return dialogBuilder.create();
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // getView() is given as parent only for layout parameters; attachToRoot is false, so
            // the builder adds the view.
            View view = inflater.inflate(R.layout.dialog_input, (ViewGroup) getView(), false);
            final EditText input = view.findViewById(R.id.input);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Edits made before create() assigns alertDialog are ignored here; onStart
                    // applies the state once the button exists.
                    if (alertDialog != null) {
                        // For example, typing "a" enables OK, and deleting it back to an empty
                        // field disables it again.
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.length() > 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            input.setHint(hint);
            input.setInputType(inputType);
            // Together with SOFT_INPUT_STATE_VISIBLE below, this opens the keyboard on the field
            // as soon as the dialog appears.
            input.requestFocus();

            dialogBuilder.setView(view);
            dialogBuilder.setPositiveButton(R.string.dialog_positive_button, (dialog, which) -> {
                if (mButtonClickListener != null) {
                    mButtonClickListener.onPositiveButtonClick(input.getText().toString());
                }
            });

            alertDialog = dialogBuilder.create();
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // A tap outside the dialog does not dismiss it, so input is not lost by accident.
            alertDialog.setCanceledOnTouchOutside(false);

            return alertDialog;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        // The listener is read when OK is clicked, so it can be set any time before then, even
        // after the dialog is shown.
        this.mButtonClickListener = buttonClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The button exists only after the dialog is shown, hence setting it here; OK is enabled
        // only while the field holds text. alertDialog is only set for the input variant.
        if (alertDialog != null) {
            EditText input = alertDialog.findViewById(R.id.input);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(input.length() > 0);
        }
    }
}

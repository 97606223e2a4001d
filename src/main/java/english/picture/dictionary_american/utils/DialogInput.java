/*
 * Shows a one-field input dialog and passes the trimmed text out through ProcessDialogInput. The
 * constructor must set the content view before initID, because the views it looks up exist only
 * after that; onClick then closes the dialog before the listener runs.
 */
package english.picture.dictionary_american.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import english.picture.dictionary_american.R;

/**
 * A dialog with a title and a text field. OK hands the text to click_Ok and cancel calls
 * click_Cancel; either closes the dialog.
 */
public class DialogInput extends Dialog implements View.OnClickListener {
    TextView tvTitle;
    EditText etInput;
    Button btnOk, btnCancel;
    ProcessDialogInput listener;

    public DialogInput(Context context, String title, String text, boolean cancelable, boolean cancelOnTouchOutside, ProcessDialogInput listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        initID();
        tvTitle.setText(title);
        etInput.setText(text);
    }

    private void initID() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etInput = (EditText) findViewById(R.id.etInput);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the dialog is gone whichever button was pressed and before the
        // listener acts.
        dismiss();
        if (v.getId() == R.id.btnOk) {
            // Surrounding spaces are cut, so "  cat " reaches click_Ok as "cat".
            listener.click_Ok(etInput.getText().toString().trim());
        } else {
            // Any view but btnOk counts as cancel, and only the two buttons are wired here; back
            // or an outside touch, when allowed, closes the dialog without either callback.
            listener.click_Cancel();
        }
    }

    public interface ProcessDialogInput {
        void click_Ok(String text);

        void click_Cancel();
    }
}

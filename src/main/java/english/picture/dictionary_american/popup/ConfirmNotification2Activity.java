/*
 * Shows a yes/no dialog built from the Intent extras, answers its caller through setResult and
 * then closes itself; both buttons lead to the same onClick.
 */
package english.picture.dictionary_american.popup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.utils.MyActivity;

/**
 * Dialog that asks to confirm. It shows the extras TITLE, DESCRIPTION and BTN_OK, and ends with
 * result code 1456, STATUS "OK" or "CANCEL" and the TYPE it was given.
 */
public class ConfirmNotification2Activity extends MyActivity implements View.OnClickListener {
    TextView tvTitle, tvDescription;
    Button btnOk, btnCancel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_notification);
        // initID has to run after setContentView, since findViewById finds nothing before the
        // layout is set, and before the texts below are set.
        initID();
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        tvDescription.setText(getIntent().getStringExtra("DESCRIPTION"));
        btnOk.setText(getIntent().getStringExtra("BTN_OK"));
    }

    private void initID() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent();
        // Any view other than btnOk counts as cancel; only the two buttons have this listener.
        returnIntent.putExtra("STATUS", v.getId() == R.id.btnOk ? "OK" : "CANCEL");
        returnIntent.putExtra("TYPE", getIntent().getStringExtra("TYPE"));
        // The caller has to compare resultCode with 1456, not RESULT_OK; TYPE is echoed back so
        // the caller can tell which question was answered.
        setResult(1456, returnIntent);
        finish();
    }
}

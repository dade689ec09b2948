/*
 * Lists the app's vouchers, fetched from the manager, as two-line rows with the name above the
 * description. Tapping a row opens a number-only dialog for the code. The code is sent together
 * with that voucher's id, and the message in the response is shown in a dialog. The theme and app
 * id come from extras, as on the other screens.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.vouchers.Voucher;
import cz.syrerio.app.service.repository.remote.appmanager.AppManagerRemoteRepo;
import cz.syrerio.app.view.activity.base.ThemedActivity;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;

/**
 * The app's vouchers; a tapped one is used with the verification code that the user types.
 */
public class VouchersActivity extends ThemedActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.vouchers);
        setSupportActionBar(mToolbar);
        mTheme = (Theme) getIntent().getSerializableExtra("theme");
        setActivityTheme(mTheme);

        ListView list = findViewById(R.id.list);
        // The adapter is set only when the vouchers arrive, so the list stays empty until then.
        // The app id defaults to 0 when absent.
        call(new AppManagerRemoteRepo().getVouchers(getIntent().getIntExtra(LoginActivity.EXTRA_APP_ID, 0)),
                getString(R.string.vouchers), response ->
                list.setAdapter(new ArrayAdapter<Voucher>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
                        response.data.getVouchers()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View row = super.getView(position, convertView, parent);
                        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
                        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getDescription());
                        return row;
                    }
                }));
        // The listener is attached before the data arrives. getItemAtPosition returns the Voucher
        // held by the adapter, so a tap works once rows exist.
        list.setOnItemClickListener((parent, view, position, id) ->
                askCode((Voucher) parent.getItemAtPosition(position)));
    }

    private void askCode(Voucher voucher) {
        SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(voucher.getName(), null, true,
                getString(R.string.voucher_code), InputType.TYPE_CLASS_NUMBER);
        // The request carries only the voucher id and the typed code, not the app id. Its response
        // message is shown under the vouchers title.
        dialog.setOnButtonClickListener(code -> call(new AppManagerRemoteRepo().useVoucher(voucher.getId(), code),
                getString(R.string.vouchers), response -> showDialog(getString(R.string.vouchers), response.data.getMessage())));
        dialog.show(getSupportFragmentManager(), SyrerioDialogFragment.class.getSimpleName());
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getContent() {
        // The list itself serves as this screen's content view.
        return findViewById(R.id.list);
    }
}

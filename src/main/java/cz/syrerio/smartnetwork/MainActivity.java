package cz.syrerio.smartnetwork;

import android.os.Bundle;

import cz.syrerio.app.view.activity.base.BaseActivity;

public class MainActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // This app's id in the manager.
    startApp(589);
  }
}

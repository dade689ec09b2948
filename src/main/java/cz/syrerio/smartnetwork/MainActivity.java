package cz.syrerio.smartnetwork;

import android.os.Bundle;

import cz.syrerio.app.view.activity.base.BaseActivity;

public class MainActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs after super.onCreate; the number 589 is passed unchanged to BaseActivity.startApp.
    this.startApp(589);
  }
}

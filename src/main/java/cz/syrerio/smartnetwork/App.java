package cz.syrerio.smartnetwork;

import cz.syrerio.app.SyrerioApp;

/**
 * Reports this module's BuildConfig values, so the shared SyrerioApp base sees this app's package
 * and version.
 */
public class App extends SyrerioApp {
  @Override
  public Class<?> getDefaultActivityClass() {
    return MainActivity.class;
  }

  @Override
  public String getApplicationId() {
    return BuildConfig.APPLICATION_ID;
  }

  @Override
  public String getVersionName() {
    return BuildConfig.VERSION_NAME;
  }
}

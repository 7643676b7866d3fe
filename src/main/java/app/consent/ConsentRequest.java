package app.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.internal.DebugChecks;
import app.internal.DeviceIds;

/** Debug settings attached to a consent information request. */
public class ConsentRequest {

  /**
   * Fixed at build time; later changes to the builder or test device list do not affect this
   * instance.
   */
  private final boolean debugDevice;
  private final int debugGeography;

  ConsentRequest(boolean debugDevice, Builder builder) {
    this.debugDevice = debugDevice;
    // Copied from the builder when built, so setting a new geography on the builder afterwards
    // changes nothing here.
    this.debugGeography = Builder.getDebugGeography(builder);
  }

  public int getDebugGeography() {
    return debugGeography;
  }

  /**
   * @return whether debugging is enabled for the current device configuration.
   */
  public boolean isDebugDevice() {
    return debugDevice;
  }

  /** Builder for ConsentRequest. */
  public static class Builder {

    /**
     * Order and duplicates do not matter; the list is only checked for membership of this device's
     * id.
     */
    private final List testDeviceIds = new ArrayList<>();
    private final Context appContext;
    private boolean debugEnabled;
    /**
     * Zero unless set; any int is stored as given, with no range check.
     */
    private int debugGeography = 0;

    public Builder(Context context) {
      // The application context is kept rather than the caller's, so the builder does not hold on
      // to an activity.
      appContext = context.getApplicationContext();
    }

    static int getDebugGeography(Builder builder) {
      return builder.debugGeography;
    }

    public Builder addTestDeviceId(String id) {
      testDeviceIds.add(id);
      return this;
    }

    public ConsentRequest build() {
      // Debug if forced, if this device is a registered test device, or if enabled explicitly.
      boolean debugDevice = DebugChecks.isDebugEnvironment(true)
          || testDeviceIds.contains(DeviceIds.getDeviceId(appContext)) || debugEnabled;
      return new ConsentRequest(debugDevice, this);
    }

    public Builder setDebugGeography(int debugGeography) {
      this.debugGeography = debugGeography;
      return this;
    }
  }
}

/*
 * The contract a MetaSec implementation meets: init with app id, key and a device-ID listener,
 * report a scene, and read the device and install IDs.
 */
package we.studio.embed.metasec;

import android.content.Context;

/**
 * A MetaSec (volc) implementation behind MetaSecHelper.
 */
public interface MetaSecAdapter {

    void init(Context context, String appId, String appKey, MetaSecHelper.OnDeviceIDListener listener);

    void report(String scene);

    String getDeviceID();

    String getInstallID();
}

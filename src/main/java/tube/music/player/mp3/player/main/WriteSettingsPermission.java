/*
 * Makes sure MainActivity may modify system settings before calling its needsWriteSettings. If the
 * permission is held, or Settings.System.canWrite reports it, the callback runs at once. Otherwise
 * the system's manage-write-settings screen for this package opens with request code 0.
 * handleWriteSettingsResult, given that code back, checks again and calls back only when access is
 * now granted.
 */
package tube.music.player.mp3.player.main;

import android.Manifest.permission;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import permissions.dispatcher.PermissionUtils;

final class WriteSettingsPermission {
  private static final String[] writeSettingsPermissions = {
      permission.WRITE_SETTINGS
  };

  static void requestWriteSettings(MainActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, writeSettingsPermissions)
        || Settings.System.canWrite(activity)) {
      activity.needsWriteSettings();
    } else {
      Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
          Uri.parse("package:" + activity.getPackageName()));
      activity.startActivityForResult(intent, 0);
    }
  }

  static void handleWriteSettingsResult(MainActivity activity, int requestCode) {
    switch (requestCode) {
      case 0:
        if (PermissionUtils.hasSelfPermissions(activity, writeSettingsPermissions)
            || Settings.System.canWrite(activity)) {
          activity.needsWriteSettings();
        }
        break;
    }
  }
}

/*
 * Checks and requests the record-audio runtime permission for a PlayerFragment and routes the
 * outcome back to it. When the permission is held or granted, the fragment opens the visualization
 * page; otherwise it is told the permission was denied. requestRecordAudio uses request code 1,
 * and handleRecordAudioResult acts only when that code comes back.
 */
package tube.music.player.mp3.player.main;

import android.Manifest.permission;
import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class RecordAudioPermission {
  private static final String[] recordAudioPermissions = {
      permission.RECORD_AUDIO
  };

  static void requestRecordAudio(PlayerFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), recordAudioPermissions)) {
      fragment.openVisualizationPage();
    } else {
      fragment.requestPermissions(recordAudioPermissions, 1);
    }
  }

  static void handleRecordAudioResult(PlayerFragment fragment, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 1:
        // For apps targeting below Android M, a permission that is not actually held counts as
        // denied without looking at grantResults.
        if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M
            && !PermissionUtils.hasSelfPermissions(fragment.getActivity(),
            recordAudioPermissions)) {
          fragment.showDeniedForPermission();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.openVisualizationPage();
        } else {
          fragment.showDeniedForPermission();
        }
        break;
    }
  }
}

/*
 * A DialogFragment whose single-choice list has one row per camera, each labelled only front or
 * back by its facing, so two back cameras share a label. The tapped id, or on cancel the current
 * one, reaches the caller through CameraSelectorListener.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.tk.bit.galaxybrowser.R;

/**
 * Lists the device's cameras. Tapping one reports its id; cancelling reports the current id, so
 * the caller restarts the camera it stopped before showing this dialog.
 */
public class CameraSelectorDialog extends DialogFragment {

    public interface CameraSelectorListener {
        void onCameraSelected(int cameraId);
    }

    private CameraSelectorListener listener;
    /**
     * Starts as the caller's current camera and becomes the tapped one, so it is both the
     * preselected row and the id that onCancel reports.
     */
    private int cameraId;

    public static CameraSelectorDialog newInstance(CameraSelectorListener listener, int cameraId) {
        CameraSelectorDialog dialog = new CameraSelectorDialog();
        dialog.listener = listener;
        dialog.cameraId = cameraId;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] cameras = new String[Camera.getNumberOfCameras()];
        // One CameraInfo is refilled for each index instead of allocating one per camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameras.length; i++) {
            Camera.getCameraInfo(i, info);
            // Example: with two cameras where index 1 faces front, the rows read camera_back then
            // camera_front, and each row's position is its camera id.
            cameras[i] = getString(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? R.string.camera_front : R.string.camera_back);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_camera)
                .setSingleChoiceItems(cameras, cameraId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cameraId = which;
                        // Dismissing does not count as a cancel, so onCancel does not report a
                        // second id after a tap.
                        dialog.dismiss();
                        listener.onCameraSelected(which);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside reports the id held in cameraId, which is unchanged from
        // newInstance when nothing was tapped.
        listener.onCameraSelected(cameraId);
    }
}

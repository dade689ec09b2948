package cz.syrerio.app.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionsManager(
    private val activity: Activity,
    private val permissions: List<String>,
    private val requestCode: Int
) {

    fun checkPermissions(): Boolean {
        return if (sumOfPermissionChecks() != PackageManager.PERMISSION_GRANTED) {
            requestPermissions()
            false
        } else {
            true
        }
    }

    // Sum of all check results; zero means every permission is granted
    private fun sumOfPermissionChecks(): Int {
        var counter = 0
        for (permission in permissions) {
            counter += ContextCompat.checkSelfPermission(activity, permission)
        }
        return counter
    }

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }

    /**
     * The requestCode and permissions arguments are not checked; only the grant results count.
     */
    fun processPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ): Boolean {
        // An empty result array, as when the request is interrupted, reads as denied.
        return grantResults.isNotEmpty() && grantResults.sum() == PackageManager.PERMISSION_GRANTED
    }

}

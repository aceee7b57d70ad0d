/*
 * Receives a permission request's outcome: the permissions asked and their grant results.
 */
package com.dorrobex.image;

public interface PermissionListener {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

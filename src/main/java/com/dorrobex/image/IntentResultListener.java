/*
 * Receives an activity's result: request code, result code and returned intent.
 */
package com.dorrobex.image;

import android.content.Intent;

public interface IntentResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

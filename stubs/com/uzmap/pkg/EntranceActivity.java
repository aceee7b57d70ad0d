// Stand-in for the APICloud host (not rebuilt): the app's launcher activity.
package com.uzmap.pkg;

import android.app.Activity;

public class EntranceActivity extends Activity {
}

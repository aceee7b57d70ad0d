// Stand-in for the APICloud host (not rebuilt): the app's launcher activity; it opens a window with one AVM page
// (a ScriptPage with the host's ApiBridge), loads the start page it is given as the intent's data and tells the
// page when the app pauses, resumes and ends.
package com.uzmap.pkg;

import android.app.Activity;
import android.os.Bundle;

import com.uzmap.pkg.frame.ApiBridge;
import com.uzmap.pkg.frame.ScriptPage;
import com.uzmap.pkg.uzcore.config.AppConfig;
import com.uzmap.pkg.uzcore.container.PageWindow;

public class EntranceActivity extends Activity {
    private ScriptPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getDataString();
        page = new ScriptPage(1, this, new PageWindow(new AppConfig(getResources().getDisplayMetrics()), url));
        page.addJsInterface(new ApiBridge(this), "uz");
        setContentView(page);
        if (url != null) {
            page.loadUrl(url, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onAppResume();
    }

    @Override
    protected void onPause() {
        page.onAppPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        page.destroy();
        super.onDestroy();
    }
}

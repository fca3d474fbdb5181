/*
 * Wraps the base X5 web view activity and fixes its screen orientation once, at creation. It uses
 * landscape when the launching intent's boolean isLand extra is true, and portrait when the extra
 * is false or absent, because the extra defaults to false.
 */
package valdeNix;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

import valdeNix.base.X5WebViewActivity;

public class X5WebActivity extends X5WebViewActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isLand = getIntent().getBooleanExtra("isLand",false);
        if(isLand){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orient = newConfig.orientation;
    }
}

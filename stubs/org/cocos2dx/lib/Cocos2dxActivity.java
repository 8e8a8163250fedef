// Stand-in for cocos2d-x's Cocos2dxActivity: the game's frame, a plain view in place of the GL surface.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike cocos2d-x, this stub sets up no GL surface or native game; a plain view fills the
        // frame.
        FrameLayout frameLayout = new FrameLayout(this);
        View surface = new View(this);
        surface.setBackgroundColor(Color.DKGRAY);
        frameLayout.addView(surface);
        setContentView(frameLayout);
    }
}

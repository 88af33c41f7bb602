package com.obnorex.merge.agent.huawei.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnorex.merge.agent.huawei.activityh.SplashActivity;
import com.pridavel.game.tkyq.R;

/**
 * Shows the app's protocol. Agreeing goes on into the splash; disagreeing leaves.
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no action: the splash does not send the user back here
                startActivity(new Intent(ProtocolActivity.this, SplashActivity.class));
                finish();
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Screen that sets the messages title and back button, then lets MessagePage build its content
 * from the "messages" view config.
 */
package com.renbevia.common.messaging.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.common.R;
import com.renbevia.common.messaging.views.MessagePage;
import com.renbevia.common.profile.activities.BaseActivity;

/**
 * Hosts the inbox/sent tabs that MessagePage builds from the "messages" view config.
 */
public class MessagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.messages));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // MessagePage is created with a null argument and builds into this activity from the JSON
        // that ConfigParser returns for the "messages" key.
        new MessagePage(null).buildPage(this, ConfigParser.getInstance().getViewJsonByKey("messages"));
    }
}

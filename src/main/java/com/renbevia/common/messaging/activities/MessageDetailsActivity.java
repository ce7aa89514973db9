/*
 * Displays one message picked from a list passed in the intent. The parcelable list under
 * "messageItemList" is indexed by "messageItemSelectedPosition", and the item's subject, date and
 * body fill the layout. When "messageItemType" is 0 and the message is not yet checked, the screen
 * sends READ_USER_MESSAGE with the message id.
 */
package com.renbevia.common.messaging.activities;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.messaging.model.MessageItem;
import com.renbevia.common.profile.activities.BaseActivity;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;

import java.util.Date;

/**
 * Shows the selected message; an unread inbox message (type 0) is marked read on the server.
 */
public class MessageDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.messages));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());

        // The position defaults to 0 when the extra is absent; an out-of-range position throws
        // IndexOutOfBoundsException. The item's date is in seconds, which is why it is multiplied
        // by 1000L before building the Date shown as dd/MM/yy HH:mm.
        MessageItem item = getIntent().<MessageItem>getParcelableArrayListExtra("messageItemList")
                .get(getIntent().getIntExtra("messageItemSelectedPosition", 0));
        ((TextView) findViewById(R.id.txt_subject)).setText(item.getSubject());
        ((TextView) findViewById(R.id.txt_date)).setText(DateFormat.format("dd/MM/yy HH:mm", new Date(item.getDate() * 1000L)));
        ((TextView) findViewById(R.id.txt_body)).setText(item.getBody());

        // The type extra defaults to -1, so a missing type never matches 0. Already-checked
        // messages are skipped, so no read request is sent for them.
        if (getIntent().getIntExtra("messageItemType", -1) == 0 && !item.isChecked()) {
            Packet<JsonObject> packet = new Packet<>(Command.READ_USER_MESSAGE);
            JsonObject params = new JsonObject();
            params.addProperty("message_id", item.getId());
            packet.setParams(params);
            // No callback is overridden, so this screen neither waits for nor reacts to the
            // server's reply.
            SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            });
        }
    }
}

/*
 * Starts the servers, launches the app through StartTest.launch and signs the app's own
 * OpenApiHelper in to an account holding two events, at 1500 and 9000. It binds GetEventService by
 * wrapping its binder in a Messenger. It sends message 1 with a replyTo client, then message 3
 * carrying StartTime 1000 and EndTime 2000. After the client hears 103, EventStore must hold only
 * the event inside the range.
 */
package com.solsalix.unify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.openapi.util.OpenApiUtils;
import app.openapi2.OpenApiHelper;

import cloud.CloudStandIn;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import start.StartTest;

/**
 * Command 3 asks the cloud for the events of a time range (1604): they go into the event store,
 * and the bound clients hear 103 (list complete).
 */
@RunWith(RobolectricTestRunner.class)
public class GetEventServiceTest {
    @After
    public void tearDown() {
        StartTest.cloud.stop();
        StartTest.router.stop();
    }

    @Test
    public void queryStoresTheRangesEventsAndTellsClients() throws Exception {
        StartTest.startStandIns();
        CloudStandIn.Account account = StartTest.cloud.addAccount("user@mail.example", "secret12", "A", "B");
        account.events.add(new JSONObject().put("solsalix_id", "7").put("timestamp", 1500L).put("type", "motion"));
        account.events.add(new JSONObject().put("solsalix_id", "7").put("timestamp", 9000L).put("type", "motion"));
        // The app is running and its cloud client signed in to the account.
        Main2Activity main = StartTest.launch();
        // The helper is taken from the running app's data holder, so signing it in signs in the
        // client that the app uses.
        OpenApiHelper helper = (OpenApiHelper) main.dataHolder.controllers.get("OpenApiCtrl");
        OpenApiUtils.requestUserToken(helper.accountInfo, "api.service.example", "user@mail.example", "secret12",
                String.valueOf(System.currentTimeMillis() / 1000L), "", "", 0);
        // Bound as Android binds it: created, then asked for its binder.
        GetEventService service = Robolectric.buildService(GetEventService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        List<Integer> heard = new ArrayList<>();
        // The callback records each message's what; List.add returns true, which tells the Handler
        // the message was handled.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), message -> heard.add(message.what)));

        // Only this message carries replyTo, so the service has to keep the client from message 1
        // for it to hear 103 after the query.
        Message start = Message.obtain(null, 1);
        start.replyTo = client;
        messenger.send(start);
        Message query = Message.obtain(null, 3);
        Bundle range = new Bundle();
        range.putLong("StartTime", 1000L);
        range.putLong("EndTime", 2000L);
        query.setData(range);
        messenger.send(query);
        // Waits up to 50 rounds of 100 ms for 103 and idles the main looper in each round so that
        // the client's Handler runs.
        for (int i = 0; i < 50 && !heard.contains(103); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(heard.contains(103));
        List<com.drarano.framework.core.openapi.model.EventItem> items = EventStore.getInstance(service).items;
        // The event at 9000 lies outside 1000–2000, so only the event at 1500 is expected.
        assertEquals(1, items.size());
        assertEquals(1500L, items.get(0).timestamp);
    }
}

/*
 * Drives the notification inbox the way the drawer's Messages item opens it, then checks its list,
 * unread badge, read flags and detail pane on phone and tablet layouts. openInbox builds a host
 * exchange screen, performs MessagesAction on it, asserts which inbox class was started and builds
 * that inbox from the started intent. text flattens the visible text of a view tree so assertions
 * can look for message content. The unread badge is a singleton, so each count depends on the
 * clicks and broadcasts earlier in the same test.
 */
package com.norbevia.android.modules.notification.inbox.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.exacttarget.etpushsdk.data.Message;
import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.navigation.drawer.action.MessagesAction;
import com.norbevia.android.modules.notification.inbox.badge.NotificationBadge;
import com.norbevia.android.storage.preference.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationListActivityTest {

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneInboxOpensWelcomeMessageAndMarksItRead() {
        Activity inbox = openInbox(NotificationListActivity.class);
        // No push message has been received here, so the list holds only its two local rows, and
        // both count as unread.
        assertEquals(2, NotificationBadge.getInstance().getUnreadCount());
        ListView list = (ListView) inbox.findViewById(android.R.id.list);
        assertEquals(2, list.getCount());

        // Rows: the drive-direct message, then the welcome message (footers of the push list).
        list.getAdapter().getView(1, null, list).performClick();
        // Idling the main looper runs the work the click posted, so the read flag and the shown
        // content are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.LOCAL_MESSAGE_READ, inbox, false));
        // Opening the welcome row lowers the badge by one, from 2 to 1. It also replaces the list
        // content, so the text Unlock secret prices is no longer among the visible text of the
        // container.
        assertEquals(1, NotificationBadge.getInstance().getUnreadCount());
        assertTrue(text(inbox.findViewById(R.id.notification_list_container)).contains("Welcome to Norbevia"));
        assertFalse(text(inbox.findViewById(R.id.notification_list_container)).contains("Unlock secret prices"));
        // Its Search hotels button, below a phone screen, is reached by scrolling and has its full height.
        View search = inbox.findViewById(R.id.notification_local_item_button);
        assertTrue(AndroidHost.scrolledOnScreen(search) && search.getHeight() >= search.getMinimumHeight());

        // A second inbox, the first one still open with that message, shows it in a page of its own.
        Activity again = openInbox(NotificationListActivity.class);
        ListView second = (ListView) again.findViewById(android.R.id.list);
        second.getAdapter().getView(1, null, second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(again.findViewById(R.id.notification_list_container)).contains("Welcome to Norbevia"));
    }

    @Test
    public void receivedPushMessageShowsFirstAndOpensItsPage() {
        String page = "https://example.com/cloudpage/rome-summer";
        // The push payload travels in the broadcast extras. The test expects the alert value as
        // the row's text and the _x value as the page that opening the row loads.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("_m", "m1").putExtra("alert", "Summer deals in Rome").putExtra("_x", page));
        shadowOf(Looper.getMainLooper()).idle();

        Activity inbox = openInbox(NotificationListActivity.class);
        ListView list = (ListView) inbox.findViewById(android.R.id.list);
        // The received push row comes first, ahead of the two local rows, which makes three rows
        // and three unread items.
        assertEquals(3, list.getCount());
        assertTrue(text(list.getAdapter().getView(0, null, list)).startsWith("Summer deals in Rome"));
        assertFalse(((Message) list.getAdapter().getItem(0)).getRead());
        assertEquals(3, NotificationBadge.getInstance().getUnreadCount());

        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the push row marks it read, so the badge goes from 3 to 2.
        assertEquals(2, NotificationBadge.getInstance().getUnreadCount());

        assertEquals(page, shadowOf((WebView) inbox.findViewById(R.id.notification_detail)).getLastLoadedUrl());
        // A newly opened inbox reads the message again, so the read flag set by the click lasts
        // beyond the first inbox's adapter.
        ListView reopened = (ListView) openInbox(NotificationListActivity.class).findViewById(android.R.id.list);
        assertTrue(((Message) reopened.getAdapter().getItem(0)).getRead());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletInboxShowsListAndFirstMessageSideBySide() {
        Activity inbox = openInbox(TabletNotificationListActivity.class);
        // The extra idle lets the tablet's detail pane finish showing the first message after
        // setup.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(text(inbox.findViewById(R.id.notification_list_container)).contains("Unlock secret prices"));
        String detail = text(inbox.findViewById(R.id.notification_detail_container));
        assertTrue(detail, detail.contains("Book directly with Norbevia"));
        // Showing the drive-direct message in the detail pane is enough to set its read flag, with
        // no click at all.
        assertTrue(AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.LOCAL_MESSAGE_DRIVE_DIRECT_READ, inbox, false));
    }

    /** The drawer's Messages item, as it runs on any screen of the app. */
    private static Activity openInbox(Class<? extends Activity> expected) {
        // The host only serves as the activity MessagesAction starts the inbox from. The other two
        // arguments are null in every call here.
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        new MessagesAction().perform(host, null, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        // This assert fails if the drawer picked the other inbox class for the current screen
        // size, for example the phone inbox under the tablet qualifiers.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity inbox = Robolectric.buildActivity(expected, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return inbox;
    }

    /**
     * Collects visible TextView text depth-first, one line per view, each ending in a newline. A
     * hidden text view or hidden group adds nothing, and views that are neither add an empty
     * string. For example, a visible group holding a visible "Title" and a hidden "Body" yields
     * "Title" followed by a newline.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}

/*
 * Checks how screens react to failed API calls under Robolectric. A refused connection brings up
 * the generic error dialog, and a failure reply from the server shows the server's own message.
 * Both tests wait for the latest shown dialog and read its message view.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnemex.gsd.Activity.TopCastListActivity;
import com.selnemex.gsd.Activity.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** With the server down the call fails: the loader shows the error dialog, whose OK closes the screen. */
    @Test
    public void serverDownShowsErrorDialogThatFinishes() throws IOException {
        Host.api();
        int port;
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves
        // nothing listening there, so calls to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // This is set after Host.api(), so the screen's call uses this base URL.
        Constants.BASE_URL = "http://127.0.0.1:" + port + "/";
        TopCastListActivity a = Robolectric.buildActivity(TopCastListActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        assertEquals(Constants.ERROR_MESSAGE, text(dialog, R.id.txtMessage));
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(a.isFinishing());
    }

    /** An unknown video id gets a failure reply: the server's message shows in a dialog and in the message view. */
    @Test
    public void unknownVideoShowsServersMessage() {
        Host.api();
        Intent intent = new Intent().putExtra("videoid", "999").putExtra("videotitle", "Missing");
        VideoDetailsActivity a = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        Dialog dialog = awaitDialog();
        assertEquals("No Record Found", text(dialog, R.id.txtMessage));
        // The failure reply shows the message view and hides the data layout.
        assertEquals(View.VISIBLE, a.messageText.getVisibility());
        assertEquals(View.GONE, a.dataLayout.getVisibility());
    }

    private static Dialog awaitDialog() {
        // The dialog can appear after the call returns off the main thread, so this waits until
        // the latest dialog exists and is showing.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

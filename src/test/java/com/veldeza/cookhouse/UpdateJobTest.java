/*
 * Raises the version the backend offers above the app's own version. It then checks the update
 * dialog, the toast and dismissal on click, the install intent that follows, and the bytes of the
 * downloaded file.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;

import cookhouse.backend.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A newer version on the backend is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Store store = driver.server.store();
        // Seed changes are made while holding the store's lock, as every store access in these
        // tests is.
        synchronized (store) {
            store.seed.version.put("version_code", 99.0);
            store.seed.version.put("version_note", "修复已知问题");
        }
        // Grants the package-install permission in Robolectric's package manager, so the app may
        // start the installer.
        shadowOf(driver.app.getPackageManager()).setCanRequestPackageInstalls(true);
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.waitFor("the update dialog", () -> shownDialogWith(R.id.tv_update) != null);
        Dialog update = shownDialogWith(R.id.tv_update);
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_desc)).getText().toString());

        driver.click(update.findViewById(R.id.tv_update));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());
        // peek leaves the intent queued for the getNextStartedActivity call below.
        driver.waitFor("the installer", () -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Intent install = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through a content URI of the app's file provider. The URI's last
        // segment names the downloaded file inside the app's external downloads folder.
        assertEquals(driver.app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        File apk = new File(driver.app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                install.getData().getLastPathSegment());
        assertEquals("cookhouse 1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Returns the first dialog Robolectric recorded as shown that is still showing and holds the
     * given view, or null if none does.
     */
    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of the about and settings screens against the backend replacement. One test
 * raises the backend's version to offer an update whose download fails its check. The other logs
 * in, logs out and shows that the old token no longer works.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.beltabex.tingtingserver.activity.AboutActivity;
import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.activity.SetActivity;
import com.beltabex.tingtingserver.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class AboutTest extends AppTest {

    @Test
    public void unsignedDownloadIsDeletedNotInstalled() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("版本号:1.0", text(about, R.id.verson));
        click(about, R.id.check_verson);
        // With the backend data unchanged, the check offers no update.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // This changes the version in the backend's live data, so the next check sees 1.1.
        backend.data.getAsJsonObject("version").addProperty("appVersion", "1.1");
        click(about, R.id.check_verson);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件有新版本了，快来更新体验新功能吧~", shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the download request to answer.
        AppHost.settle();
        assertEquals("安装包校验失败，请重试", toast());
        // The rejected package must not remain in external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "release.apk").exists());
        // No screen was started, so no installer was opened.
        assertNull(next());
        assertFalse(about.isFinishing());
    }

    @Test
    public void logoutClosesEveryScreenAndForgetsTheToken() {
        login();
        String token = AppConfig.Token;
        SetActivity set = start(SetActivity.class);
        AboutActivity about = start(AboutActivity.class);
        // Logging out must finish every open screen, including the settings screen below, and
        // start the login screen.
        click(about, R.id.rl_logout);
        assertTrue(set.isFinishing());
        assertTrue(about.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // The old token is put back locally, so the refusal shows that the server no longer
        // accepts it.
        AppConfig.Token = token;
        start(SetActivity.class);
        assertEquals("请重新登录", toast());
    }
}

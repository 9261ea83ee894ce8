/*
 * Checks app start and the hidden server setting. AppHost.launch(url) is run with saved
 * credentials and a backend version that either matches the app or differs, which decides whether
 * an APK is downloaded and the installer opened. Five quick taps on the login icon open
 * SetIpActivity, which normalises a typed URL or saves a preset one.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.activity.SetIpActivity;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void savedUrlIsInEffectAndSameVersionDownloadsNothing() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "username", "13800000001");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "password", "123456");
        // A different URL is set first, so the later assertion proves that launch applied the
        // given url.
        HttpUrlConfig.URL = "https://server.example";
        Activity shown = AppHost.launch(backend.url()).get();
        assertTrue(shown instanceof LoginActivity);
        assertEquals(backend.url(), HttpUrlConfig.URL);
        // The backend reports the same version as the app, so no dialog is created and no intent
        // is started.
        assertEquals("版本号:1.0", text(shown, R.id.tv_verson_name));
        assertEquals("13800000001", text(shown, R.id.et_username));
        assertEquals("123456", text(shown, R.id.et_password));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next());
    }

    @Test
    public void otherVersionDownloadsAndOpensInstaller() throws Exception {
        // A different backend version makes the app download release.apk into external storage,
        // dismiss its dialog and open the package installer on that file, finishing the shown
        // screen.
        backend.data.getAsJsonObject("version").addProperty("appVersion", "1.1");
        Activity shown = AppHost.launch(backend.url()).get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent installer = next();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "release.apk");
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
        assertTrue(apk.length() > 0);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void fiveQuickTapsOpenServerSetting() {
        LoginActivity login = start(LoginActivity.class);
        // Advances the main looper clock by 10 seconds before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 4; i++) {
            click(login, R.id.iv_icon);
        }
        assertNull(next());
        // Two seconds between taps breaks the run: the four earlier taps no longer count, the next
        // tap starts a new run, and four more make five quick taps, which open SetIpActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(login, R.id.iv_icon);
        assertNull(next());
        for (int i = 0; i < 4; i++) {
            click(login, R.id.iv_icon);
        }
        assertEquals(SetIpActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void serverSettingSavesPresetOrTypedUrl() {
        SetIpActivity setIp = start(SetIpActivity.class);
        // The label shows the URL currently in effect.
        assertEquals(backend.url(), text(setIp, R.id.tv_ip));
        click(setIp, R.id.bt_ok);
        // Empty input is refused with a toast and the screen stays open.
        assertEquals("请输入正确的IP地址", toast());
        assertFalse(setIp.isFinishing());
        // Surrounding spaces are trimmed and the full-width colon becomes ":", and the result is
        // saved both in HttpUrlConfig.URL and in the "url" preference.
        type(setIp, R.id.et_IP, " http://127.0.0.1：9000 ");
        click(setIp, R.id.bt_ok);
        assertEquals("http://127.0.0.1:9000", HttpUrlConfig.URL);
        assertEquals("http://127.0.0.1:9000", PrefUtils.getString(setIp, "url", ""));
        assertTrue(setIp.isFinishing());

        SetIpActivity plain = start(SetIpActivity.class);
        type(plain, R.id.et_IP, "127.0.0.1:9000");
        click(plain, R.id.bt_ok);
        assertEquals("http://127.0.0.1:9000", HttpUrlConfig.URL);

        SetIpActivity preset = start(SetIpActivity.class);
        click(preset, R.id.bt_1);
        assertEquals("https://server.example", PrefUtils.getString(preset, "url", ""));
        assertTrue(preset.isFinishing());

        SetIpActivity back = start(SetIpActivity.class);
        // The back arrow returns to LoginActivity and finishes this screen.
        click(back, R.id.iv_left);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}

/*
 * Picks a start and an end date on the income detail screen, runs the query and checks the listed
 * orders and their total; the back arrow finishes the screen.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.beltabex.tingtingserver.activity.MoneyDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MoneyDetailTest extends AppTest {

    /**
     * Takes a calendar month from 1 to 12, while DatePickerDialog counts months from 0, so 12
     * becomes 11. It settles the app host after the positive button so the picked date is in the
     * label before the caller reads it.
     */
    private static void pick(MoneyDetailActivity screen, int id, int year, int month, int day) {
        click(screen, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    @Test
    public void finishedOrdersBetweenTwoDatesAndTheirTotal() {
        login();
        MoneyDetailActivity detail = start(MoneyDetailActivity.class);
        assertEquals("收入明细", text(detail, R.id.tv_title));
        // From 2026-12-05 to 2026-12-08 the backend has two finished orders, which together come
        // to 73.0元.
        pick(detail, R.id.time_start, 2026, 12, 5);
        pick(detail, R.id.time_end, 2026, 12, 8);
        assertEquals("2026-12-05", text(detail, R.id.time_start));
        assertEquals("2026-12-08", text(detail, R.id.time_end));
        click(detail, R.id.query);
        assertEquals(2, rows(detail, R.id.list));
        assertEquals("73.0元", text(detail, R.id.money_all));

        click(detail, R.id.iv_left);
        assertTrue(detail.isFinishing());
    }
}

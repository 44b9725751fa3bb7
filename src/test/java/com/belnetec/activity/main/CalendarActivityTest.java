/*
 * Robolectric test of the calendar screen's period switch. It checks the switch state for a chosen
 * day, and checks what turning it on stores as the period start, with the cycle and period length
 * taken from the stored data or from the defaults when nothing is stored.
 */
package com.belnetec.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Switch;
import android.widget.TextView;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.UserStatusDBUtil;
import com.belnetec.yinkai.data.entity.Extend;
import com.ldf.calendar.view.MonthPager;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * The application is used for both UserShared and the UserStatusDBUtil lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CalendarActivity calendar;

    private Switch menstrual() {
        return calendar.findViewById(R.id.switch_menstrual);
    }

    /** Taps the day in the shown month. */
    private void tapDay(int day) {
        // The month pager keeps several month pages as children; the shown one is the child whose
        // left edge equals the pager's scroll offset, and within it the first TextView whose text
        // starts with the day's digits is tapped.
        MonthPager pager = calendar.findViewById(R.id.monthPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                TestBackend.tap(TestBackend.find(pager.getChildAt(i), TextView.class, String.valueOf(day)));
            }
        }
    }

    private static long seconds(LocalDate day) {
        // Gives the seconds since the epoch at local midnight, the unit the stored last period
        // uses.
        return day.toDateTimeAtStartOfDay().getMillis() / 1000;
    }

    @Test
    public void menstrualSwitchShowsTheChosenDayInThePeriodAndOnStoresItAsItsStart() {
        LocalDate today = new LocalDate();
        // nothing stored: off, and on stores today with 28 and 5
        calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertFalse(menstrual().isChecked());
        TestBackend.tap(menstrual());
        Extend stored = UserStatusDBUtil.with(app).getExtend("");
        assertEquals(seconds(today), (long) stored.getLast_menstruation());
        assertEquals("28", stored.getMenstruation_cycle());
        assertEquals(5, stored.getMenstruation_days());

        String phone = "13990000301";
        TestBackend.login(phone);
        // Stores a 30-day cycle and 4 period days starting yesterday, so today falls inside that
        // period and the reopened screen shows the switch on.
        UserShared.with(app).saveMenstruationInfo(30, 4, seconds(today.minusDays(1)), 0L, phone);
        calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertTrue(menstrual().isChecked());
        // Picks a day in the same month far from yesterday's period: the 1st when today is past
        // the 14th, otherwise the 28th (today the 20th gives the 1st; the 10th gives the 28th).
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() > 14 ? 1 : 28);
        tapDay(other.getDayOfMonth());
        assertFalse(menstrual().isChecked());
        // Turning the switch on stores the tapped day as the start; the test then turns it off
        // again and expects the stored values to stay.
        TestBackend.tap(menstrual());
        TestBackend.tap(menstrual()); // off stores nothing
        stored = UserStatusDBUtil.with(app).getExtend(phone);
        // The start is now the tapped day, while the cycle and period length keep the 30 and 4
        // stored for this phone.
        assertEquals(seconds(other), (long) stored.getLast_menstruation());
        assertEquals("30", stored.getMenstruation_cycle());
        assertEquals(4, stored.getMenstruation_days());
        // With the period moved to the other day, today is outside it, so the switch shows off.
        tapDay(today.getDayOfMonth());
        assertFalse(menstrual().isChecked());
    }
}

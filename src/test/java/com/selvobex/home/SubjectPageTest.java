/*
 * Tests the subject page and the 高频考点 / 精品试卷 lists under Robolectric. page hosts
 * KnowledgeSectionFragment alone in a plain FragmentActivity and keeps that activity in host, so
 * results can be delivered back to it; list starts the paper list and waits for its rows; clickRow
 * turns a list position into a click on the matching visible child. ENTRIES drives the same
 * login-gate and logged-in checks over every feature entry, and purchases added on the test server
 * change what the pages show once they reload.
 */
package com.selvobex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selvobex.AppTestBase;
import com.selvobex.login.OneclickLogin;
import com.selvobex.new_tiku.MyFavoriteA;
import com.selvobex.new_tiku.NewTKMockExam;
import com.selvobex.new_tiku.New_TiKuErrTi;
import com.selvobex.new_tiku.New_TiKuFastPracticeA;
import com.selvobex.new_tiku.New_TiKuRecord;
import com.selvobex.new_tiku.TiKuDailyPractice;
import com.selvobex.tiku.TikuBuyA;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.view.XListView;
import com.selvobex.yixue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SubjectPageTest extends AppTestBase {
    /** Feature entry, screen it opens, one extra it passes. */
    private static final Object[][] ENTRIES = {
            {R.id.textView_dailyPractice, TiKuDailyPractice.class, "subjectId", "1011"},
            {R.id.textView_intelligentTestPaperFormation, New_TiKuFastPracticeA.class, "subjectId", "1011"},
            {R.id.textView_modelTestCompetition, NewTKMockExam.class, null, null},
            {R.id.textView_myMistake, New_TiKuErrTi.class, "subjectId", "1011"},
            {R.id.textView_myCollection, MyFavoriteA.class, "format", 1},
            {R.id.textView_makeAQuestionRecord, New_TiKuRecord.class, "subjectId", "1011"},
            {R.id.textView_takeNotes, MyFavoriteA.class, "format", 2},
            {R.id.linearLayout_highFrequencyTest, TiKuGaoPinActivity.class, "type", 1},
            {R.id.linearLayout_finePaper, TiKuGaoPinActivity.class, "type", 2}};

    private FragmentActivity host;

    /** Logged out: counts, no red dot, and every way in asks for a login; logged in the entries open. */
    @Test
    public void sectionsAndEntriesAreLoginGated() throws Exception {
        View page = page("1011");
        // The first eight texts pair each name with done/total; 生理学 shows 0/55, which is its
        // children's 30 plus 25.
        assertEquals("[生理学, 0/55, 细胞的基本功能, 0/30, 血液, 0/25, 生物化学, 0/38]",
                String.valueOf(texts(page.findViewById(R.id.recyclerView_knowledgeSection)).subList(0, 8)));
        assertEquals(View.GONE, page.findViewById(R.id.imageView_dailyPracticeNews).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.homeimage).getVisibility());
        ((View) find(page, "血液").getParent()).performClick();
        opened(OneclickLogin.class);
        // Each entry must raise its own 请先登录 dialog; dismissing it lets the next loop step read a
        // fresh latest dialog.
        for (Object[] e : ENTRIES) {
            page.findViewById((int) e[0]).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            assertEquals("请先登录", shadowOf(ask).getMessage());
            ask.dismiss();
        }
        // None of the logged-out entry clicks started an activity.
        assertNull(nextStarted());
        // The floating image asks for a login; accepting opens login tagged 首页浮窗.
        page.findViewById(R.id.homeimage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("首页浮窗", nextStarted().getStringExtra("information"));

        loggedIn("101");
        for (Object[] e : ENTRIES) {
            page.findViewById((int) e[0]).performClick();
            Intent opened = nextStarted();
            assertEquals(((Class<?>) e[1]).getName(), opened.getComponent().getClassName());
            // Extras are read as Objects, so 1011 as a String and 1 as an Integer must match the
            // stored types.
            if (e[2] != null) assertEquals(e[3], opened.getExtras().get((String) e[2]));
        }
        page.findViewById(R.id.homeimage).performClick();
        // Logged in, the floating image opens the ad link served by the test server.
        assertEquals("http://localhost:" + server.port() + "/ad/13", nextStarted().getDataString());
    }

    /** Logged in: red dot, a child opens its questions, and coming back reloads (the reminder follows a purchase). */
    @Test
    public void childOpensQuestionsAndComingBackReloads() throws Exception {
        String uid = loggedIn("101");
        View page = page("1011");
        // Only a logged-in user sees the daily-practice red dot; with no purchase the expiry
        // reminder stays hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageView_dailyPracticeNews).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linearLayout_productMaturityTime).getVisibility());
        ((View) find(page, "细胞的基本功能").getParent()).performClick();
        Intent ti = nextStarted();
        assertEquals(TikuTiA.class.getName(), ti.getComponent().getClassName());
        // The child's id, 101111, is passed as a long, with type 1 and mode "1".
        assertEquals(101111L, ti.getLongExtra("id", 0));
        assertEquals(1, ti.getIntExtra("type", 0));
        assertEquals("细胞的基本功能", ti.getStringExtra("title"));
        assertEquals("1", ti.getStringExtra("moshi"));

        server.addPurchase(uid, "vip:1011", 10);
        // Delivering a result to host makes the page reload, which picks up the 10 day purchase
        // just added.
        shadowOf(host).receiveResult(ti, Activity.RESULT_OK, null);
        View reminder = page.findViewById(R.id.linearLayout_productMaturityTime);
        waitFor(() -> reminder.getVisibility() == View.VISIBLE);
        // The reminder carries the purchase's 10 days.
        assertEquals("[还有10天过期 续费]", String.valueOf(texts(page.findViewById(R.id.textView_renewalReminder))));
    }

    /** 高频考题 / 精品试卷: unpaid rows go to buying, a purchase opens the row's own paper, unknown subject shows no data. */
    @Test
    public void gaoPinListFollowsThePurchase() throws Exception {
        String uid = loggedIn("101");
        TiKuGaoPinActivity list = list(1, "1011");
        // With nothing bought the single buy label reads 购买 and the time left is hidden.
        assertEquals("[购买]", String.valueOf(texts(list.findViewById(R.id.buy_state))));
        assertEquals(View.GONE, list.findViewById(R.id.title_time).getVisibility());
        // Unpaid rows go to buying, titled after the list type.
        clickRow(list, 1);
        Intent buy = nextStarted();
        assertEquals(TikuBuyA.class.getName(), buy.getComponent().getClassName());
        assertEquals("高频考点", buy.getStringExtra("title"));

        // A 20 day purchase turns the label to 续费 and shows 剩余20天.
        server.addPurchase(uid, "gaopin:1011", 20);
        list = list(1, "1011");
        assertEquals("[续费]", String.valueOf(texts(list.findViewById(R.id.buy_state))));
        assertEquals("[剩余20天]", String.valueOf(texts(list.findViewById(R.id.title_time))));
        // Row 2 opens its own paper, 1011102, and not the first one.
        clickRow(list, 2);
        Intent paper = nextStarted();
        assertEquals(TikuTiNoSaveA.class.getName(), paper.getComponent().getClassName());
        assertEquals("1011102", paper.getStringExtra("id"));
        assertEquals("高频考点精讲（二）", paper.getStringExtra("title"));

        // The 精品试卷 list is a separate product, so it is still unpaid after the 高频考点 purchase.
        list = list(2, "1011");
        assertTrue(texts(list.findViewById(R.id.xlist)).contains("精品试卷（二）"));
        assertEquals("[购买]", String.valueOf(texts(list.findViewById(R.id.buy_state))));
        clickRow(list, 1);
        assertEquals("精品试卷", nextStarted().getStringExtra("title"));

        TiKuGaoPinActivity none = start(TiKuGaoPinActivity.class,
                new Intent(app(), TiKuGaoPinActivity.class).putExtra("type", 1).putExtra("subjectId", "9999"));
        // Subject 9999 has no papers, so the no-data view replaces the list.
        waitFor(() -> none.findViewById(R.id.linearLayout_tiKuGaoPinNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.xlist).getVisibility());
    }

    /** The subject page hosted on its own, after its sections arrived. */
    private View page(String subjectId) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KnowledgeSectionFragment f = new KnowledgeSectionFragment();
        Bundle b = new Bundle();
        b.putString("subjectId", subjectId);
        b.putString("professionId", "101");
        f.setArguments(b);
        // commitNow attaches the fragment at once so getView is not null while the test waits.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // 血液 is a child section from the server, so its presence means the page has loaded.
        waitFor(() -> find(f.getView(), "血液") != null);
        return f.getView();
    }

    private TiKuGaoPinActivity list(int type, String subjectId) {
        TiKuGaoPinActivity a = start(TiKuGaoPinActivity.class,
                new Intent(app(), TiKuGaoPinActivity.class).putExtra("type", type).putExtra("subjectId", subjectId));
        // Waits for a text only the loaded data has: the third 高频考点 paper for type 1, the first
        // 精品试卷 for type 2.
        waitFor(() -> find(a.findViewById(R.id.xlist), type == 1 ? "高频考点精讲（三）" : "精品试卷（一）") != null);
        return a;
    }

    private static void clickRow(Activity a, int position) {
        XListView l = a.findViewById(R.id.xlist);
        // getChildAt counts only visible children, so the first visible position is subtracted;
        // position 2 with the list at the top clicks child 2.
        l.performItemClick(l.getChildAt(position - l.getFirstVisiblePosition()), position, 0);
    }
}

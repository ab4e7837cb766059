/*
 * Robolectric tests that drive the my tab, the paid orders list, the error and practice lists, the
 * practice record, the mock exam list and the plain titled screens against the stub server set up
 * by AppTestBase. Tests log in through loggedIn, which registers a new server user and stores its
 * session, and they check navigation through the next started intent rather than by running the
 * opened screen. Rows are read either from views on screen or by calling the adapter's getView
 * directly.
 */
package com.selvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvobex.application.SPManager;
import com.selvobex.home.New_MainActivityA;
import com.selvobex.login.OneclickLogin;
import com.selvobex.new_tiku.DetailsPageTiA;
import com.selvobex.new_tiku.MyFavoriteA;
import com.selvobex.new_tiku.NewTKMockExam;
import com.selvobex.new_tiku.New_TiKuErrTi;
import com.selvobex.new_tiku.New_TiKuFastPracticeA;
import com.selvobex.new_tiku.New_TiKuRecord;
import com.selvobex.new_tiku.TiKuDailyPractice;
import com.selvobex.tiku.TikuBuyA;
import com.selvobex.tiku.TikuRankA;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.view.XListView;
import com.selvobex.yixue.Feedback;
import com.selvobex.yixue.MyOrderA;
import com.selvobex.yixue.OrderInfoA;
import com.selvobex.yixue.QuanZhenPurchase;
import com.selvobex.yixue.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineAndHostsTest extends AppTestBase {

    /**
     * Starts a new main screen and clicks the second child of the second navigation bar item to
     * switch to the my tab, then drains every queued started intent so later opened() checks see
     * only what the test triggers.
     */
    private static View myTab() {
        New_MainActivityA main = start(New_MainActivityA.class, null);
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(1).performClick();
        while (nextStarted() != null) ;
        return main.getWindow().getDecorView();
    }

    @Test
    public void myTabShowsLoginEntryOrUserAndOpensOrders() throws Exception {
        // A profession but no user yet, so the tab shows the 登录/注册 entry.
        SPManager.setProfessionId(app(), "101");
        find(myTab(), "登录/注册").performClick();
        opened(OneclickLogin.class);

        // myTab below builds a new main screen, so it reads the user id, ticket, name and empty
        // avatar stored here.
        loggedIn("101");
        SPManager.setUserName(app(), "小明");
        SPManager.setSImage(app(), "");
        View root = myTab();
        assertEquals(View.VISIBLE, find(root, "小明").getVisibility());
        // Once logged in, the screens_login block is hidden and the user name is shown.
        assertEquals(View.GONE, root.findViewById(R.id.screens_login).getVisibility());
        find(root, "我的订单").performClick();
        opened(MyOrderA.class);
    }

    /**
     * Counts only the wrapped adapter's data rows, leaving out XListView's header and footer; 0
     * before any adapter is set.
     */
    private static int rows(XListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return a == null ? 0 : a.getWrappedAdapter().getCount();
    }

    @Test
    public void paidOrdersPageRefreshAndOpenAnOrder() throws Exception {
        String uid = loggedIn("101");
        MyOrderA a = start(MyOrderA.class, null);
        XListView list = a.findViewById(R.id.wait_order_list);
        // The test expects the first page of paid orders to hold 5 rows.
        waitFor(() -> rows(list) == 5);
        HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
        // The last position of a HeaderViewListAdapter is the footer, and getView returns the
        // footer view itself, so clicking it runs loadMore.
        View footer = ad.getView(ad.getCount() - 1, null, list);
        footer.performClick();
        // 5 + 2 = 7 rows after the second page; the footer text can only be hidden through
        // setPullLoadEnable(false), which the test reads as no more pages.
        waitFor(() -> rows(list) == 7);
        assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());
        // 在顶部下拉
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // From y=10 to y=600 is 590px, well over the 60dp pull distance, so onRefresh fires.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0)); // 回应前又往上滑
        // The refresh replaces the list with the first 5 rows and shows the footer text again.
        waitFor(() -> rows(list) == 5);
        assertEquals(View.VISIBLE, ((ViewGroup) footer).getChildAt(0).getVisibility());

        // Child 0 is the header, so child 1 is the first order, whose number is the uid followed
        // by 01.
        View row = list.getChildAt(1);
        assertTrue(texts(row).contains("订单号：" + uid + "01"));
        row.performClick();
        Intent i = opened(OrderInfoA.class);
        assertEquals(uid + "01", i.getStringExtra("orderId"));
        assertEquals(1, i.getIntExtra("state", 0));
        // The next row holds a nested list of the order's details, and clicking its first item
        // opens order uid + 02.
        ListView details = list.getChildAt(2).findViewById(R.id.all_order_child);
        assertTrue(texts(details).contains("拼团号：3"));
        details.performItemClick(details.getChildAt(0), 0, 0);
        assertEquals(uid + "02", opened(OrderInfoA.class).getStringExtra("orderId"));
    }

    @Test
    public void paidOrdersWithoutUserShowTheEmptyView() {
        // No user is logged in, so the empty layout should appear and the list stay hidden.
        MyOrderA a = start(MyOrderA.class, null);
        waitFor(() -> a.findViewById(R.id.wait_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.wait_order_list).getVisibility());
    }

    /**
     * Opens the screen for subject 1011, waits for its adapter and reads each row's title by
     * building it with getView, whether or not it is on screen.
     */
    private static List<String> titles(Class<? extends Activity> cls) {
        Intent in = new Intent(app(), cls).putExtra("subjectId", "1011");
        ListView list = start(cls, in).findViewById(R.id.screens_list);
        waitFor(() -> list.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            out.add(((TextView) list.getAdapter().getView(p, null, list).findViewById(R.id.tv_tikuindex_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void errorAndPracticeListsShowThePointsWithTheirCounts() {
        // Chapter rows come before their point rows: 生理学 55 = 30 + 25 in the practice list, 生物化学
        // 38 = 20 + 18, while the error list pairs 2 with 2.
        assertEquals(Arrays.asList("生理学(2道题)", "细胞的基本功能(2道题)", "生物化学(3道题)", "蛋白质的结构与功能(3道题)",
                "病理学(1道题)", "细胞和组织的损伤(1道题)"), titles(New_TiKuErrTi.class));
        assertEquals(Arrays.asList("生理学(55道题)", "细胞的基本功能(30道题)", "血液(25道题)", "生物化学(38道题)",
                "蛋白质的结构与功能(20道题)", "酶(18道题)", "病理学(16道题)", "细胞和组织的损伤(16道题)"),
                titles(New_TiKuFastPracticeA.class));
    }

    @Test
    public void recordShowsTheReportAndItsEntryOpensPractice() {
        New_TiKuRecord a = start(New_TiKuRecord.class, new Intent(app(), New_TiKuRecord.class).putExtra("subjectId", "1011"));
        ListView list = a.findViewById(R.id.screens_list);
        // Needs the report header and at least one point row.
        waitFor(() -> list.getChildCount() > 1);
        View head = list.getChildAt(0), son = list.getChildAt(1);
        assertEquals(View.GONE, head.findViewById(R.id.ll_itemtiku_info).getVisibility());
        // 9 right out of 12 is 75%.
        assertTrue(texts(son).contains("共12题，答对9题，正确率75%"));
        son.findViewById(R.id.iv_tikuindex_num).performClick();
        // The point's entry opens TikuTiA titled with the point's name.
        assertEquals("细胞的基本功能", opened(TikuTiA.class).getStringExtra("title"));
    }

    /**
     * Starts a new mock exam screen and waits until a group row and a child row exist.
     */
    private static ExpandableListView mockExam() {
        ExpandableListView list = start(NewTKMockExam.class, null).findViewById(R.id.screens_expand);
        waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    @Test
    public void mockExamOpensPurchaseUntilBoughtThenTheExam() throws Exception {
        String uid = loggedIn("101");
        ExpandableListView list = mockExam();
        // While exam 10101 is unpaid, both the group's purchase button and the child's goto_ti
        // open the purchase screen for it.
        list.getChildAt(0).findViewById(R.id.purchase).performClick();
        assertEquals("10101", opened(QuanZhenPurchase.class).getStringExtra("id"));
        list.getChildAt(1).findViewById(R.id.goto_ti).performClick();
        assertEquals("10101", opened(QuanZhenPurchase.class).getStringExtra("id"));

        // Records the purchase on the server; the screen is opened again so it reloads the paid
        // state.
        server.addPurchase(uid, "exam:10101", 30);
        list = mockExam();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.purchase).getVisibility());
        list.getChildAt(1).findViewById(R.id.goto_ti).performClick();
        // Once paid, goto_ti opens the exam itself instead of the purchase screen.
        Intent i = opened(DetailsPageTiA.class);
        assertEquals(31, i.getIntExtra("type", 0));
        assertEquals("101011", i.getStringExtra("simulate_exam_id"));
    }

    @Test
    public void plainScreensShowTheirTitleAndGoBack() {
        // Each screen class paired with the title it shows when the intent carries none.
        Object[][] screens = {{TikuTiA.class, "做题"}, {TikuTiNoSaveA.class, "做题"}, {DetailsPageTiA.class, "模考试卷"},
                {TiKuDailyPractice.class, "每日一练"}, {MyFavoriteA.class, "我的收藏"}, {TikuBuyA.class, "购买"},
                {TikuRankA.class, "排行榜"}, {QuanZhenPurchase.class, "购买试卷"}, {OrderInfoA.class, "订单详情"},
                {Feedback.class, "意见反馈"}};
        // For every screen: the default title, tv_back finishing the activity, then a "title"
        // extra replacing the default.
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) s[0];
            Activity a = start(cls, null);
            assertEquals(s[1], ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            a.findViewById(R.id.tv_back).performClick();
            assertTrue(a.isFinishing());
            a = start(cls, new Intent(app(), cls).putExtra("title", "标题" + s[1]));
            assertEquals("标题" + s[1], ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        }
        // MyFavoriteA with format 2 is expected to show 我的笔记 instead of its default title.
        Activity notes = start(MyFavoriteA.class, new Intent(app(), MyFavoriteA.class).putExtra("format", 2));
        assertEquals("我的笔记", ((TextView) notes.findViewById(R.id.tv_title)).getText().toString());
    }
}

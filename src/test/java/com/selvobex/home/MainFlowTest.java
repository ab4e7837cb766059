/*
 * Walks the main app flow under Robolectric: the first-run profession chooser and where it routes,
 * the bottom bar and guide dialog, the server's popup ad, start advert and update download, the
 * praise and new-user gift dialogs, and the subject tabs that follow the chosen profession. State
 * is shared through SPManager preferences, the static Constants.SUBJECTID and the test server from
 * AppTestBase. The pick helper runs the chooser to completion, dialogView finds views inside
 * showing dialogs, and results between activities are handed over by hand with receiveResult.
 */
package com.selvobex.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.AppTestBase;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.ChooseProfessionBean;
import com.selvobex.login.HomeLoginActivity;
import com.selvobex.tiku.TikuRankA;
import com.selvobex.yixue.Feedback;
import com.selvobex.yixue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class MainFlowTest extends AppTestBase {

    @Test
    public void freshStartOpensTheChooserWithTheServersProfessions() {
        New_MainActivityA main = start(New_MainActivityA.class, null);
        // With no stored profession the main screen must have started the chooser.
        Intent next = opened(ChooseProfessionActivity.class);
        ChooseProfessionActivity chooser = start(ChooseProfessionActivity.class, next);
        // The chooser's list comes from the server, so the test waits for one of its names before
        // reading the rest.
        waitFor(() -> find(chooser.getWindow().getDecorView(), "口腔执业医师") != null);
        assertTrue(texts(chooser.getWindow().getDecorView()).contains("护理"));
    }

    /** First run without a user leads to login; with one, the stored choice is highlighted and a new one is bound. */
    @Test
    public void chooserBindsTheChoiceAndRoutesByUser() throws Exception {
        // No intent means a first run, where the chooser hides its close button.
        ChooseProfessionActivity chooser = pick(null, "临床执业医师");
        assertEquals(View.GONE, chooser.findViewById(R.id.profession_close).getVisibility());
        // No user is logged in, so the choice routes to login and carries the chosen profession id
        // 101.
        Intent next = opened(HomeLoginActivity.class);
        assertEquals("101", next.getStringExtra("professionId"));
        assertEquals("101", SPManager.getProfessionId(app()));

        String uid = loggedIn("101");
        ChooseProfessionActivity again = start(ChooseProfessionActivity.class, null);
        View root = again.getWindow().getDecorView();
        waitFor(() -> find(root, "口腔执业医师") != null);
        // The stored choice 101 is shown selected once the server list has loaded.
        assertTrue(find(root, "临床执业医师").isSelected());
        assertFalse(find(root, "口腔执业医师").isSelected());
        // A profession the server does not know, passed straight to the choice method.
        ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean gone = new ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean();
        gone.setId("999");
        gone.setName("已下线专业");
        again.chooseProfessionalCollectively(gone, 0);
        // The server refuses id 999: the chooser stays open and the stored profession remains 101.
        waitFor(() -> ShadowToast.showedToast("专业不存在"));
        assertFalse(again.isFinishing());
        assertEquals("101", SPManager.getProfessionId(app()));
        // A valid choice finishes the chooser, opens the main screen and stores the new name.
        find(root, "口腔执业医师").performClick();
        waitFor(again::isFinishing);
        opened(New_MainActivityA.class);
        assertEquals("口腔执业医师", SPManager.getProfessionName(app()));
        // 服务器按绑定的专业给广告：102用默认广告
        assertEquals(25, post("indexjintikuloginmessage", "uid", uid, "ticket", SPManager.getTicket(app()))
                .getJSONObject("entity").getIntValue("id"));
    }

    /** Bottom bar, first-run guide and the first back press. */
    @Test
    public void mainScreenTabsGuideAndBack() {
        SPManager.setProfessionId(app(), "101");
        New_MainActivityA main = start(New_MainActivityA.class, null);
        // The second child of the navigation bar holds the tab buttons, with index 0 for TiKu and
        // index 1 for My.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        tabs.getChildAt(1).performClick();
        assertTrue(fragment(main, MyFragment.class).isVisible());
        assertFalse(fragment(main, TiKuFragment.class).isVisible());
        tabs.getChildAt(0).performClick();
        assertTrue(fragment(main, TiKuFragment.class).isVisible());
        assertFalse(fragment(main, MyFragment.class).isVisible());

        // Four clicks each show a different guide image while the dialog stays up; the fifth
        // closes it and stores guide flag 0 under key 1.
        View guide = dialogView(R.id.yindao);
        Set<Object> images = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            guide.performClick();
            images.add(((ImageView) guide).getDrawable());
            assertTrue(guide.isShown());
        }
        assertEquals(4, images.size());
        guide.performClick();
        assertEquals(0, SPManager.getGuide(app(), 1));
        assertNull(dialogView(R.id.yindao));

        // The first back press returns true and only warns with a toast; the activity does not
        // finish.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A new main screen reads the stored guide flag, so the guide does not come back.
        start(New_MainActivityA.class, null);
        assertNull(dialogView(R.id.yindao));
    }

    /** The server's popup ad with its picture, start advert and update. */
    @Test
    public void mainScreenTakesTheServersAdsAndUpdate() throws Exception {
        SPManager.setProfessionId(app(), "101");
        New_MainActivityA main = start(New_MainActivityA.class, null);
        // Waits for all three server results: the popup picture, the stored advert id and the
        // update dialog.
        waitFor(() -> dialogView(R.id.iv_pop_pic) != null && SPManager.getAdvertId(app(), "101") != 0
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        ImageView pic = (ImageView) dialogView(R.id.iv_pop_pic);
        waitFor(() -> pic.getDrawable() != null && pic.getDrawable().getIntrinsicHeight() == 120); // popup.png, not the error picture
        // The popup leads to the 高频考点 list for subject 1011 and closes itself.
        pic.performClick();
        Intent ad = nextStarted();
        assertEquals(TiKuGaoPinActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("type", 0));
        assertEquals("1011", ad.getStringExtra("subjectId"));
        assertNull(dialogView(R.id.iv_pop_pic));
        // The start advert is stored per profession: id 15 and its name under advert_name_101 in
        // the selvobex preferences.
        assertEquals(15, SPManager.getAdvertId(app(), "101"));
        assertEquals("临床开屏广告", app().getSharedPreferences("selvobex", 0).getString("advert_name_101", ""));

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected bytes are fetched straight from the test server so the download can be
        // compared exactly.
        byte[] apk = new URL("http://localhost:" + server.port() + "/apk").openStream().readAllBytes();
        // Same directory choice as the download: external cache when present, else the internal
        // cache.
        File dir = main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir();
        File file = new File(dir, "jintiku.apk");
        // The download is asynchronous; the bytes are compared only once the file has reached the
        // full length.
        waitFor(() -> file.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** Logged-in user: praise dialog both ways, new-user gift claimed once. */
    @Test
    public void mainScreenPraiseAndGiftForAUser() throws Exception {
        loggedIn("201");
        SPManager.setIsNewUser(app(), 1);
        // The test depends on the pause and resume cycle to bring up the praise dialog for a
        // logged-in user.
        ActivityController<New_MainActivityA> c = Robolectric.buildActivity(New_MainActivityA.class).setup();
        c.pause().resume();
        waitFor(() -> dialogView(R.id.text_good) != null);
        dialogView(R.id.text_good).performClick();
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.selvobex.yixue", market.getDataString());

        // Claiming the gift shows 领取成功, closes the dialog and clears the new-user flag.
        dialogView(R.id.text_newuser).performClick();
        waitFor(() -> ShadowToast.showedToast("领取成功"));
        assertNull(dialogView(R.id.text_newuser));
        assertEquals(0, SPManager.getIsNewUser(app()));
        // Forcing the flag back to 1 shows the dialog again, but the server refuses a second claim
        // with 新人礼包已领取.
        SPManager.setIsNewUser(app(), 1);
        c.pause().resume();
        dialogView(R.id.text_newuser).performClick();
        waitFor(() -> ShadowToast.showedToast("新人礼包已领取"));

        // A fresh main screen shows the praise dialog again, here to check that the negative
        // answer opens Feedback.
        start(New_MainActivityA.class, null);
        waitFor(() -> dialogView(R.id.negativecomment) != null);
        dialogView(R.id.negativecomment).performClick();
        opened(Feedback.class);
    }

    /** Subject tabs, the login-gated ranking and a profession switch through the chooser. */
    @Test
    public void tikuTabFollowsTheProfession() throws Exception {
        SPManager.setProfessionId(app(), "101");
        SPManager.setProfessionName(app(), "临床执业医师");
        New_MainActivityA main = start(New_MainActivityA.class, null);
        TabLayout tabs = main.findViewById(R.id.tabLayout_knowledge_section);
        // Profession 101 has three subject tabs, and the first one's id 1011 is put in
        // Constants.SUBJECTID.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("[基础医学, 临床医学, 医学人文]", names(tabs));
        assertEquals("1011", Constants.SUBJECTID);
        // Selecting the second tab moves Constants.SUBJECTID to 1012.
        tabs.getTabAt(1).view.performClick();
        assertEquals("1012", Constants.SUBJECTID);

        // Logged out, the ranking asks for a login instead of opening.
        main.findViewById(R.id.imageView_lookRankingList).performClick();
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        loggedIn("101");
        main.findViewById(R.id.imageView_lookRankingList).performClick();
        opened(TikuRankA.class);

        main.findViewById(R.id.textView_chooseSuject).performClick();
        Intent ask = nextStarted();
        // Opened from the main screen, the chooser shows its close button and finishes with result
        // code 9999.
        ChooseProfessionActivity chooser = pick(ask, "护士执业资格");
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.profession_close).getVisibility());
        assertEquals(9999, shadowOf(chooser).getResultCode());
        // Robolectric does not pass results between activities, so the chooser's result is handed
        // to the main screen here.
        shadowOf(main).receiveResult(ask, 9999, shadowOf(chooser).getResultIntent());
        // A tab count of 3 alone would match the old list, so the first tab's text confirms the
        // reload.
        waitFor(() -> tabs.getTabCount() == 3 && "基础知识".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("[基础知识, 专业知识, 专业实践能力]", names(tabs));
        assertEquals("2011", Constants.SUBJECTID);
        assertEquals("201", SPManager.getProfessionId(app()));
        assertEquals("[护士执业资格]", String.valueOf(texts(main.findViewById(R.id.textView_chooseSuject))));

        main.findViewById(R.id.textView_chooseSuject).performClick();
        ask = nextStarted();
        shadowOf(main).receiveResult(ask, 9999, shadowOf(pick(ask, "主管护师")).getResultIntent()); // 还没有科目
        ViewPager pager = main.findViewById(R.id.viewPager_knowledgeSection);
        // The adapter being set marks the reload as done, so a count of 0 is the real result and
        // not an earlier state.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(0, tabs.getTabCount());
    }

    /**
     * Starts the chooser, waits for the server list, clicks name and returns once the chooser is
     * finishing.
     */
    private ChooseProfessionActivity pick(Intent intent, String name) {
        ChooseProfessionActivity chooser = start(ChooseProfessionActivity.class, intent);
        View root = chooser.getWindow().getDecorView();
        waitFor(() -> find(root, name) != null);
        find(root, name).performClick();
        waitFor(chooser::isFinishing);
        return chooser;
    }

    private static String names(TabLayout tabs) {
        StringBuilder s = new StringBuilder();
        // Builds "[a, b, c]"; with no tabs the loop adds nothing, so the result is just "]".
        for (int i = 0; i < tabs.getTabCount(); i++) s.append(i == 0 ? "[" : ", ").append(tabs.getTabAt(i).getText());
        return s.append("]").toString();
    }

    private static <T> T fragment(New_MainActivityA main, Class<T> cls) {
        // Returns the first fragment of cls; if there is none, orElseThrow makes the test fail.
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast)
                .findFirst().orElseThrow();
    }

    /** The view with this id in a showing dialog, or null. */
    static View dialogView(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list also keeps dialogs that were later dismissed, so isShowing is
            // what lets the assertNull checks pass after a dialog closes.
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        return null;
    }
}

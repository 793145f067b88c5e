package com.mojang.minecraftpetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mojang.minecraftpetool.tools.MyApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The member centre, its check and pay, sign-in, and the menu's screens. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @BeforeClass
    public static void server() throws Exception {
        mcbox.McBoxServer.start();
    }

    @Test
    public void theMenuOpensTheMemberCentreFeedbackAboutAndContribute() throws Exception {
        Activity main = StartApp.open(SplashActivity.class, new Intent());
        String[] items = { "请先登录", "意见反馈", "关于我们", "我要投稿" };
        Class<?>[] screens = { MyCenterActivity.class, FeedbackActivity.class, AboutUsActivity.class, ContributeActivity.class };
        // Each round reopens the menu and clicks one item; getNextStartedActivity removes the
        // intent it returns, so each check sees only that round's screen. 请先登录 (please sign in
        // first) must lead to MyCenterActivity while no one is signed in.
        for (int i = 0; i < items.length; i++) {
            main.findViewById(R.id.menu).performClick();
            ShadowLooper.idleMainLooper();
            PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            StartApp.click(StartApp.withText(menu.getContentView(), items[i]));
            assertEquals(screens[i].getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSignedInUserWhoIsNoMemberOrdersAndTheOrderStaysUnpaid() throws Exception {
        // Marks user u100 as signed in before MemberActivity reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("userid", "u100").commit();
        Activity member = StartApp.open(MemberActivity.class, new Intent());
        // A signed-in user who is no member must, on this click, start MemberPayActivity with a
        // url carrying the order id kept in MyApp.instant.
        member.findViewById(R.id.buttonLogin).performClick();
        StartApp.settle();
        Intent pay = Shadows.shadowOf(member).getNextStartedActivity();
        assertEquals(MemberPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains(MyApp.instant.getOrderid()));

        // Reopening while that order is unpaid must toast 订单未支付 (order unpaid) and keep the order
        // id.
        StartApp.open(MemberActivity.class, new Intent());
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.instant.getOrderid().isEmpty());
    }

    @Test
    public void qqSignInIsCancelledWithoutTheAppAndCompletesWithItsAnswer() throws Exception {
        Activity center = StartApp.open(MyCenterActivity.class, new Intent());
        // With no QQ app the sign-in is cancelled: the toast is onCancel: and the user id stays
        // empty.
        center.findViewById(R.id.qqlogin).performClick();
        assertEquals("onCancel: ", ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApp.instant.getuserid());

        // signInWithQQ delivers the QQ answer for openid u777 through onActivityResult; after
        // settling the centre must show the signed-in layout and MyApp.instant must hold u777.
        StartApp.signInWithQQ(center, "u777");
        StartApp.settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String texts = StartApp.texts(center);
        assertTrue(texts, texts.contains("个人中心") && texts.contains("注销登录") && !texts.contains("QQ登录"));
        assertEquals("u777", MyApp.instant.getuserid());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndPostsAWrittenOne() throws Exception {
        Activity feedback = StartApp.open(FeedbackActivity.class, new Intent());
        // An empty submit is refused with 内容不能为空 (content can't be empty); a written one must
        // toast 提交成功 and finish the screen.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.input)).setText("希望多些地图");
        feedback.findViewById(R.id.submit).performClick();
        StartApp.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void signInCountsOnceADay() throws Exception {
        Activity signin = StartApp.open(MCSigninActivity.class, new Intent());
        signin.findViewById(R.id.signin).performClick();
        // A second click on the same day must toast 今天已经签到过了 and leave the count at one day.
        signin.findViewById(R.id.signin).performClick();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.texts(signin).contains("已签到1天"));
    }

    @Test
    public void theAdWallOpensWithNoAdsFromItsStandIn() throws Exception {
        Activity wall = StartApp.open(com.app.wall.AdvertAdc.class, new Intent());
        // The ad wall's list must open with zero rows.
        assertEquals(0, ((android.widget.ListView) wall.findViewById(R.id.advert_listview)).getCount());
    }
}

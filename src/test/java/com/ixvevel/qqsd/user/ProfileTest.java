/*
 * Covers the profile editor UserInfoEditFragment and the screens it opens: nickname, signature,
 * sex, city wheels, album avatar and pendant. It also covers the paths into buying a rename card
 * or VIP. PROFILE primes 20000 and SAVED answers the 20026 save, and some tests patch PROFILE with
 * replace for VIP. Each edit is checked by the parameters of the 20026 request it produces and by
 * the text the editor shows afterwards. The two private helpers fake user input the test cannot
 * produce by touch: scrollTo turns a wheel, and picture writes an image file for the album and
 * crop steps.
 */
package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.usercenter.info.ChangeNameFragment;
import com.ixvevel.qqsd.usercenter.info.SignEditFragment;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.info.guajian.PendantFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Editing the profile (nickname, signature, sex, city, avatar, pendant); buying VIP from there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends UserTesting {

    /**
     * sex 1 is shown as 男, and province and city as "广东  深圳" with two spaces. isvip and vipheadimg
     * are patched by the pendant tests.
     */
    private static final String PROFILE = "{\"userid\":\"10001\",\"nickname\":\"球迷小明\",\"headimg\":\"/upload/head/10001.png\","
            + "\"sex\":\"1\",\"remark\":\"爱看英超\",\"province\":\"广东\",\"city\":\"深圳\",\"isvip\":0,\"vipheadimg\":\"\"}";
    /**
     * The envelope's msg 保存成功 is what the signature save shows as a toast.
     */
    private static final String SAVED = "{\"$envelope\":{\"code\":1,\"msg\":\"保存成功\",\"data\":\"\"}}";

    /** The profile header opens the editor (20000); nickname, signature and sex are saved with 20026. */
    @Test
    public void profileIsEdited() {
        api("20000", PROFILE);
        api("20026", SAVED);
        Activity main = mineTab("10001");
        click(mine(main), "rlv_userinfo");
        Activity edit = next(main);
        assertEquals(UserInfoEditFragment.class.getName(), fragmentOf(edit.getIntent()));
        waitForText(edit, "广东  深圳");
        assertTrue(texts(edit).contains("爱看英超"));
        assertTrue(texts(edit).contains("男"));

        click(edit, "昵称");
        Activity name = next(edit);
        assertEquals(ChangeNameFragment.class.getName(), fragmentOf(name.getIntent()));
        waitUntil("name loaded", () -> name.findViewById(R.id.et_name).isEnabled());
        assertEquals("球迷小明", text(name, R.id.et_name));
        // Save stays disabled while the name is unchanged.
        assertFalse(name.findViewById(R.id.tvRight).isEnabled());
        type(name, R.id.et_name, "小明 2号!");
        // The field drops the space and the "!" as they are typed, so "小明 2号!" becomes "小明2号", and
        // that is what 20026 receives.
        assertEquals("小明2号", text(name, R.id.et_name));
        click(name, "保存");
        click(waitForDialog("您的新昵名称为 小明2号"), "确定");
        assertEquals("小明2号", server.lastRequest("20026").param("nickname"));
        returnResult(name, edit);
        assertTrue(texts(edit).contains("小明2号"));

        // Cleared so that request("20026") below sees the signature save, not the earlier nickname
        // save.
        server.clearRequests();
        click(edit, "签名");
        Activity sign = next(edit);
        assertEquals(SignEditFragment.class.getName(), fragmentOf(sign.getIntent()));
        assertEquals("爱看英超", text(sign, R.id.editText));
        type(sign, R.id.editText, "每天看球");
        // Four characters typed against a limit of 20.
        assertEquals("4/20", text(sign, R.id.textViewNum));
        click(sign, "保存");
        returnResult(sign, edit);
        assertEquals("每天看球", request("20026").param("remark"));
        waitUntil("saved", () -> "保存成功".equals(latestToast()));

        server.clearRequests();
        click(edit, "性别");
        click(waitForDialog("女"), "女");
        StubServer.Request r = request("20026");
        assertEquals("2", r.param("sex"));
        // The sex save also resends the remark, carrying the signature just saved along with the
        // new sex 2.
        assertEquals("每天看球", r.param("remark"));
        assertTrue(texts(edit).contains("女"));
    }

    /** A new nickname (20026) is what the backend reads back (20085): 我的 shows it. */
    @Test
    public void newNicknameShowsOnMine() {
        // No answers are primed: the rename goes to 20026, and 我的 must then show it through 20085.
        loginAs("10001");
        Activity name = open(ChangeNameFragment.class);
        waitUntil("name loaded", () -> name.findViewById(R.id.et_name).isEnabled());
        type(name, R.id.et_name, "小明2号");
        click(name, "保存");
        click(waitForDialog("您的新昵名称为 小明2号"), "确定");
        Activity main = startAppAndAllow();
        click(main, "我的");
        waitUntil("new nickname", () -> texts(mine(main)).contains("小明2号"));
    }

    /** Nickname rules: a taken nickname (-2240) is refused; a rename needing a card (-2230) offers to buy one (goods 20, price id 29). */
    @Test
    public void nicknameRefusals() {
        api("20000", PROFILE);
        // The answer is chosen by the nickname sent. 老张看球 gets -2240 (taken), and 新名字 gets -2230,
        // whose data 6 becomes the card's price.
        api("20026", "{\"$by\":\"nickname\",\"$entries\":{"
                + "\"老张看球\":{\"$envelope\":{\"code\":-2240,\"msg\":\"昵称已被占用\",\"data\":\"\"}},"
                + "\"新名字\":{\"$envelope\":{\"code\":-2230,\"msg\":\"[改名卡]修改昵称需要使用改名卡，是否购买？\",\"data\":\"6\"}}}}");
        loginAs("10001");
        Activity name = open(ChangeNameFragment.class);
        waitUntil("name loaded", () -> name.findViewById(R.id.et_name).isEnabled());
        type(name, R.id.et_name, "老张看球");
        click(name, "保存");
        click(waitForDialog("昵称 老张看球 已被占用，请重新修改"), "返回");

        type(name, R.id.et_name, "新名字");
        click(name, "保存");
        click(waitForDialog("修改昵称需要使用改名卡，是否购买？"), "确定");
        Activity pay = next(name);
        assertTrue(pay instanceof PaySelectActivity);
        // The checkout receives the PayHelper under extra id1, with price id 29, goods type 20 and
        // the 6 from the -2230 answer.
        PayHelper item = (PayHelper) pay.getIntent().getSerializableExtra("id1");
        assertEquals("29", item.getPriceId());
        assertEquals(20, item.getGoodType());
        assertEquals("6", item.getMoneyStr());
    }

    /** The city comes from the province and city wheels. */
    @Test
    public void cityIsPickedWithTheWheels() throws Exception {
        api("20000", PROFILE);
        api("20026", SAVED);
        loginAs("10001");
        Activity edit = open(UserInfoEditFragment.class);
        waitForText(edit, "广东  深圳");
        click(edit, "地址");
        // The wheels dialog is found by its 确定 button. Its two lists are the province wheel and
        // the city wheel.
        android.app.Dialog wheels = waitForDialog("确定");
        ListView provinces = wheels.findViewById(R.id.lsv_left);
        ListView cities = wheels.findViewById(R.id.lsv_right);
        // the user turns the wheels: 浙江 (5th province) to the middle, then 宁波 (2nd city)
        scrollTo(provinces, 5);
        scrollTo(cities, 1);
        click(wheels, "确定");
        // The save is sent as soon as 确定 is clicked, with the names picked on both wheels.
        StubServer.Request r = request("20026");
        assertEquals("浙江", r.param("province"));
        assertEquals("宁波", r.param("city"));
        assertTrue(texts(edit).contains("浙江  宁波"));
    }

    /** A new avatar from the album is cropped, uploaded (30010), saved as headimg (20026) and shown. */
    @Test
    public void avatarIsUploaded() throws Exception {
        api("20000", PROFILE);
        api("20026", SAVED);
        api("30010", "\"/upload/head/10001_2.jpg\"");
        loginAs("10001");
        // Mounted storage and granted read and write permissions let the album choice go on to
        // pick and crop.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity edit = open(UserInfoEditFragment.class);
        waitForText(edit, "广东  深圳");
        click(edit, "头像");
        click(waitForDialog("从手机相册中选择"), "从手机相册中选择");

        // the album answers with a picture, the crop screen writes the cropped picture where asked
        File picture = picture(new File(edit.getCacheDir(), "album.png"));
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with a file Uri to the picture just written. The crop intent that
        // follows names the output file the editor will read.
        Shadows.shadowOf(edit).callOnActivityResult(1124, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped image must exist at the crop's EXTRA_OUTPUT path before the crop result is
        // delivered.
        picture(new File(out.getPath()));
        Shadows.shadowOf(edit).callOnActivityResult(1125, Activity.RESULT_OK, new Intent());

        // Either the upload toast or the 20026 save ends the wait. The upload must then have been
        // sent with filetype 2, and the save must carry the path returned by 30010.
        waitUntil("uploaded", () -> "上传成功".equals(latestToast()) || server.lastRequest("20026") != null);
        assertEquals("2", request("30010").param("filetype"));
        assertEquals("/upload/head/10001_2.jpg", request("20026").param("headimg"));
        // the uploaded picture is served where the answer put it, and the profile shows it
        waitUntil("avatar shown", () -> server.requests().stream().anyMatch(r -> "/upload/head/10001_2.jpg".equals(r.path) && r.code == 200));
    }

    /** A VIP picks a pendant (20064) and it is saved as decoration (20026). */
    @Test
    public void vipPicksAPendant() {
        // isvip 1 with vipheadimg equal to the first pendant's logo makes 金色皇冠 the current pick.
        api("20000", PROFILE.replace("\"isvip\":0", "\"isvip\":1").replace("\"vipheadimg\":\"\"", "\"vipheadimg\":\"/img/gj1.png\""));
        api("20026", SAVED);
        api("20064", "[{\"logo\":\"/img/gj1.png\",\"name\":\"金色皇冠\",\"num\":\"3\"},{\"logo\":\"/img/gj2.png\",\"name\":\"足球\",\"num\":\"5\"}]");
        loginAs("10001");
        Activity edit = open(UserInfoEditFragment.class);
        waitForText(edit, "广东  深圳");
        click(edit, "挂件");
        Activity pendant = next(edit);
        assertEquals(PendantFragment.class.getName(), fragmentOf(pendant.getIntent()));
        waitForText(pendant, "足球");
        // The tick iv_gou is looked up in the row holding the 金色皇冠 text and must be visible for
        // the current pendant.
        assertEquals(View.VISIBLE, ((View) find(pendant.getWindow().getDecorView(), "金色皇冠").getParent()).findViewById(R.id.iv_gou).getVisibility());
        click(pendant, "足球");
        click(pendant, "保存");
        assertTrue(pendant.isFinishing());
        returnResult(pendant, edit);
        // The saved decoration is the chosen pendant's num, 5 for 足球.
        assertEquals("5", request("20026").param("decoration"));
    }

    /** Without VIP the pendant row offers the community VIP, which opens its H5 purchase page. */
    @Test
    public void pendantOffersVipToOthers() {
        api("20000", PROFILE);
        loginAs("10001");
        Activity edit = open(UserInfoEditFragment.class);
        waitForText(edit, "广东  深圳");
        click(edit, "挂件");
        click(waitForDialog("开通社区会员后可免费添加修改头像挂件!"), "立即开通");
        Activity page = next(edit);
        com.ixvevel.qqsd.main.mywebview.WebViewManager.ParamsBuilder p =
                (com.ixvevel.qqsd.main.mywebview.WebViewManager.ParamsBuilder) page.getIntent().getSerializableExtra("id1");
        assertEquals("社区会员", p.title);
        // The H5 page's url is built on the server's base url with buyfrom=10, and must end with
        // the #/userbuy route.
        assertTrue(p.absoluteUrl, p.absoluteUrl.startsWith(server.getBaseUrl() + "/index.php?c=vip&a=vipdetail&buyfrom=10&"));
        assertTrue(p.absoluteUrl.endsWith("#/userbuy"));
        assertTrue(p.isVip);
        // Offering VIP saves nothing.
        assertNull(server.lastRequest("20026"));
    }

    /** Turns a wheel as a finger does: the list scrolls to the row, then comes to rest. */
    private static void scrollTo(ListView wheel, int firstVisible) throws Exception {
        // Reads AbsListView's private mOnScrollListener by reflection, since the wheel reacts only
        // through its scroll listener. It then drives that listener through touch-scroll, scroll
        // and idle, the order a finger produces. The visible count is fixed at 5, and idle runs
        // the work the wheel posts on coming to rest.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) f.get(wheel);
        listener.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        wheel.setSelection(firstVisible);
        listener.onScroll(wheel, firstVisible, 5, wheel.getCount());
        listener.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /**
     * Writes a 64×64 ARGB PNG at f, creating missing parent folders first, and returns f so the
     * call can be used inline.
     */
    private static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}

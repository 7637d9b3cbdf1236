package com.oppo.speechassist.helper.rest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.RestCardFactory;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.util.CityAreaCodes;
import com.oppo.speechassist.util.XmlMapParser;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RestCardTest {

    static final String SHOP_PAGE = "<biz_result><result><object><page_index>1</page_index><page_total>3</page_total>"
            + "<data_source><id>1</id><name>dp</name></data_source><city><id>010</id><name>北京</name></city>"
            + "<category><id>10</id><name>川菜</name></category><server_url>http://rest.example/search</server_url><keyword>川菜</keyword>"
            + "<shop_list>"
            + shop("11", "蜀香园", "王府井店", "12345678", "73")
            + shop("12", "辣府", "", "13800138000", "40")
            + "</shop_list></object></result></biz_result>";

    static String shop(String id, String name, String branch, String phone, String score) {
        return "<shop><id>" + id + "</id><name>" + name + "</name><branch_name>" + branch + "</branch_name>"
                + "<category>川菜</category><avg_price>50</avg_price><address>东城区1号</address>"
                + "<latitude>39.9</latitude><longitude>116.4</longitude><url></url><score>" + score + "</score>"
                + "<distance>350</distance><score_text>好</score_text><pic></pic><dish_tags>水煮鱼|毛血旺</dish_tags>"
                + "<shop_tags>可刷卡</shop_tags><phone_numbers><number>" + phone + "</number></phone_numbers></shop>";
    }

    static ShopListInfo parseShops(String xml) {
        Map object = (Map) ((Map) ((Map) XmlMapParser.parseXml(xml).get("biz_result")).get("result")).get("object");
        ShopListInfo info = new ShopListInfo();
        new RestShopListParser().parseShopListInfo(object, info);
        return info;
    }


    @Test
    public void shopListCardOpensTheShopAndCallsItWithTheCityAreaCode() {
        Application app = RuntimeEnvironment.getApplication();
        // filled at start-up by the engine's LocationStarter
        CityAreaCodes.populate();
        DefaultSession session = new DefaultSession();
        session.putAttribute("ListInfo", parseShops(SHOP_PAGE));
        session.putAttribute("RawText", "附近的川菜");
        View card = new RestCardFactory().createView(2, session, app).getView();
        Robolectric.setupActivity(Activity.class).setContentView(card);
        ShadowLooper.idleMainLooper();

        RestViewList list = (RestViewList) card.findViewById(R.id.res_list_view);
        ListAdapter adapter = list.getAdapter();
        // two shops and the "load more" footer, since page 1 of 3 is shown
        assertEquals(3, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("蜀香园(王府井店)", ((TextView) row.findViewById(R.id.res_listview_item_name)).getText().toString());

        list.performItemClick(row, 0, 0);
        ShadowLooper.idleMainLooper();
        View detail = card.findViewById(R.id.res_item_view);
        assertEquals("蜀香园(王府井店)", ((TextView) card.findViewById(R.id.res_item_view_name)).getText().toString());
        assertEquals("东城区1号", ((TextView) detail.findViewById(R.id.res_itemview_item_addr)).getText().toString());

        detail.findViewById(R.id.res_itemview_item_layout_phone1).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:01012345678", call.getDataString());
    }

    @Test
    public void reviewPageFillsTheEntryFieldsTheDetailPageReads() {
        String xml = "<biz_result><result><object><page_index>1</page_index><page_total>2</page_total><record_count>12</record_count>"
                + "<data_source><id>1</id><name>dp</name></data_source><review_list>"
                + "<review><username>小王</username><avg_price>60</avg_price><score>40</score><body>很好吃</body>"
                + "<datetime date=\"2012-05-01\" time=\"12:30\"/></review>"
                + "<review><username>小李</username><avg_price>45</avg_price><score>20</score><body>一般</body>"
                + "<datetime date=\"2012-05-02\" time=\"18:00\"/></review>"
                + "</review_list></object></result></biz_result>";
        Map object = (Map) ((Map) ((Map) XmlMapParser.parseXml(xml).get("biz_result")).get("result")).get("object");
        ReviewPage page = new ReviewPage();
        new RestCommentParser().parseCommentInfo(object, page);

        assertEquals(2, page.pageTotal);
        assertEquals("12", page.recordCount);
        assertEquals("dp", page.dataSource);
        assertEquals(2, page.reviews.size());
        ReviewEntry first = (ReviewEntry) page.reviews.get(0);
        // RestViewItem puts name under the username key, body under avg_price, score under date,
        // reviewId under body, username under time and dateTime under score
        assertEquals("小王", first.name);
        assertEquals("60", first.body);
        assertEquals("2012-05-01", first.score);
        assertEquals("很好吃", first.reviewId);
        assertEquals("12:30", first.username);
        assertEquals("40", first.dateTime);
    }
}
